package com.dordeno.dorritro.lib.ad;

public final class AdListenerUtils {
    public static void notifyLoaded(AdLoadListener listener) {
    }

    public static void notifyFailed(AdLoadListener listener) {
    }

    /** The listener's default onAdStarted: nothing. */
    public static void onAdStarted(AdLoadListener listener) {
    }

    /** The listener's default onAdDismissed: nothing. */
    public static void onAdDismissed(AdLoadListener listener) {
    }
}
