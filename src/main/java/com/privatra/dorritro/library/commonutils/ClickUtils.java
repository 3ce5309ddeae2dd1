package com.privatra.dorritro.library.commonutils;

import android.os.SystemClock;

/**
 * Tells a tap that follows the previous one too closely, so that it can be ignored.
 */
public class ClickUtils {

    private static final long FAST_CLICK_MS = 500;
    private static final long FAST_DOUBLE_CLICK_MS = 800;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        return isWithin(FAST_CLICK_MS);
    }

    public static synchronized boolean isFastDoubleClick() {
        return isWithin(FAST_DOUBLE_CLICK_MS);
    }

    static synchronized boolean isWithin(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < intervalMs;
        lastClickTime = now;
        return fast;
    }
}
