/*
 * Loads a native library when the class initializes and exposes its native request-signing method.
 */
package com.lorlavia.sign;

public class MastSign {

    static {
        System.loadLibrary("vidsign-lib");
    }

    public native String getReqSign(String cancelId, String deviceId, String regionCode, String channelId, String packageName);
}
