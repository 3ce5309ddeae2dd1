/*
 * Callback receiving a named event with its string key-value parameters.
 */
package app.perf.inspector;

import java.util.HashMap;

public interface InspectorListener {
    void onEvent(String eventId, HashMap<String, String> eventValue);
}
