/*
 * Defines integer request codes as compile-time constants that javac copies into callers. Each
 * field name spells its own value: requestCode1058 is 1058.
 */
package app.config;

public class RequestCodes {
    public static final int requestCode50 = 50;
    public static final int requestCode1058 = 1058;
    public static final int requestCode1055 = 1055;
    public static final int requestCode1059 = 1059;
    public static final int requestCode1056 = 1056;
    public static final int requestCode1065 = 1065;
    public static final int requestCode1101 = 1101;
    public static final int requestCode1064 = 1064;
}
