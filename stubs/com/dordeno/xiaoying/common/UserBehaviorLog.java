// Stand-in for the outside user-behaviour analytics logger com.dordeno.xiaoying.common.UserBehaviorLog
// (not served): records and sends nothing.
package com.dordeno.xiaoying.common;

import android.content.Context;

import java.util.HashMap;

public class UserBehaviorLog {

    public static void addCommonMap(HashMap<String, String> map) {
    }

    public static void onAliEvent(String page, HashMap<String, String> map) {
    }

    public static void updateAccount(String account, long updateTime) {
    }

    public static void onKVEvent(String eventId, HashMap<String, String> map) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
