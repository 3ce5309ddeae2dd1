/*
 * Event sink passed through ClientConfig.setEventReport and handed to EventReportBridge during
 * init. Each event has a name and string key-value pairs.
 */
package com.dordeno.engine.component.enginebasic.api;

import com.dordeno.engine.component.enginebasic.keep.Keep;

import java.util.HashMap;

@Keep
public interface IESEventReport {
    void onEventReport(String eventName, HashMap<String, String> map);
}
