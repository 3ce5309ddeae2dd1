package com.dordeno.mobile.base.push.log;

import android.util.Log;

/**
 * Stand-in for the push SDK's logger.
 */
public class PushLogger {
    public static void info(String message) {
        Log.i("Push", message);
    }
}
