/*
 * Registers a listener with QEventReceiver that forwards each event name and map to the given
 * IESEventReport.
 */
package app.engine.event;

import com.dordeno.engine.component.enginebasic.api.IESEventReport;
import com.dordeno.engine.event.IQEventListener;
import com.dordeno.engine.event.QEventReceiver;

import java.util.HashMap;

public class EventReportBridge {

    public static void init(final IESEventReport eventReport) {
        QEventReceiver.init(new IQEventListener() {
            @Override
            public void onEvent(String eventName, HashMap<String, String> eventMap) {
                // A null report is captured as it is, so events are then dropped rather than
                // throwing.
                if (eventReport != null) {
                    eventReport.onEventReport(eventName, eventMap);
                }
            }
        });
    }
}
