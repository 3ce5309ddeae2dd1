/*
 * Starts the ShadowHook framework and loads the hooking native library once, caching the outcome
 * in resultCode; initOomHook and unhook run their native calls only while that code is 0, and
 * otherwise return it unchanged.
 */
package com.dordeno.mobile.component.perf.inspector.nativehook;

import com.bytedance.shadowhook.ShadowHook;

/**
 * Installs the native OOM hook and forwards native OOM errors to OomErrReporter.
 *
 */
public class NativeHooker {
    
    private static final String LIBRARY_NAME = "nativehooker";
    // 200: not initialized, 201: native library failed to load, 0: success
    private static int resultCode = 200;
    /**
     * Set before initialization runs, so every later call, including one after a failure, returns
     * the cached code instead of retrying.
     */
    private static boolean initialized;

    public static int initShadowHook(boolean sharedMode, boolean isDebug) {
        if (initialized) {
            return resultCode;
        }
        initialized = true;
        final int initShadowRst = ShadowHook.init(
                new ShadowHook.ConfigBuilder()
                        .setMode(sharedMode ? ShadowHook.Mode.SHARED : ShadowHook.Mode.UNIQUE)
                        .setDebuggable(isDebug)
                        .build()
        );
        // A nonzero ShadowHook status is stored and returned as is, and the native library is then
        // not loaded.
        resultCode = initShadowRst;
        if (initShadowRst != 0) {
            return initShadowRst;
        }
        try {
            System.loadLibrary(LIBRARY_NAME);
        } catch (Throwable t) {
            resultCode =  201;
            return 201;
        }
        resultCode = 0;
        return 0;
    }

    public static int initOomHook() {
        if (resultCode != 0) {
            return resultCode;
        }
        // The callback is registered before nativeHook installs the hooks, so errors reported
        // after hooking are forwarded to OomErrReporter.
        setOOMCallback(new OnNativeOOMErrCallback() {
            @Override
            public void onAllocError(int allocSizeByte) {
                OomErrReporter.INSTANCE.reportAllocError(allocSizeByte);
            }

            @Override
            public void onErrorMessage(String msg) {
                OomErrReporter.INSTANCE.reportErrorMessage(msg);
            }
        });
        return nativeHook();
    }

    public static int unhook() {
        if (resultCode != 0) {
            return resultCode;
        }
        return nativeUnhook();
    }

    public native static int nativeHook();

    public native static int nativeUnhook();

    public native static void setOOMCallback(OnNativeOOMErrCallback callback);
}
