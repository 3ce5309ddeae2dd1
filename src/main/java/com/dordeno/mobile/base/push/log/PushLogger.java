package com.dordeno.mobile.base.push.log;

import android.util.Log;

/**
 * The push module's logger.
 */
public class PushLogger {
    public static void info(String message) {
        Log.i("Push", message);
    }
}
