package com.dordeno.mobile.base.push;

/**
 * The push module's store of the push type the device registered with; -1 when none.
 * No push channel registers here, so only a test's own call sets it.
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
