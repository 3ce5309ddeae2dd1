package com.dordeno.dorritro.eventbus;

/**
 * Posted when the server took a template offline; id is its ttid.
 */
public class TemplateOfflineEvent {

    public final String id;

    public TemplateOfflineEvent(String id) {
        this.id = id;
    }
}
