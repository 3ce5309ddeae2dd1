// Stand-in for the native video engine's xiaoying.utils.LogUtils (no registry serves it): writes to android.util.Log.
package xiaoying.utils;

import android.util.Log;

public class LogUtils {
    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
