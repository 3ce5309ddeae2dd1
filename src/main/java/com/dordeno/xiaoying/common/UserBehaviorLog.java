package com.dordeno.xiaoying.common;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

/**
 * The user-behaviour log that UserBehaviorImpl hands every analytics call to. No analytics SDK
 * is linked, so each event is written to the app log together with the common parameters.
 */
public class UserBehaviorLog {

    private static final String TAG = "UserBehaviorLog";

    private static final Map<String, String> commonMap = new HashMap<>();

    public static synchronized void addCommonMap(Map<String, String> map) {
        commonMap.putAll(map);
    }

    public static void onKVEvent(String eventId, HashMap<String, String> map) {
        Logger.d(TAG, "event " + eventId + " " + map + " common " + commonMap);
    }

    public static void onAliEvent(String page, HashMap<String, String> map) {
        Logger.d(TAG, "page event " + page + " " + map);
    }

    public static void updateAccount(String account, long updateTime) {
        Logger.d(TAG, "account " + account + " updated at " + updateTime);
    }

    public static void onResume(Context context) {
        Logger.d(TAG, "resume " + context);
    }

    public static void onPause(Context context) {
        Logger.d(TAG, "pause " + context);
    }
}
