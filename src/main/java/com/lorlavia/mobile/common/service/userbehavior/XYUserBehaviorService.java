package com.lorlavia.mobile.common.service.userbehavior;

import android.content.Context;

import java.util.HashMap;

/**
 * Analytics: key/value events, common parameters and page time.
 */
public interface XYUserBehaviorService {

    void addCommonParam(String key, String value);

    void onAliSendPageDate(Context context, String time, long millisSinceBoot);

    void onAliyunCustomHitEvent(Context context, String page, String eventId, long duringTime, HashMap<String, String> map);

    void onAliyunUpdateUserAccount(Context context, String userAccess, long updateTime);

    void onKVEvent(Context context, String eventID, HashMap<String, String> map);

    void onPause(Context context);

    void onRelease();

    void onResume(Context context);

    void onKVEvent(String eventID, HashMap<String, String> map);

    void onKVEvent(String eventId);
}
