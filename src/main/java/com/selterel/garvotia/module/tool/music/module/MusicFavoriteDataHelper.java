/*
 * Requests the user's favorite list one page at a time and keeps every parsed track in one growing
 * list. Calling loadFavorites with successive pages appends to that list, and reloadFavorites
 * starts it over. After each successful response it tags each favorite with the downloaded item
 * whose media id equals the track's audio id, using the list the callback supplies. It then hands
 * the callback a copy of everything accumulated.
 */
package com.selterel.garvotia.module.tool.music.module;

import com.dordeno.dorritro.lyric.LyricFavoriteAndHistoryListEntity;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.lorlavia.mobile.tools.service.music.TopMediaItem;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.http.MusicRequestHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's collected tracks, page by page from the server; each load hands the callback every
 * track loaded so far, with the downloaded ones tagged.
 */
public class MusicFavoriteDataHelper {

    public interface FavoriteCallback {
        void onFavoriteLoaded(List<AudioBean> audioBeans);

        List<TopMediaItem> getTopMediaItems();
    }

    private final List<AudioBean> favorites = new ArrayList<>();
    private FavoriteCallback callback;

    public void setCallback(FavoriteCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts again from the given page.
     */
    public void reloadFavorites(int page, long uid) {
        // Clearing first means the next response replaces what was shown rather than extending it.
        favorites.clear();
        loadFavorites(page, uid);
    }

    public void loadFavorites(int page, long uid) {
        MusicRequestHelper.getFavoriteList(page, uid, new RetrofitCallback<LyricFavoriteAndHistoryListEntity>() {
            @Override
            public void onSuccess(LyricFavoriteAndHistoryListEntity entity) {
                // A response without an audio list adds nothing but still re-tags and reports the
                // tracks already held.
                if (entity != null && entity.getAudiolist() != null) {
                    favorites.addAll(AudioBean.parseList(entity.getAudiolist()));
                }
                // Read once so that the same callback supplies the items and receives the result;
                // with none set, the page is kept but nobody is told.
                FavoriteCallback current = callback;
                if (current == null) {
                    return;
                }
                List<TopMediaItem> items = current.getTopMediaItems();
                for (AudioBean bean : favorites) {
                    for (TopMediaItem item : items) {
                        // There is no break, so if several downloaded items share the id the last
                        // one wins; a favorite with no match keeps any tag it had.
                        if (item.mediaId != null && item.mediaId.equals(bean.getNetBean().getAudioid())) {
                            bean.setTopMediaItem(item);
                        }
                    }
                }
                // A copy, so later pages appended to favorites do not change a list the callback
                // already holds.
                current.onFavoriteLoaded(new ArrayList<>(favorites));
            }
        });
    }
}
