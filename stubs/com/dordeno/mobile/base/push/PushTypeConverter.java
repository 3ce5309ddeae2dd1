package com.dordeno.mobile.base.push;

/**
 * Stand-in for the push SDK's push type names.
 */
public class PushTypeConverter {
    public static String convert(int pushType) {
        return String.valueOf(pushType);
    }
}
