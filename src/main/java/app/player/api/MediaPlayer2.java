/*
 * Wraps a QPlayer and a QSessionStream opened on a QStoryboard to play it back on a PlayerView
 * surface, and turns the engine's session callbacks into StatusListener events. initPlayer must
 * run first: it opens the session, initializes the player with this object as its state listener
 * and activates the stream. The player only counts as prepared once onSessionStatus sees engine
 * status 1, and until then most calls do nothing or return an error code. Position, pending-seek
 * and progress-throttling state are shared between the public methods and that callback, so
 * getPosition never queries the engine. unInitPlayer releases the player for good.
 */
package app.player.api;

import android.graphics.Rect;

import app.vvc.event.EventManager;
import logging.Logger;
import app.player.util.convert.RangeConverter;

import com.dordeno.engine.component.vvc.vvcsdk.XySDKClient;
import com.dordeno.engine.component.vvc.vvcsdk.model.VeRange;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import xiaoying.engine.base.IQSessionStateListener;
import xiaoying.engine.base.QDisplayContext;
import xiaoying.engine.base.QRange;
import xiaoying.engine.base.QSessionState;
import xiaoying.engine.base.QSessionStream;
import xiaoying.engine.base.QSessionStreamOpenParam;
import xiaoying.engine.base.QVideoInfo;
import xiaoying.engine.clip.QClip;
import xiaoying.engine.clip.QEffect;
import xiaoying.engine.player.QPlayer;
import xiaoying.engine.player.QPlayerState;
import xiaoying.engine.storyboard.QStoryboard;
import xiaoying.utils.QRect;
import xiaoying.utils.QSize;

public class MediaPlayer2 implements Player2, IQSessionStateListener {

    private static final String TAG = "XYMediaPlayer";

    /**
     * Event codes; onSessionStatus passes plain numbers 1 to 5 to the listener rather than these
     * names.
     */
    public static final int EVENT_START = 1;
    public static final int EVENT_PROGRESS = 2;
    public static final int EVENT_PAUSE = 3;
    public static final int EVENT_END = 4;
    public static final int EVENT_ERROR = 5;

    /**
     * Minimum change in position before a repeated progress status is reported again; initPlayer
     * also hands it to the player as property 32775.
     */
    private static final int SEEK_THRESHOLD = 25;

    private QSessionStream session;
    private boolean displayEnabled = false;

    /**
     * True between a successful activeStream and deactivateStream or closeStream; seekTo, seek and
     * refreshEffect do not reach the player while it is false.
     */
    private volatile boolean streamActive = false;
    private volatile QPlayer player;

    /**
     * Last known position, updated by seekTo and by each handled session callback.
     */
    private volatile int currentPosition;

    /**
     * Target of the last requested seek, or -1 for none. While it is above zero and not yet
     * reached, engine status 3 is not forwarded. play, initPlayer and unInitPlayer clear it.
     */
    private volatile int pendingSeek = -1;

    private StatusListener listener;

    /**
     * Status of the last handled callback and position of the last forwarded progress report, used
     * to throttle status 2; both are reset on status 1 and in unInitPlayer.
     */
    private int lastStatus = 0;
    private int lastProgressTime = 0;
    /**
     * Set only when the engine reports status 1 with a listener attached; cleared by stopPlayback
     * and unInitPlayer.
     */
    private volatile boolean prepared = false;

    /**
     * The display starts disabled, and enableDisplay records that choice in displayEnabled.
     */
    public MediaPlayer2() {
        player = new QPlayer();
        enableDisplay(false);
    }

    @Override
    public void setVolume(int volumeValue) {
        Logger.trace(TAG, "----------setVolume-------------");
        if (prepared && player != null) {
            player.setVolume(volumeValue);
        }
    }

    @Override
    public void pause() {
        Logger.trace(TAG, "----------pause-------------");
        if (prepared && player != null) {
            player.pause();
        }
    }

    @Override
    public int play() {
        Logger.trace(TAG, "----------play-------------");
        EventManager.getInstance().reportReplaceCost();
        // Starting playback drops any pending seek, so the next status 3 is forwarded.
        pendingSeek = -1;
        if (prepared && player != null) {
            VeRange veRange = getPlaybackRange();
            // restart from the range start when the position equals the range length
            if (veRange != null) {
                int mTimeLength = veRange.getmTimeLength();
                int curPos = getPosition();
                // Example: with a range length of 5000 and a position of 5000, playback seeks back
                // to the range start first; any other position plays from where it is.
                if (mTimeLength == curPos) {
                    seekTo(veRange.getmPosition());
                    return player.play();
                }
            }
            return player.play();
        }
        // 20 is returned while not prepared, without touching the player.
        return 20;
    }

