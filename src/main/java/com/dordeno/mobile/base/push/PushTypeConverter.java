package com.dordeno.mobile.base.push;

/**
 * The push module's push type names.
 */
public class PushTypeConverter {
    public static String convert(int pushType) {
        return String.valueOf(pushType);
    }
}
