package commonutils.file;

import app.crash.log.EventLogManager;

/**
 * Steps of the app's run kept in the crash logs' extra info.
 */
public class TraceLogger {

    public static void trace(String step) {
        EventLogManager.getInstance().addExtraInfoLog(step);
    }
}