    @Override
    public int getPosition() {
        return currentPosition;
    }

    private void deactivateStream() {
        if (player != null && streamActive) {
            player.deactiveStream();
            streamActive = false;
        }
    }

    private VeRange getPlaybackRange() {
        if (!prepared || player == null) {
            return null;
        }

        // Property 32769 is read as a QRange and converted to the SDK's VeRange; the result is
        // null when not prepared or when the engine returns no range.
        QRange range = (QRange) player.getProperty(32769);
        if (range == null) {
            return null;
        }

        return RangeConverter.toVeRange(range);
    }


    public void redrawFrame() {
        if (prepared && player != null) {
            enableDisplay(true);
            player.displayRefresh();
        }
    }

    /**
     * Acts only when prepared, and clears prepared first so the guarded methods stop using the
     * player while the stream is deactivated and the session closed.
     */
    private void stopPlayback() {
        if (prepared) {
            prepared = false;
            deactivateStream();
            closeStream();
        }
    }

    private void closeStream() {
        if (session != null) {
            session.close();
            session = null;
            // Closing the session also marks the stream inactive.
            streamActive = false;
        }
    }

    /**
     * Records the target even when the player is not ready, so getPosition reflects it at once.
     * Otherwise negative times become 0 before seekTo, and then playback resumes or pauses;
     * resuming goes through play, which clears pendingSeek.
     */
    public void seek(int time, boolean playAfterSeek) {
        currentPosition = time;
        pendingSeek = time;
        if (!prepared || player == null || !streamActive) {
            return;
        }
        Logger.debug(TAG, "seek() called with: time = [" + time + "], playAfterSeek = [" + playAfterSeek + "]");
        int seekTime = Math.max(time, 0);
        seekTo(seekTime);

        if (playAfterSeek) {
            play();
        } else {
            pause();
        }
    }

