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

    public final Map<Long, TopMusic> cache = new HashMap<>();

    public static TopMusicManager getPrimaryInstance() {
        return primary;
    }

    public static TopMusicManager getSecondaryInstance() {
        return secondary;
    }

    public void reset() {
        cache.clear();
    }
}
