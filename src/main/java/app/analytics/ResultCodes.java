/*
 * Integer code constants, each named after its own numeric value, so several call sites can share
 * one name for the same number.
 */
package app.analytics;

public class ResultCodes {
    public static final int code6105 = 6105;
    public static final int code61009 = 61009;
    public static final int code61003 = 61003;
    public static final int code630000 = 630000;
    public static final int code902 = 902;
    public static final int code630001 = 630001;
    public static final int code630002 = 630002;
    public static final int code630003 = 630003;
    public static final int code62001 = 62001;
    public static final int code61008 = 61008;
    public static final int code630007 = 630007;
    public static final int code630006 = 630006;
    public static final int code630008 = 630008;
    public static final int code680001 = 680001;
    public static final int code630009 = 630009;

}
