package blockcanary;

import android.os.Looper;

/**
 * Block (jank) monitoring of the main thread, which watches the main looper's message log; stop
 * takes the watcher off the looper.
 */
public class BlockCanaryHelper {

    public static void stop() {
        Looper.getMainLooper().setMessageLogging(null);
    }
}
