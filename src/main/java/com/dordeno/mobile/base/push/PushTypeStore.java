package com.dordeno.mobile.base.push;

/**
 * The push module's store of the push type the device registered with; -1 when none.
 * The push SDK's initializer records it when the app starts.
 */
public class PushTypeStore {
    private static volatile int pushType = -1;

    public static int getPushType() {
        return pushType;
    }

    public static void setPushType(int type) {
        pushType = type;
    }
}
