package lib.base.tools.util;

/**
 * Stands in for the video engine's native-library loader (engine SDK). The engine stand-in under
 * stubs/xiaoying has no native code, so init loads nothing.
 */
public class NativeUtils {

    public static void init(int flags) {
    }
}
