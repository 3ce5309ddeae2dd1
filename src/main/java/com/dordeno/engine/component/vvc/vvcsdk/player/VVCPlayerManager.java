/*
 * Drives a MediaPlayer2 that renders a QStoryboard onto a bound VVCEditorPlayerView. A
 * surface-ready event from the view triggers updateSizeAndFill, which reads the storyboard size,
 * clamps the start position and waits for a valid surface. createPlayer then either reconfigures
 * the display for a new fitted size or initialises the player. When the surface is destroyed, the
 * play position is saved into savedPosition and the player is torn down, so the next ready event
 * resumes there. Player status callbacks become messages on a main-looper handler, and an optional
 * Lifecycle pauses and resumes playback with its owner.
 */
package com.dordeno.engine.component.vvc.vvcsdk.player;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.player.api.MediaPlayer2;
import app.player.api.PlayerView;
import logging.Logger;
import vvc.engine.component.core.sdk.internal.util.DisplayUtils;
import vvc.engine.component.core.sdk.internal.util.EffectUtils;
import vvc.engine.component.core.sdk.internal.util.NumberUtils;

import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import xiaoying.engine.base.QDisplayContext;
import xiaoying.engine.clip.QClip;
import xiaoying.engine.clip.QEffect;
import xiaoying.engine.storyboard.QStoryboard;

public class VVCPlayerManager implements IVVCPlayer, LifecycleObserver {

    private static final String TAG = "VVCPlayerManager";
    private volatile QStoryboard storyboard;
    /**
     * True while waitForSurface is polling; createPlayer and tryFillPlayer return early while it
     * is set, so nested fill requests are dropped rather than queued.
     */
    private volatile boolean checkingSurface = false;
    private boolean asyncPlayer = false;
    private boolean streamReleased = false;

    private volatile MediaPlayer2 player;
    private VVCEditorPlayerView editorView;
    private int videoWidth;
    private int videoHeight;
    private int savedPosition;
    /**
     * True from creation or teardown until initPlayer returns. hasNoPlayer treats a pending player
     * as absent, so seek, volume and effect refreshes are skipped.
     */
    private volatile boolean playerPending = true;
    private volatile boolean suspended = false;
    private volatile boolean rebuilding = false;

    private Lifecycle lifecycle;
    /**
     * Created only when the constructor gets a storyboard, and null after onDestroy, which makes
     * sendPlayerMessage drop every message.
     */
    private volatile PlayerHandler handler;

    /**
     * Forwards each player status code and argument to the handler through sendPlayerMessage.
     */
    private final MediaPlayer2.StatusListener playerCallback = (what, arg1) -> sendPlayerMessage(what, arg1);

    public VVCPlayerManager(QStoryboard storyboard) {
        if (storyboard != null) {
            this.storyboard = storyboard;
            handler = new PlayerHandler(Looper.getMainLooper());
        }
    }

