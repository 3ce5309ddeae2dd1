package lib.framework.modules.analytics.monitor;

import java.util.HashMap;

/**
 * Receives each event the monitor reports, so the app can forward it to its own analytics.
 */
public interface EventReportListener {

    void onEventReport(String eventId, HashMap map);
}
