package com.dordeno.dorritro.lib.ad;

public final class AdListenerUtils {
    public static void notifyLoaded(AdLoadListener listener) {
    }

    public static void notifyFailed(AdLoadListener listener) {
    }
}
