/*
 * Keeps one global playback state code and a separate ready flag as static fields. isActive treats
 * any state other than STATE_0 as active. The two fields are updated independently, so setting a
 * state leaves ready unchanged.
 */
package com.privatra.dorritro.library.commonutils;

public class PlaybackState {
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;

    public static int state = STATE_0;
    public static boolean ready = false;

    public static int getState() {
        return state;
    }

    public static boolean isActive() {
        return state != STATE_0;
    }

    public static boolean isReady() {
        return ready;
    }

    /**
     * Accepts any int, not only the four STATE_ constants; an unlisted value such as 7 still makes
     * isActive return true.
     */
    public static void setState(int playbackState) {
        state = playbackState;
    }

    public static void setReady(boolean isReady) {
        ready = isReady;
    }
}
