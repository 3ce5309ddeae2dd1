package com.dordeno.dorritro.eventbus;

import java.io.Serializable;

/**
 * Posted when the app's first activity starts (foreground) and when its last one stops
 * (background).
 */
public class AppLifeCycleEvent implements Serializable {

    public boolean moveToForeground;

    private AppLifeCycleEvent(boolean moveToForeground) {
        this.moveToForeground = moveToForeground;
    }

    public static AppLifeCycleEvent newMoveToforegroundInstance() {
        return new AppLifeCycleEvent(true);
    }

    public static AppLifeCycleEvent newMoveToBackgroundInstance() {
        return new AppLifeCycleEvent(false);
    }
}
