package com.dordeno.mobile.component.facecache;

import java.util.List;

/**
 * One page of a face cache query and whether more entries follow it.
 */
public class FaceCacheResult {

    private final List<FaceCacheItem> items;
    private final boolean hasMore;

    public FaceCacheResult(List<FaceCacheItem> items, boolean hasMore) {
        this.items = items;
        this.hasMore = hasMore;
    }

    public List<FaceCacheItem> getItems() {
        return items;
    }

    public int getCount() {
        return items.size();
    }

    public boolean hasMore() {
        return hasMore;
    }
}
