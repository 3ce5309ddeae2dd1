/*
 * Sends the camera beauty panel's analytics events through the user behavior service, and drops
 * them when no service is available.
 */
package report;

import java.util.HashMap;

import app.apk.UserBehaviorStats;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;

/**
 * The camera beauty panel's events: shown, and the level applied with its white and smooth values.
 */
public class BeautyReporter {
    private static final BeautyReporter INSTANCE = new BeautyReporter();

    public static BeautyReporter getInstance() {
        return INSTANCE;
    }

    public void reportShow() {
        XYUserBehaviorService service = UserBehaviorStats.getUserBehaviorService();
        if (service != null) {
            service.onKVEvent("Camera_Beauty_Show");
        }
    }

    public void reportApply(String level, int white, int smooth) {
        XYUserBehaviorService service = UserBehaviorStats.getUserBehaviorService();
        if (service == null) {
            return;
        }
        // Example: level high, white 30 and smooth 50 are sent as the strings high, 30 and 50
        // under their keys.
        HashMap<String, String> map = new HashMap<>();
        map.put("level", level);
        map.put("white", String.valueOf(white));
        map.put("smooth", String.valueOf(smooth));
        service.onKVEvent("Camera_Beauty_Apply", map);
    }
}
