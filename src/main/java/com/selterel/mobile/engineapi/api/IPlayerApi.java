package com.selterel.mobile.engineapi.api;

/**
 * The editor's player, as the engine API drives it.
 */
public interface IPlayerApi {

    PlayerControl getPlayerControl();

    interface PlayerControl {
        void play();

        void pause();

        void seek(int position, boolean playAfter);

        boolean isPlaying();
    }
}
