/*
 * Plays one track through start, pause and stop, with setStart and setEnd bounding the range; the
 * Listener gets position updates and the stop-and-back events, and getPlayState reports PLAY,
 * PAUSE or STOP.
 */
package com.lorlavia.mobile.tools.service.music;

/**
 * Plays one music track, local or remote, between a start and an end position.
 */
public interface IMusicPlayerService {

    boolean init();

    void setListener(Listener listener);

    void start();

    void stopAndBackAndStart();

    boolean startLocalMusic(String audioPath);

    boolean startRemoteWholeMusic(String audioUrl);

    boolean startRemoteMusic(String audioUrl);

    void stop();

    void pause();

    void setStart(int start);

    void setEnd(int end);

    PlayState getPlayState();

    void destroy();

    interface Listener {
        void onProgressChanged(long currentPos, int duration);

        void onStopAndBack();

        void onStopAndBackAndStart();
    }

    enum PlayState {
        PLAY,
        PAUSE,
        STOP
    }
}
