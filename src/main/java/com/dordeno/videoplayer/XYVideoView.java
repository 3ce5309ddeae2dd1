/*
 * Wraps the platform video view so that one listener hears playback events. Prepare and completion
 * come from media player callbacks installed when the listener is set, while start and pause are
 * reported from the overridden playback calls. Every callback reads the single listener field when
 * it fires. The prepare callback exists only once setVideoViewListener has run, so a listener set
 * after the player is prepared misses onPrepared.
 */
package com.dordeno.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A video view that plays one source by its address and tells a listener when it is prepared,
 * sized, started, paused or done.
 */
public class XYVideoView extends VideoView {

    /**
     * What the view reports while it plays.
     */
    public interface VideoViewListener {
        void onPrepared();

        void onStateChanged(int currentState);

        void onVideoSizeChanged(int videoWidth, int videoHeight);

        void onPlayCompleted();

        void onBufferingChanged(boolean isChange);

        boolean onDoubleTap();

        void onPlayStarted();

        void onPlayPaused();
    }

    private VideoViewListener listener;

    public XYVideoView(Context context) {
        super(context);
    }

    public XYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the listener, then installs the prepare and completion callbacks. Passing null still
     * installs them, and they do nothing until a listener is set, because each one checks the
     * field at call time.
     */
    public void setVideoViewListener(VideoViewListener videoViewListener) {
        listener = videoViewListener;
        setOnPreparedListener((MediaPlayer player) -> {
            if (listener != null) {
                listener.onPrepared();
                // The size is taken from the prepared player and sent right after onPrepared, so a
                // listener can lay out the view as soon as it knows playback is ready.
                listener.onVideoSizeChanged(player.getVideoWidth(), player.getVideoHeight());
            }
        });
        setOnCompletionListener(player -> {
            if (listener != null) {
                listener.onPlayCompleted();
            }
        });
    }

    public void setVideoSource(String url) {
        // A null address is ignored and the current source stays in place; any other string is
        // parsed as a URI without checks.
        if (url != null) {
            setVideoURI(Uri.parse(url));
        }
    }

    @Override
    public void start() {
        super.start();
        // Fires right after the start request, which can come before frames play if the player is
        // still preparing.
        if (listener != null) {
            listener.onPlayStarted();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (listener != null) {
            listener.onPlayPaused();
        }
    }

    public void play() {
        // Plain alias for start, so it also fires onPlayStarted.
        start();
    }

    public void release() {
        // Stops and frees the player; the listener field is kept.
        stopPlayback();
    }
}
