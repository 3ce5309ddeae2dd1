/*
 * Drives playback of a project bound to a VVCEditorPlayerView. Binding takes a position to start
 * from and, in one overload, a Lifecycle. After that come play, pause, seek, volume and rebuild
 * calls, and unInitPlayer and onDestroy come last.
 */
package com.dordeno.engine.component.vvc.vvcsdk.player;

import androidx.lifecycle.Lifecycle;

import xiaoying.engine.clip.QClip;
import xiaoying.engine.clip.QEffect;

/**
 * Plays a loaded VVC project in a VVCEditorPlayerView.
 */
public interface IVVCPlayer {

    void bindPlayer(VVCEditorPlayerView editorView, int savedPosition);

    void bindPlayer(VVCEditorPlayerView editorView, int savedPosition, Lifecycle lifecycle);

    int getPlayerCurrentTime();

    void play();

    void pause();

    void seek(int pos, boolean showThumbnail);

    void rebuild();

    int refreshStoryboardEffect(QClip clip, QEffect effect, int refreshType);

    void releasePlayerStream(boolean isReleased);

    void setASyncPlayer(boolean asynPlayer);

    void setVolume(int volume);

    void unInitPlayer();

    void onDestroy();
}
