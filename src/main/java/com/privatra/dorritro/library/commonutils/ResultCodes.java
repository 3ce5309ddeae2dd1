/*
 * Groups five integer result codes as compile-time constants, so their values are inlined into
 * classes that reference them.
 */
package com.privatra.dorritro.library.commonutils;

public class ResultCodes {
    public static final int CODE_1058 = 1058;

    public static final int CODE_1011 = 1011;

    public static final int CODE_1012 = 1012;

    public static final int CODE_25 = 25;

    public static final int CODE_28 = 28;
}
