package com.dordeno.dorritro.eventbus;

/**
 * Tells whether the user's feedback has a new reply.
 */
public class FeedbackHasNewEvent {

    public final boolean hasNew;

    public FeedbackHasNewEvent(boolean hasNew) {
        this.hasNew = hasNew;
    }
}
