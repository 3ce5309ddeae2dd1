/*
 * Loads a native library when the class is first used and exposes one native query about OpenCL
 * support.
 */
package com.dordeno.engine.base;

public class EventJNIBase {
    private static final String TAG = "EventJNIBase";

    static {
        // A load failure is only printed, so the class still loads and IsSupportOpenCL then throws
        // UnsatisfiedLinkError.
        try {
            System.loadLibrary("XYAIBackendUtilsJni");
        } catch (Throwable e) {
            e.printStackTrace();
            new StringBuilder().append("e = ").append(e.getMessage());
        }
    }

    public static native boolean IsSupportOpenCL();
}
