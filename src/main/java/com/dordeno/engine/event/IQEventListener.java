package com.dordeno.engine.event;

import java.util.HashMap;

/**
 * Receives the engine's events; set with QEventReceiver.init (EventReportBridge).
 */
public interface IQEventListener {
    void onEvent(String eventName, HashMap<String, String> eventMap);
}
