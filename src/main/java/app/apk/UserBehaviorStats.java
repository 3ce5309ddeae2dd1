/*
 * Fetches the user behavior service from ModuleServiceMgr on first use, keeps it in a static
 * field, and forwards key-value events to it. getInstance, instance and getService all return that
 * same service.
 */
package app.apk;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;

import java.util.HashMap;
import java.util.Map;

public class UserBehaviorStats {
    private static XYUserBehaviorService userBehaviorService;
    public static XYUserBehaviorService getUserBehaviorService() {
        // While the lookup keeps returning null, it is repeated on every call.
        if (userBehaviorService == null) {
            synchronized (UserBehaviorStats.class) {
                userBehaviorService = ModuleServiceMgr.getService(XYUserBehaviorService.class);
            }
        }
        return userBehaviorService;
    }
    public static XYUserBehaviorService getInstance() {
        return getUserBehaviorService();
    }
    public static XYUserBehaviorService instance() {
        return getUserBehaviorService();
    }
    public static XYUserBehaviorService getService() {
        return getUserBehaviorService();
    }
    public static void reportEvent(String eventId, Map<String, String> map) {
        // The map is copied into a new HashMap, so a null map throws before the service is called.
        getUserBehaviorService().onKVEvent(eventId, new HashMap<>(map));
    }
    public static void reportEvent(String eventId) {
        getUserBehaviorService().onKVEvent(eventId);
    }
    public static void reportEventWithMap(String eventId, HashMap<String, String> map) {
        getUserBehaviorService().onKVEvent(eventId, map);
    }
}
