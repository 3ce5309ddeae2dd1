package com.selterel.mobile.engineapi.api;

import android.graphics.Rect;

import xiaoying.engine.clip.QClip;
import xiaoying.engine.clip.QEffect;

/**
 * The editor's player, as the engine API drives it.
 */
public interface IPlayerApi {

    PlayerControl getPlayerControl();

    DisplayControl getDisplayControl();

    EngineWork getEngineWork();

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

        /** Redraws the shown frame after the project changed (type: the engine's refresh type). */
        void refresh(int type, QEffect effect);
    }

    /** Tells the playing stream that a clip or its effects changed (operation: the engine's refresh type). */
    interface EngineWork {
        void refreshClip(QClip clip, int operation, QEffect effect);

        void refreshClipEffect(QClip clip, int operation, QEffect effect);
    }
}