    /**
     * The requested state is stored even when there is no player; returns true only when the
     * engine's disableDisplay returns 0.
     */
    public boolean enableDisplay(boolean enable) {
        Logger.trace(TAG, "----------enableDisplay-------------");
        displayEnabled = enable;
        if (player == null) {
            return false;
        }
        int ret = player.disableDisplay(!enable);
        if (ret == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns 2 when the player is not ready, after still recording the target. Otherwise the
     * target is clamped inside the player's range: with start 1000 and duration 5000 (end 6000),
     * 500 becomes 1001 and 7000 becomes 5999. A zero duration leaves the upper side unclamped. The
     * engine's seek result is returned.
     */
    public int seekTo(int playerSeekTime) {
        currentPosition = playerSeekTime;
        pendingSeek = playerSeekTime;

        if (!prepared || player == null || !streamActive) {
            return 2;
        }
        int start, end, duration;
        QRange range = (QRange) player.getProperty(32769);
        if (range != null) {
            start = range.get(0);
            duration = range.get(1);
            end = start + duration;
            if (playerSeekTime < start) {
                playerSeekTime = start + 1;
            }
            if (playerSeekTime > end && duration > 0) {
                playerSeekTime = end - 1;
            }
        }

        int res = player.seekTo(playerSeekTime);
        Logger.info("Engine", "res = " + res);
        return res;
    }

    @Override
    public int getDuration() {
        // Returns -1 when not prepared or when the engine has no state or video info; otherwise
        // the duration is field 5 of the QVideoInfo.
        if (!prepared || player == null) {
            return -1;
        }
        QPlayerState playerState = (QPlayerState) player.getState();
        if (playerState == null) {
            return -1;
        }

        QVideoInfo info = playerState.getVideoInfo();
        if (info == null) {
            return -1;
        }
        int playerDuration = info.get(5);
        return playerDuration;
    }

    /**
     * Releases nothing unless prepared or a session is open. After release the player is null, so
     * initPlayer then returns false.
     */
    public void unInitPlayer() {
        Logger.trace(TAG, "----------unInitPlayer-------------");
        pendingSeek = -1;
        if (prepared || session != null) {
            prepared = false;
            enableDisplay(false);
            if (player != null) {
                deactivateStream();
                player.unInit();
                player = null;
            }
            closeStream();
        }
        // Progress throttling is reset whether or not anything was released.
        lastStatus = 0;
        lastProgressTime = 0;
    }

    /**
     * Returns 0 on success, 1 when not prepared, and otherwise the engine's nonzero refresh code.
     */
    public int refreshDisplay() {
        Logger.trace(TAG, "----------refreshDisplay-------------");
        if (!prepared || player == null) {
            return 1;
        }
        int ret = player.displayRefresh();
        if (ret != 0) {
            return ret;
        }
        return 0;
    }

    /**
     * Returns 1 when not prepared, and 0 without changing anything for a null size; otherwise
     * returns the result of setting property 32774 to the given width and height.
     */
    public int updateFrameSize(VeMSize size) {
        Logger.trace(TAG, "----------updateFrameSize-------------");
        if (!prepared || player == null) {
            return 1;
        }
        if (size == null || player == null) {
            return 0;
        }
        int ret = player.setProperty(
                32774,
                new QSize(size.width, size.height));
        return ret;
    }

    /**
     * Returns 1 unless prepared with an active stream and a clip. After a successful stream
     * refresh the display is refreshed too, except for stream id 11, and that refresh result
     * becomes the return value.
     */
    public int refreshEffect(QClip clip, QEffect effect, int streamId) {
        Logger.trace(TAG, "----------refreshEffect-------------");
        if (!prepared || clip == null || player == null || !streamActive) {
            return 1;
        }
        int ret = player.refreshStream(clip, streamId, effect);
        if (ret == 0 && streamId != 11) {
            ret = refreshDisplay();
        }
        Logger.info(TAG, "refreshEffect:" + ret);
        return ret;
    }

    /**
     * Returns 1 while not prepared; otherwise returns the engine's result.
     */
    public int setDisplayContext(QDisplayContext displayContext) {
        Logger.trace(TAG, "----------setDisplayContext-------------");
        if (!prepared || player == null) {
            return 1;
        }

        return player.setDisplayContext(displayContext);
    }

    /**
     * Returns false when the player was already released, when the session fails to open, or when
     * any engine step fails. On success the stream is active, but prepared stays false until the
     * engine's status 1 callback.
     */
    public boolean initPlayer(QStoryboard storyboard,
                              PlayerView vPlayerView,
                              Rect surfaceRect,
                              StatusListener iPlayerStatus,
                              int projectRangeChanged,
                              int mStreamFps,
                              boolean loopPlay) {

        Logger.info(TAG, "initPlayer");
        if (player == null) {
            return false;
        }
        pendingSeek = -1;
        // Any earlier prepared stream is deactivated and its session closed, and the player is
        // reset before reuse.
        stopPlayback();
        player.unInit();

        // The surface rectangle is copied into a QRect and used as both rectangles of the display
        // context.
        QRect rect = new QRect();
        rect.top = surfaceRect.top;
        rect.bottom = surfaceRect.bottom;
        rect.left = surfaceRect.left;
        rect.right = surfaceRect.right;
        QDisplayContext displayContext = new QDisplayContext(rect, rect, 0, 0, 0, 65537,
                1);
        displayContext.setSurfaceHolder(vPlayerView.getSurfaceHolder());

        // The session renders at the view's preview size, using the display context's resample
        // mode and rotation and the given frame rate.
        QSessionStream newSession = new QSessionStream();
        QSessionStreamOpenParam sessionStreamOpenParam = new QSessionStreamOpenParam();
        sessionStreamOpenParam.mDecoderUsageType = 4;
        sessionStreamOpenParam.mFrameSize.mWidth = 0;
        sessionStreamOpenParam.mFrameSize.mHeight = 0;

        VeMSize size = vPlayerView.getPreviewSize();
        sessionStreamOpenParam.mRenderTargetSize.mWidth = size.width;
        sessionStreamOpenParam.mRenderTargetSize.mHeight = size.height;

        sessionStreamOpenParam.mResampleMode = displayContext.getResampleMode();
        sessionStreamOpenParam.mRotation = displayContext.getRotation();
        sessionStreamOpenParam.mFps = mStreamFps;
        int res = newSession.open(1, storyboard, sessionStreamOpenParam);
        // On this failure the new session is dropped, and the session field and listener are left
        // unchanged.
        if (res != 0) {
            return false;
        }
        session = newSession;
        this.listener = iPlayerStatus;

        // The player is initialized with this object as its session state listener, so
        // onSessionStatus receives its callbacks.
        res = player.init(XySDKClient.getInstance().getVEEngine(), this);
        if (res != 0) {
            return false;
        }
        player.setProperty(32779, loopPlay);
        // The display is off while the display context is attached and the stream activated.
        enableDisplay(false);
        res = player.setDisplayContext(displayContext);
        // From here a failure releases and nulls the player, so any later initPlayer call returns
        // false.
        if (res != 0) {
            player.unInit();
            player = null;
            return false;
        }
        res = player.activeStream(session, projectRangeChanged, false);
        if (res != 0) {
            player.unInit();
            player = null;
            return false;
        }
        // Marking the stream active lets seekTo, seek and refreshEffect reach the player.
        streamActive = true;
        player.setProperty(32775, SEEK_THRESHOLD);

        enableDisplay(displayEnabled);

        return true;
    }


    /**
     * Handles a state only when its status is 4, its error code is 0, or it carries error
     * 268455950; any other state returns 9428996. Without a listener the state is ignored and 0 is
     * returned, so nothing changes, prepared included. Reported times are capped at the state's
     * duration.
     */
    @Override
    public int onSessionStatus(QSessionState state) {
        int curTime = state.getCurrentTime();
        int errorCode = state.getErrorCode();
        EventManager.getInstance().recordFrame(state.mFps, state.mIntervalTime);
        if (state.getStatus() == 4
                || errorCode == 0
                || 268455950 == errorCode) {
            if (listener == null) {
                return 0;
            }
            // Error 268455950 is sent as status 5, with the code in place of a time, and the state
            // is then still handled by its status.
            if (268455950 == errorCode) {
                listener.onStatusChanged(5, errorCode);
            }
            int playerCurrentTime = Math.min(state.getDuration(), curTime);
            // Engine statuses are forwarded under other numbers: 1 as 1, 2 as 3, 3 as 4 and 4 as
            // 2.
            switch (state.getStatus()) {
                case 1:
                    // reset progress tracking and mark the player as prepared
                    lastProgressTime = 0;
                    lastStatus = 0;

                    currentPosition = playerCurrentTime;
                    prepared = true;

                    listener.onStatusChanged(1, playerCurrentTime);
                    break;
                case 3:
                    currentPosition = playerCurrentTime;
                    // A status 3 that arrives before a pending seek reaches its target is dropped.
                    // After a seek to 3000, a report at 2500 is ignored, and one at 3000 is
                    // forwarded and clears the seek; a seek to 0 never holds reports back.
                    if (pendingSeek > 0 && pendingSeek != currentPosition) {
                        return 0;
                    }
                    pendingSeek = -1;
                    listener.onStatusChanged(4, playerCurrentTime);
                    break;
                case 2:
                    currentPosition = playerCurrentTime;
                    // Absolute distance from the last forwarded progress: from 1000, a report at
                    // 1010 is skipped, and one at 1030 is forwarded and becomes the new reference.
                    int deltaTime = playerCurrentTime >= lastProgressTime
                            ? playerCurrentTime - lastProgressTime
                            : lastProgressTime - playerCurrentTime;
                    // notify only when the status changed or the position moved by at least SEEK_THRESHOLD
                    if (lastStatus == state.getStatus() && deltaTime < SEEK_THRESHOLD) {
                        break;
                    }
                    listener.onStatusChanged(3, playerCurrentTime);

                    lastProgressTime = playerCurrentTime;
                    break;
                case 4:
                    currentPosition = playerCurrentTime;
                    listener.onStatusChanged(2, playerCurrentTime);
                    break;
                default:
                    // Unknown statuses return 1044484 and leave lastStatus unchanged.
                    return 1044484;
            }
            lastStatus = state.getStatus();
        } else {
            return 9428996;
        }
        return 0;
    }

    /**
     * Receives a mapped status code with a position, or with the error code for status 5.
     */
    public interface StatusListener {
        void onStatusChanged(int status, int time);
    }
}
