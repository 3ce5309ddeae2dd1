package com.dordeno.dorritro.eventbus;

/**
 * Posted when the user's made templates changed, so that album lists reload. It carries nothing,
 * so one instance serves every post.
 */
public class TemplateMakeEvent {

    private static final TemplateMakeEvent INSTANCE = new TemplateMakeEvent();

    private TemplateMakeEvent() {
    }

    public static TemplateMakeEvent getInstance() {
        return INSTANCE;
    }
}
