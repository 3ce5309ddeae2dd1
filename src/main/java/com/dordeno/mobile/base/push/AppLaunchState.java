package com.dordeno.mobile.base.push;

/**
 * The push module's launch flag: true once the app has registered with its push module.
 */
public class AppLaunchState {
    private static volatile boolean launched;

    public static boolean isLaunched() {
        return launched;
    }

    public static void setLaunched(boolean value) {
        launched = value;
    }
}
