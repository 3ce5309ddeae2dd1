package com.dordeno.mobile.engine.composite.log;

import android.util.Log;

/**
 * The composite SDK's log: lines at or above the set level go to logcat.
 */
public class CLogger {

    public enum LogLevel {
        DEBUG, INFO, NONE
    }

    private static LogLevel sLevel = LogLevel.DEBUG;

    public static void setLogLevel(LogLevel level) {
        sLevel = level;
    }

    public static void debug(String tag, String msg) {
        if (sLevel.compareTo(LogLevel.DEBUG) <= 0) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (sLevel.compareTo(LogLevel.INFO) <= 0) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
