// Stand-in for the VVC SDK's internal vvc.engine.component.core.sdk.internal.util.DebugLog (no registry serves it).
package vvc.engine.component.core.sdk.internal.util;

import android.util.Log;

public class DebugLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
