package com.selterel.mobile.engineapi.api;

import android.graphics.Rect;

/**
 * The editor's player, as the engine API drives it.
 */
public interface IPlayerApi {

    PlayerControl getPlayerControl();

    DisplayControl getDisplayControl();

    interface PlayerControl {
        void play();

        void pause();

        void seek(int position, boolean playAfter);

        boolean isPlaying();
    }

    /** Where in the player frame the video shows. */
    interface DisplayControl {
        void setDisplayRegion(Rect region);

        /** Sets the region once the player's view has been laid out. */
        void postDisplayRegion(Rect region);
    }
}
