/*
 * Keeps one process-wide, in-memory map of user tracks keyed by id. Saving under an id that is
 * already there replaces that entry, and lookups by id or by local path read the same map.
 */
package app.common.data.music.db.store;

import com.dordeno.wecycle.module.db.entity.UserMusic;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The tracks of other users that were downloaded, by id.
 */
public class UserMusicStore {

    private static final UserMusicStore INSTANCE = new UserMusicStore();

    private final Map<Long, UserMusic> musics = new LinkedHashMap<>();

    public static UserMusicStore getInstance() {
        return INSTANCE;
    }

    public UserMusic findUserMusicById(long id) {
        return musics.get(id);
    }

    public UserMusic findUserMusicByPath(String path) {
        for (UserMusic music : musics.values()) {
            // A null path matches nothing, so the scan returns null. When two tracks share a path,
            // the one that comes first in insertion order wins.
            if (path != null && path.equals(music.getLocalPath())) {
                return music;
            }
        }
        return null;
    }

    public void saveUserMusic(UserMusic music) {
        musics.put(music.getId(), music);
    }
}
