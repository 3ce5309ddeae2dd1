package lib.framework.modules.analytics.monitor;

import android.content.Context;

/**
 * The analytics monitor's entry point. Its report channel is an outside service that is not
 * here, so a report is kept to nothing once the monitor is set up.
 */
public class EventReporter {
    private static MonitorConfig config;

    public static void init(Context context, MonitorConfig monitorConfig) {
        config = monitorConfig;
    }

    /**
     * Reports that a push message arrived; nothing is sent.
     */
    public static void reportReceive(int type, String msgId, int channel) {
    }
}
