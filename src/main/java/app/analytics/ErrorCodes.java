/*
 * Holds integer code constants whose values equal the digits in each field's name; for example,
 * code1055 holds 1055.
 */
package app.analytics;

public class ErrorCodes {
    public static final int code50= 50;
    public static final int code1055 = 1055;
    public static final int code1056 = 1056;
    public static final int code1058 = 1058;
    public static final int code1059 = 1059;
    public static final int code1064 = 1064;
    public static final int code1065 = 1065;
    public static final int code1101 = 1101;
}
