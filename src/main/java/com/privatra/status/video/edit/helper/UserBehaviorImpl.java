/*
 * Tracking service that forwards page, event and account calls to UserBehaviorLog and keeps a map
 * of common parameters that it hands to UserBehaviorLog. The shorter onKVEvent overloads pass a
 * null context and, when no map is given, an empty map to the three-argument form.
 */
package com.privatra.status.video.edit.helper;

import android.content.Context;

import com.privatra.dorritro.library.commonutils.AppConfig;
import com.dordeno.xiaoying.common.UserBehaviorLog;
import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;

import java.util.HashMap;

import routing.RouterBranch;
import routing.RouteService;

@RouteService(branch = @RouterBranch(name = "com.selterel.module.app.fragment.RouterAppFramework"),
        leafType = LeafType.SERVICE)
public class UserBehaviorImpl implements XYUserBehaviorService {

    /**
     * The same map object is passed to UserBehaviorLog each time, so entries accumulate and an
     * existing key is overwritten by a later put.
     */
    private final HashMap<String, String> commonParam = new HashMap<>(4);

    @Override
    public void addCommonParam(String key, String value) {
        // The put is synchronized on the map, but the call below hands it over outside the lock.
        synchronized (commonParam) {
            commonParam.put(key, value);
        }
        UserBehaviorLog.addCommonMap(commonParam);
    }

    @Override
    public void onAliSendPageDate(Context context, String time, long millisSinceBoot) {

    }

    @Override
    public void onAliyunCustomHitEvent(
            Context context, String page, String eventId, long duringTime, HashMap<String, String> map) {
        // Only the page and map are passed on; context, eventId and duringTime are not used.
        UserBehaviorLog.onAliEvent(page, map);
    }

    @Override
    public void onAliyunUpdateUserAccount(Context context, String userAccess, long updateTime) {
        // Forwards only the update time, with an empty string in place of userAccess.
        UserBehaviorLog.updateAccount("", updateTime);
    }

    @Override
    public void onKVEvent(Context context, String eventID, HashMap<String, String> map) {
        // Runs when the app is in the foreground or test mode, and builds a text of the event,
        // common parameters and map.
        if (AppConfig.sAppInForeground || AppConfig.sTestMode) {
            StringBuilder sb = new StringBuilder();
            sb.append("onKVEvent >>>> eventID= ").append(eventID).append(" common= ").append(commonParam)
                    .append(" , map= ").append(map);
        }
        UserBehaviorLog.onKVEvent(eventID, map);
    }

    @Override
    public void onPause(Context context) {
        UserBehaviorLog.onPause(context);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onResume(Context context) {
        UserBehaviorLog.onResume(context);
    }

    @Override
    public void onKVEvent(String eventID, HashMap<String, String> map) {
        // Delegates with a null context, which the three-argument form does not use.
        onKVEvent(null, eventID, map);
    }

    @Override
    public void onKVEvent(String eventId) {
        onKVEvent(eventId, new HashMap<>());
    }


}
