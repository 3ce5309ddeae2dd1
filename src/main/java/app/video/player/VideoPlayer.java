/*
 * Defines the contract for a video player: setters for display view, source, size, auto-play,
 * looping and muting, and controls to prepare, start, pause, stop, seek and release. Events go out
 * through two nested interfaces, a callback for readiness, progress, buffering and retries, and a
 * state listener for playback changes.
 */
package app.video.player;

import android.media.MediaPlayer;
import android.view.View;

/**
 * This is a definition of a player with basic capabilities.
 */
public abstract class VideoPlayer {

    public abstract void prepare();

    public abstract void setDisplayView(View displayView);

    public abstract void setDataSource(String dataSource);

    public abstract void setVideoSize(int width, int height);

    public abstract void setStateListener(PlayerStateListener stateListener);

    public abstract void setCallback(PlayerCallback callback);

    public abstract void setAutoPlay(boolean autoPlay);

    public abstract void setLooping(boolean looping);

    public abstract void setMuted(boolean muted);

    public abstract void seekTo(int position);

    public abstract void release();

    public abstract void stop();

    public abstract void pause();

    public abstract void start();

    public abstract boolean isPlaying();

    public interface PlayerCallback{

        void onReady();

        void onFinish();

        /**
         * Unlike the other members, this one asks the caller a question, so the implementer must
         * return an answer.
         */
        boolean canSeek();

        void onProgressChanged(int progress);

        void onBufferUpdate(int bufferProgress);

        void onRetry();

    }

    public interface PlayerStateListener {
        void onStart();

        void onPause();

        void onResume();

        void onBuffering(boolean isBuffering);

        void onStop();

        void onCompletion();

        /**
         * Hands the listener an android.media.MediaPlayer, which ties every implementer of this
         * interface to that class.
         */
        void onPrepared(MediaPlayer mp);

        void onError();

        void onSeekComplete();
    }

}
