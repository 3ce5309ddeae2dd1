package com.dordeno.dorritro.eventbus;

/**
 * Asks the foreground push notification to show ("type_show") or to close ("type_close").
 */
public class LocalPushEvent {

    public final String type;

    public LocalPushEvent(String type) {
        this.type = type;
    }
}
