/*
 * Takes analytics events as an event id plus a key/value map, with or without a Context, along
 * with page timing, user account updates and app pause and resume.
 */
package com.lorlavia.mobile.common.service.userbehavior;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics service: takes the app's key/value events. Found through ModuleServiceMgr.
 */
public interface XYUserBehaviorService {

    void addCommonParam(String key, String value);

    void onAliSendPageDate(Context context, String time, long millisSinceBoot);

    void onAliyunCustomHitEvent(Context context, String page, String eventId, long duringTime, HashMap<String, String> map);

    void onAliyunUpdateUserAccount(Context context, String userAccess, long updateTime);

    void onKVEvent(Context context, String eventID, HashMap<String, String> map);

    /**
     * Copies any Map into a new HashMap and forwards it to the HashMap overload; a null map throws
     * NullPointerException from the copy.
     */
    default void onKVEvent(Context context, String eventID, Map<String, String> map) {
        onKVEvent(context, eventID, new HashMap<>(map));
    }

    void onKVEvent(String eventID, HashMap<String, String> map);

    void onKVEvent(String eventId);

    void onPause(Context context);

    void onResume(Context context);

    void onRelease();
}
