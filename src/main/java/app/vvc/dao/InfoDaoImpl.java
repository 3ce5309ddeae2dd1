/*
 * Keeps ClipLabels items in an in-memory map keyed by title and also hands each one to an
 * ItemCache. Lookups check the map first and go to the ItemCache only on a miss.
 */
package app.vvc.dao;

import android.text.TextUtils;

import app.vvc.db.ItemCache;
import app.player.model.ClipLabels;

import java.util.concurrent.ConcurrentHashMap;

public class InfoDaoImpl implements InfoDao {
    private static final String TAG = "VVCDownloadDaoImpl";

    private ConcurrentHashMap<String, ClipLabels> cache = new ConcurrentHashMap<>();
    private ItemCache store = new ItemCache();

    @Override
    public void save(ClipLabels item) {
        if (item != null) {
            // The map key is the item's title, so query must be given a title. A later item with
            // the same title replaces the earlier one in the map.
            cache.put(item.getTitle(), item);
            store.addItem(item);
        }
    }

    @Override
    public ClipLabels query(String key) {
        if (!TextUtils.isEmpty(key)) {
            // 从缓存中查询
            if (cache.containsKey(key)) {
                return cache.get(key);
            } else {
                // A hit from the ItemCache is not copied into the map, so every later miss for
                // that key reads the ItemCache again.
                return store.query(key);
            }

        }
        return null;
    }
}
