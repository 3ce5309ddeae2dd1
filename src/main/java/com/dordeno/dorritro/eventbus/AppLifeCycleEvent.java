package com.dordeno.dorritro.eventbus;

/**
 * Posted when the app moves to the foreground or to the background.
 */
public class AppLifeCycleEvent {

    public final boolean isForeground;

    private AppLifeCycleEvent(boolean isForeground) {
        this.isForeground = isForeground;
    }

    public static AppLifeCycleEvent newMoveToforegroundInstance() {
        return new AppLifeCycleEvent(true);
    }

    public static AppLifeCycleEvent newMoveToBackgroundInstance() {
        return new AppLifeCycleEvent(false);
    }
}
