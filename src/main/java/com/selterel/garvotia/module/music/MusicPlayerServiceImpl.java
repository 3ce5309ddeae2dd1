/*
 * Plays one source through a single, lazily created MediaPlayer that is held to a window from
 * start to end in milliseconds. play() resets the player, sets the source and prepares it in the
 * background; the prepared callback seeks to start and calls start() unless pause() came first.
 * start() posts progressTask on the main looper, which reports progress on each tick; once the
 * position reaches a nonzero end, or the track completes, playback pauses, seeks back to start and
 * calls onStopAndBack. stop() resets the player, so a new start*Music call is needed afterwards,
 * and destroy() releases it so that init() builds a fresh one on the next play.
 */
package com.selterel.garvotia.module.music;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.lorlavia.mobile.tools.service.music.IMusicPlayerService;

/**
 * Plays one track with MediaPlayer between start and end (ms). A track starts once it is prepared
 * (remote ones load in the background); reaching end stops it and moves it back to start; progress
 * is reported every 100 ms while playing.
 */
public class MusicPlayerServiceImpl implements IMusicPlayerService {

    /**
     * Tick period in ms; end is only checked once per tick, so playback can run up to about this
     * long past end.
     */
    private static final long PROGRESS_INTERVAL = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Listener listener;
    private PlayState playState = PlayState.STOP;
    private int start;
    /**
     * An end of 0 removes the upper bound, since progressTask only checks the position when end >
     * 0.
     */
    private int end;
    /**
     * Set by pause() and cleared in play() just before prepareAsync, so a pause that arrives
     * during preparation keeps the prepared callback from starting playback.
     */
    private boolean pauseRequested;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player == null || playState != PlayState.PLAY) {
                return;
            }
            int position = player.getCurrentPosition();
            // Example: start 2000, end 5000, position 5030: playback pauses, seeks to 2000 and
            // notifies the listener, and the task is not reposted, so the loop ends.
            if (end > 0 && position >= end) {
                stopAndBack();
                if (listener != null) {
                    listener.onStopAndBack();
                }
                return;
            }
            if (listener != null) {
                listener.onProgressChanged(position, player.getDuration());
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    @Override
    public boolean init() {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnCompletionListener(mp -> {
                stopAndBack();
                if (listener != null) {
                    listener.onStopAndBack();
                }
            });
        }
        return true;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        if (player == null) {
            return;
        }
        player.start();
        playState = PlayState.PLAY;
        // Removing the task first keeps repeated start() calls from running two tick loops at
        // once.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    @Override
    public void stopAndBackAndStart() {
        if (player == null) {
            return;
        }
        player.seekTo(start);
        start();
        if (listener != null) {
            listener.onStopAndBackAndStart();
        }
    }

    @Override
    public boolean startLocalMusic(String audioPath) {
        return play(audioPath);
    }

    @Override
    public boolean startRemoteWholeMusic(String audioUrl) {
        // Whole-track playback clears the window, so the track plays from 0 with no end bound.
        start = 0;
        end = 0;
        return play(audioUrl);
    }

    @Override
    public boolean startRemoteMusic(String audioUrl) {
        return play(audioUrl);
    }

    private boolean play(String source) {
        if (!init()) {
            return false;
        }
        try {
            handler.removeCallbacks(progressTask);
            // reset() returns a used player to the idle state, which setDataSource requires.
            player.reset();
            player.setDataSource(source);
            player.setOnPreparedListener(mp -> {
                mp.seekTo(start);
                if (pauseRequested) {
                    return;
                }
                start();
            });
            pauseRequested = false;
            player.prepareAsync();
            return true;
        } catch (Exception e) {
            playState = PlayState.STOP;
            return false;
        }
    }

    private void stopAndBack() {
        handler.removeCallbacks(progressTask);
        playState = PlayState.STOP;
        if (player != null) {
            player.pause();
            player.seekTo(start);
        }
    }

    @Override
    public void stop() {
        handler.removeCallbacks(progressTask);
        playState = PlayState.STOP;
        if (player != null) {
            player.reset();
        }
    }

    @Override
    public void pause() {
        handler.removeCallbacks(progressTask);
        playState = PlayState.PAUSE;
        pauseRequested = true;
        // Pauses the player only while it is actually playing; during preparation, pauseRequested
        // stops playback from starting instead.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void setStart(int start) {
        // Takes effect at the next prepare or the next seek back to start; it does not seek now.
        this.start = start;
    }

    @Override
    public void setEnd(int end) {
        this.end = end;
    }

    @Override
    public PlayState getPlayState() {
        return playState;
    }

    @Override
    public void destroy() {
        handler.removeCallbacks(progressTask);
        playState = PlayState.STOP;
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
