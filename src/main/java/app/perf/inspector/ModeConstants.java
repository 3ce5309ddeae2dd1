/*
 * Integer mode levels: 0 for none, 1 for basic, 2 for full.
 */
package app.perf.inspector;

public class ModeConstants {
    public static final int MODE_NONE = 0;
    public static final int MODE_BASIC = 1;
    public static final int MODE_FULL = 2;
}
