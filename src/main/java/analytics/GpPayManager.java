/*
 * A single shared instance turns each camera event into a key-value map and passes it, with an
 * event name, to the user behaviour service. Each public method fixes the event name and the key
 * names, and send does the pairing.
 */
package analytics;

import java.util.HashMap;

import app.apk.UserBehaviorStats;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;

/**
 * The camera screen's events (enter, clicks, countdown, music, progress, record start), sent to the
 * user behaviour service.
 */
public class GpPayManager {
    private static final GpPayManager INSTANCE = new GpPayManager();

    public static GpPayManager getInstance() {
        return INSTANCE;
    }

    private void send(String event, String... keyValues) {
        XYUserBehaviorService service = UserBehaviorStats.getUserBehaviorService();
        // With no service available, the event is dropped without error.
        if (service == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // Arguments are read as key, value pairs; with an odd count the last key has no value and
        // is skipped, so 5 arguments give 2 entries.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        service.onKVEvent(event, map);
    }

    public void logEnter(String from, String ttid, String musicId, String hashTag, String musicSource) {
        send("Camera_Enter", "from", from, "ttid", ttid, "music_id", musicId, "hashtag", hashTag, "music_source", musicSource);
    }

    public void logClick(String button) {
        send("Camera_Click", "button", button);
    }

    public void logCountDownClick(boolean hasMusic) {
        send("Camera_Countdown_Click", "music", String.valueOf(hasMusic));
    }

    public void logMusic(String action) {
        send("Camera_Music", "action", action);
    }

    public void logProgress(String action) {
        send("Camera_Progress", "action", action);
    }

    public void logRecordStart(String recordInfo, long trackLength) {
        send("Camera_Record_Start", "info", recordInfo, "track_length", String.valueOf(trackLength));
    }
}
