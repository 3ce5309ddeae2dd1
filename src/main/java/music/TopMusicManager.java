/*
 * Two fixed in-memory instances of a map from id to TopMusic; getInstance returns the primary one.
 * Nothing is persisted here.
 */
package music;

import com.dordeno.wecycle.module.db.entity.TopMusic;

import java.util.HashMap;
import java.util.Map;

/**
 * Top-music lists, one manager per bus (primary and secondary); reset drops what was loaded, as
 * after a language change.
 */
public class TopMusicManager {

    public static final TopMusicManager primary = new TopMusicManager();
    public static final TopMusicManager secondary = new TopMusicManager();

    /**
     * A plain public HashMap, so it has no synchronization of its own.
     */
    public final Map<Long, TopMusic> cache = new HashMap<>();

    public static TopMusicManager getPrimaryInstance() {
        return primary;
    }

    public static TopMusicManager getSecondaryInstance() {
        return secondary;
    }

    public static TopMusicManager getInstance() {
        return primary;
    }

    public TopMusic getTopMusic(long id) {
        return cache.get(id);
    }

    public TopMusic getByPath(String path) {
        // Linear scan over all entries; a null path never matches, so the result is null.
        for (TopMusic topMusic : cache.values()) {
            if (path != null && path.equals(topMusic.getPath())) {
                return topMusic;
            }
        }
        return null;
    }

    public TopMusic queryByPath(String path) {
        return getByPath(path);
    }

    public void saveTopMusic(TopMusic topMusic) {
        // Saving an id that is already present replaces the earlier entry.
        cache.put(topMusic.getId(), topMusic);
    }

    public void reset() {
        // Empties only this instance; the other manager keeps its entries.
        cache.clear();
    }
}