    /**
     * Synchronized so two callers cannot both create a MediaPlayer2 while player is null; progress
     * becomes the start position given to initPlayer.
     */
    private synchronized void createPlayer(int progress) {
        Logger.info(TAG, "createOrFillPlayer,getDuration=" + storyboard.getDuration());
        if (editorView == null || storyboard == null || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        if (checkingSurface) {
            return;
        }
        // Marked pending before any work, so other methods ignore the player until initPlayer
        // finishes.
        playerPending = true;
        if (player == null) {
            Logger.info(TAG, "createOrFillPlayer new XYMediaPlayer");
            player = new MediaPlayer2();
        }

        int playTargetWidth = NumberUtils.alignTo(videoWidth, 2);
        int playTargetHeight = NumberUtils.alignTo(videoHeight, 2);
        // True means the fitted size differed from the cached one and a relayout was posted. The
        // existing player then only gets a new frame size and display context, and playerPending
        // stays true. If the relayout changes the surface, onReady runs this path again with the
        // size now cached, and that run reaches initPlayer.
        if (editorView.isPointVisible(playTargetWidth, playTargetHeight)) {
            configurePlayer(new VeMSize(playTargetWidth, playTargetHeight), editorView.getSurfaceSize());
        } else {
            // The window rect is the fitted size at origin 0,0, for example 1080x607 for 1920x1080
            // content in a 1080x1920 view.
            Rect windowRect = editorView.getDisplayRect(playTargetWidth, playTargetHeight);
            player.initPlayer(storyboard, editorView, windowRect, playerCallback, progress, 0, asyncPlayer);
            playerPending = false;
            Logger.info(TAG, "createOrFillPlayer done");
        }
    }

    private boolean hasNoPlayer() {
        return player == null || playerPending;
    }

    // Polls every 20 ms until the surface is valid, giving up after 50 attempts.
    private void waitForSurface(int progress) {
        // Runs synchronously: each failed check sleeps the calling thread for 20 ms, and
        // createPlayer is called from here only once a valid surface is found.
        Logger.info(TAG, "createOrFillPlayer checkSurfaceReady");
        int waitCount = 0;
        while ( true ) {
            int errorCode = 0;
            String errorMsg = "null";
            SurfaceHolder surfaceHolder = editorView.getSurfaceHolder();
            if (surfaceHolder != null && surfaceHolder.getSurface() != null &&
                    surfaceHolder.getSurface().isValid()) {
                break;
            }

            // Set inside the loop so that fill requests made during the wait return early; every
            // exit path clears it.
            checkingSurface = true;
            try {
                Thread.sleep(20L);
                waitCount += 1;
                // The code and message keep only the latest failure reason and are logged once
                // when the wait gives up.
                if (surfaceHolder == null) {
                    errorCode = 101;
                    errorMsg = "fillPlayer surfaceHolder == null";
                    Logger.info(TAG, errorMsg);
                } else if (surfaceHolder.getSurface() == null) {
                    errorCode = 102;
                    errorMsg = "fillPlayer surfaceHolder.getSurface() == null";
                    Logger.info(TAG, errorMsg);
                } else if (!surfaceHolder.getSurface().isValid()) {
                    errorCode = 103;
                    errorMsg = "fillPlayer !surfaceHolder.getSurface().isValid()";
                    Logger.info(TAG, errorMsg);
                }

                if (waitCount > 50) {
                    Logger.info(TAG, "createOrFillPlayer Player Surface Error > 40 times: errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                    checkingSurface = false;
                    return;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Logger.info(TAG, "player checkSurfaceReady InterruptedException");
                checkingSurface = false;
                return;
            }
        }
        checkingSurface = false;
        createPlayer(progress);
    }

    private void tryFillPlayer(int progress) {
        Logger.info(TAG, "createOrFillPlayer progress:" + progress);
        // A zero video size means updateSizeAndFill has not yet read the storyboard size, so there
        // is nothing to fill.
        if (editorView == null || storyboard == null || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        // suspended lets a caller hold off filling until rebuild clears it.
        if (checkingSurface || suspended) {
            Logger.info(TAG, "createOrFillPlayer isCheckingSurfaceReady = true reentry,return");
            return;
        }
        waitForSurface(progress);
    }

    private void updateSizeAndFill(int expectProgress) {
        if (storyboard == null) {
            return;
        }
        int storyboardDuration = storyboard.getDuration();
        // The size is re-read on every call, so a storyboard resized since the last fill gets a
        // matching frame size.
        VeMSize veMSize = EffectUtils.getStoryboardSize(storyboard, false);
        videoWidth = veMSize.width;
        videoHeight = veMSize.height;
        // clamp the progress to [0, duration]
        int progress = Math.min(Math.max(expectProgress, 0), storyboardDuration);
        // With a duration of 10000, an expected progress of -5 becomes 0 and 12000 becomes 10000.
        tryFillPlayer(progress);
    }

    private void sendPlayerMessage(int playState, int arg1) {
        PlayerHandler handler = this.handler;
        if (handler == null) {
            return;
        }
        Message message = new Message();
        message.what = playState;
        message.arg1 = arg1;
        // Code 1 is delivered 20 ms late; the handler then redraws a frame and plays.
        if (playState == 1) {
            handler.sendMessageDelayed(message, 20L);
        } else {
            // For codes 3 and 4, any queued message with the same code is removed first, so only
            // the newest one is pending.
            if (playState == 3 || playState == 4) {
                handler.removeMessages(playState);
            }
            handler.sendMessage(message);
        }
    }

    @Override
    public void bindPlayer(VVCEditorPlayerView editorView,  int savedPosition) {
        bindPlayer(editorView, savedPosition, null);
    }

    @Override
    public void bindPlayer(VVCEditorPlayerView editorView,  int savedPosition, Lifecycle lifecycle) {
        if (editorView == null) {
            return;
        }
        Logger.info(TAG, "bindPlayer");
        this.editorView = editorView;
        // The listener keeps this manager reachable from the view until onDestroy clears it.
        editorView.setIPlayerListener(new PlayerView.Listener() {
            @Override
            public void onReady() {
                Logger.info(TAG, "surfaceChanged");
                // After releasePlayerStream(true), surface events neither refill nor tear down the
                // player.
                if (!streamReleased) {
                    updateSizeAndFill(VVCPlayerManager.this.savedPosition);
                }
            }

            @Override
            public void onFinished() {
                Logger.info(TAG, "surfaceDestroyed");
                if (!streamReleased) {
                    // The position is read before unInitPlayer nulls the player, because
                    // getPlayerCurrentTime returns 0 once the player is gone.
                    VVCPlayerManager.this.savedPosition = getPlayerCurrentTime();
                    unInitPlayer();
                }
            }
        });
        if (lifecycle != null) {
            this.lifecycle = lifecycle;
            // Registering lets the ON_PAUSE and ON_RESUME handlers below follow the owner's
            // lifecycle.
            lifecycle.addObserver(this);
        }
    }

    @Override
    public int getPlayerCurrentTime() {
        // Checks only for null, so it also reads a player that is still pending.
        return player != null ? player.getPosition() : 0;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    /**
     * Applies a new frame size to an existing player without re-initialising it. It saves the
     * current position, pauses, refreshes the main clip, seeks back on a 0 result, and then
     * rebuilds the display context for the fitted surface size.
     */
    public void configurePlayer(VeMSize veMSize, VeMSize surfaceSize) {
        if (player == null) {
            return;
        }
        int playerCurrentTime = savedPosition = getPlayerCurrentTime();
        player.updateFrameSize(veMSize);
        player.pause();
        QClip mainTrack = storyboard.getDataClip();
        // Returns 1 while the player is pending, so when createPlayer has just marked it pending,
        // the seek below is skipped.
        int ret = refreshStoryboardEffect(mainTrack, null, 11);
        if (ret == 0) {
            player.seek(playerCurrentTime, false);
        }
        QDisplayContext dispCtx = DisplayUtils.createDisplayContext(surfaceSize.width, surfaceSize.height, 1, editorView.getSurfaceHolder(), 65537);
        player.setDisplayContext(dispCtx);
        player.refreshDisplay();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {
        pause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        play();
    }

    @Override
    public void onDestroy() {
        Logger.info(TAG, "destroy");
        // The handler is cleared first, so status messages already queued or arriving during
        // teardown are dropped.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        unInitPlayer();
        if (editorView != null) {
            // Detaching the listener stops later surface events from reaching this manager after
            // destruction.
            editorView.setIPlayerListener(null);
            this.editorView = null;
        }

        if (lifecycle != null) {
            lifecycle.removeObserver(this);
            lifecycle = null;
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void play() {
        if (player != null) {
            player.play();
        }
    }

    @Override
    public void rebuild() {
        // suspended is cleared first, otherwise tryFillPlayer would return without filling.
        // savedPosition resumes where the surface was last destroyed or reconfigured.
        setSuspended(false);
        rebuilding = false;
        tryFillPlayer(savedPosition);
    }

    @Override
    public int refreshStoryboardEffect(QClip clip, QEffect effect, int refreshType) {
        int returnValue = 1;
        if (!hasNoPlayer() && clip != null) {
            returnValue = player.refreshEffect(clip, effect, refreshType);
        }
        return returnValue;
    }

    @Override
    public void releasePlayerStream(boolean isReleased) {
        // The flag is stored before teardown, and the player is torn down whether the flag is true
        // or false.
        streamReleased = isReleased;
        unInitPlayer();
    }

    @Override
    public void seek(int pos, boolean showThumbnail) {
        if (hasNoPlayer()) {
            return;
        }
        player.seek(pos, showThumbnail);
    }

    @Override
    public void setASyncPlayer(boolean asynPlayer) {
        this.asyncPlayer = asynPlayer;
    }

    @Override
    public void setVolume(int volume) {
        if (hasNoPlayer()) {
            return;
        }
        player.setVolume(volume);
    }

    @Override
    public void unInitPlayer() {
        if (player != null) {
            // Marks the player pending before unInitPlayer, so calls guarded by hasNoPlayer skip
            // it during teardown.
            playerPending = true;
            player.unInitPlayer();
            player = null;
        }
    }

    /**
     * Bound to the main looper by the constructor, so player calls made from messages run on the
     * UI thread.
     */
    public class PlayerHandler extends Handler {
        public PlayerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch(msg.what) {
                // There is no break, so case 1 redraws the frame and falls through to play(),
                // while case 2 only plays. Every other code, including 3 and 4, is ignored.
                case 1:
                    if (hasNoPlayer()) {
                        return;
                    }
                    player.redrawFrame();
                case 2:
                    play();
                default:
            }
        }
    }
}
