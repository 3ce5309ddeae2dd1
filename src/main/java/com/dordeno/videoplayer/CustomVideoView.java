/*
 * Builds a video player widget by inflating a layout that holds a TextureView and an overlay of
 * play, pause, seek bar, time labels, top bar and full-screen controls. The texture's surface
 * lifecycle is forwarded to a VideoViewListener, which also receives button clicks, taps, double
 * taps and seek-bar seeks. Horizontal drags become fine seeks: onTouchEvent handles down, up and
 * cancel, then passes every event to a GestureDetector whose scroll callback maps drag distance to
 * a time through a FineSeekListener. Controls are shown on interaction and hidden after a delay by
 * one shared HideControlsTask. The playing, fineSeeking, landscape and totalTime fields are shared
 * between these paths.
 */
package com.dordeno.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privatra.dorritro.library.commonutils.ScreenUtils;
import com.privatra.dorritro.library.commonutils.TimeUtils;
import com.privatra.dorritro.library.commonutils.DimenUtils;

import java.lang.ref.WeakReference;

import logging.Logger;

@SuppressLint("NewApi")
public class CustomVideoView extends RelativeLayout implements TextureView.SurfaceTextureListener {

    public static final String TAG = "CustomVideoView ";
    /**
     * TextureView for video display
     */
    public TextureView textureView = null;
    /**
     * Wraps the SurfaceTexture once it becomes available and goes back to null when the texture is
     * destroyed, so callers of getSurface must expect null before and after that window.
     */
    public Surface surface = null;

    public RelativeLayout videoLayout = null;
    public View fineSeekLayout = null;
    public ImageView playBtn = null;
    public ImageView pauseBtn = null;
    public SeekBar seekBar = null;
    public TextView currentTimeView = null;
    public TextView totalTimeView = null;
    public RelativeLayout videoInfoLayout = null;
    public RelativeLayout topBarLayout = null;
    public TextView titleView;
    public ImageView fullScreenBtn = null;
    public ImageView arrowView = null;

    /**
     * Duration in milliseconds; while it is 0 the seek-bar progress is never written, which keeps
     * the percent calculations from dividing by zero.
     */
    public int totalTime = 0;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch of the seek bar.
     */
    public boolean seeking = false;
    public boolean landscape = false;
    public VideoViewListener viewListener = null;
    public FineSeekListener fineSeekListener = null;
    public GestureDetector gestureDetector = null;

    /**
     * Decides whether hiding the controls also hides the play and pause buttons; it is written
     * only through setPlayState, not by setPlayPauseBtnState.
     */
    public boolean playing = false;
    /**
     * Set by animateTextureSize when it hides controls or the play button, and cleared when the
     * animation end restores them.
     */
    public boolean restoreControls = false;
    public boolean restorePlayBtn = false;
    public boolean fullScreenVisible = true;
    /**
     * Set on the first scroll of a drag and cleared on up or cancel; while it is true
     * setCurrentTime ignores updates so the dragged position stays on screen.
     */
    public boolean fineSeeking = false;

    /**
     * Static and overwritten by each initView; it is the divisor that turns drag pixels into time,
     * and keeps 480 if no instance has measured the screen.
     */
    public static int SCREEN_WIDTH = 480;

    /**
     * Time covered by a drag across the whole screen width, before FineSeekListener.scaleSeekStep
     * rescales it.
     */
    public static int MAX_FINE_SEEK_MS = 15000;
    /**
     * Gates only the info bar in showControls; hideControls hides that bar regardless.
     */
    public boolean videoInfoEnabled = true;
    public boolean playBtnEnabled = true;

    public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomVideoView(Context context) {
        super(context);
        initView();
    }

    /**
     * Single shared instance, so removeCallbacks with it cancels any pending hide, whichever
     * method posted it.
     */
    public Runnable hideControlsTask = new HideControlsTask(this);

    public OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (viewListener != null) {
                if (v.equals(playBtn)) {
                    viewListener.onPlay();
                } else if (v.equals(pauseBtn)) {
                    viewListener.onPause();
                } else if (v.equals(fullScreenBtn) || v.equals(arrowView)) {
                    viewListener.onSwitchScreen();
                }
            }

            // A tap on the video area reports a single tap, then shows the controls and hides them
            // again after 2000 ms, as onSingleTapConfirmed does.
            if (v.equals(videoLayout)) {
                if (viewListener != null) {
                    viewListener.onSingleTap();
                }
                showControls();
                hideControlsDelayed(2000);
            }
        }

    };

    /**
     * Removing before posting leaves at most one hide pending, so each call restarts the countdown
     * instead of adding a second one.
     */
    public void hideControlsDelayed(int delay) {
        this.removeCallbacks(hideControlsTask);
        this.postDelayed(hideControlsTask, delay);
    }

    /**
     * Init the view of video view component
     */
    public final void initView() {
        // In the layout editor nothing is inflated and every view field stays null.
        if (isInEditMode()) {
            return;
        }

        // Stored in the static field that onScroll divides by when converting drag distance to
        // time.
        SCREEN_WIDTH = ScreenUtils.getScreenWidth(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with attachToRoot true, so contentView is this view and the lookups below
        // search the inflated children.
        View contentView = inflater.inflate(R.layout.xiaoying_com_videoview_layout_ex, this, true);
        videoLayout = (RelativeLayout) contentView.findViewById(R.id.xiaoying_com_videoview_layout);
        textureView = (TextureView) contentView.findViewById(R.id.xiaoying_com_activity_videoview);
        playBtn = (ImageView) contentView.findViewById(R.id.xiaoying_com_btn_video_view_play);
        pauseBtn = (ImageView) contentView.findViewById(R.id.xiaoying_com_btn_video_view_pause);
        seekBar = (SeekBar) contentView.findViewById(R.id.xiaoying_com_video_seekbar);
        currentTimeView = (TextView) contentView.findViewById(R.id.xiaoying_com_current_time);
        totalTimeView = (TextView) contentView.findViewById(R.id.xiaoying_com_total_time);
        videoInfoLayout = (RelativeLayout) contentView.findViewById(R.id.xiaoying_com_video_info_layout);
        topBarLayout = (RelativeLayout) contentView.findViewById(R.id.layout_top_bar);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        fullScreenBtn = (ImageView) contentView.findViewById(R.id.xiaoying_com_btn_fullscreen);
        arrowView = (ImageView) contentView.findViewById(R.id.imgview_arrow);
        this.fineSeekLayout = contentView.findViewById(R.id.xiaoying_com_fine_seek_layout);

        playBtn.setOnClickListener(clickListener);
        pauseBtn.setOnClickListener(clickListener);
        fullScreenBtn.setOnClickListener(clickListener);
        arrowView.setOnClickListener(clickListener);
        // Routes surface creation and destruction to the callbacks below, which create and release
        // the Surface field.
        textureView.setSurfaceTextureListener(this);

        seekBar.setOnSeekBarChangeListener(seekBarListener);

        // Only receives events that onTouchEvent passes to it.
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Widen the time labels when the duration reaches one hour or more
     */
    public void updateTimeWidth(int maxVideoDuration) {
        // 3,600,000 ms is one hour; for example, 3,599,000 keeps both labels at wrap_content,
        // while 3,600,000 fixes each at 45 dp. The layout params are changed in place, so they
        // apply at the next layout pass.
        if (maxVideoDuration < 1000 * 60 * 60) {
            LayoutParams lp = (LayoutParams) totalTimeView.getLayoutParams();
            lp.width = LayoutParams.WRAP_CONTENT;
            LayoutParams lp2 = (LayoutParams) currentTimeView.getLayoutParams();
            lp2.width = LayoutParams.WRAP_CONTENT;
        } else {
            LayoutParams lp = (LayoutParams) totalTimeView.getLayoutParams();
            lp.width = DimenUtils.dpToPx(getContext(), 45.0f);
            LayoutParams lp2 = (LayoutParams) currentTimeView.getLayoutParams();
            lp2.width = DimenUtils.dpToPx(getContext(), 45.0f);
        }
    }

    /**
     * whether the TextureView is already available
     */
    public boolean isTextureAvailable() {
        return textureView.isAvailable();
    }

    /**
     * @return true: is showing the video info bar
     */
    public boolean isInfoVisible() {
        // Uses only the info bar's visibility, which animateTextureSize reads to decide whether to
        // restore the controls afterwards.
        return (videoInfoLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * seeking is in progress
     *
     * @return true means seeking is in progress
     */
    public boolean isSeeking() {
        return this.seeking;
    }

    /**
     * show control bar
     */
    public void showControls() {
        // disable hidden task
        this.removeCallbacks(hideControlsTask);

        // Because the pending hide is cancelled above, the controls stay up until a later
        // hideControlsDelayed call schedules a new hide.
        if (videoInfoEnabled) {
            videoInfoLayout.setVisibility(View.VISIBLE);
        }
        // The top bar is shown only in landscape; in portrait it stays as setIsLandscape left it.
        if (this.landscape) {
            topBarLayout.setVisibility(View.VISIBLE);
        }
        if (this.fullScreenVisible) {
            fullScreenBtn.setVisibility(View.VISIBLE);
        }
        // Shows exactly one of play or pause, chosen from the stored playing flag.
        setPlayPauseBtnState(playing);
    }

    /**
     * hide control bar
     */
    public final void hideControls() {
        // disable hidden task
        this.removeCallbacks(hideControlsTask);

        // hide controls
        videoInfoLayout.setVisibility(View.INVISIBLE);
        // These steps match HideControlsTask.run, except that this method also cancels the pending
        // hide first.
        topBarLayout.setVisibility(View.INVISIBLE);
        fullScreenBtn.setVisibility(View.GONE);
        // When paused, the play and pause buttons are left as they are, so the play button stays
        // reachable.
        if (playing) {
            pauseBtn.setVisibility(View.INVISIBLE);
            playBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Show the relative and actual time of the fine seek
     *
     * @param timeSpan offset from the seek start in milliseconds
     * @param curTime  current seek position in milliseconds
     */
    public final void showFineSeekInfo(int timeSpan, int curTime) {
        TextView txtTimeSpan = (TextView) fineSeekLayout.findViewById(R.id.xiaoying_txtview_relative_timespan);
        TextView txtActualTime = (TextView) fineSeekLayout.findViewById(R.id.xiaoying_txtview_actual_time);
        // Whole seconds with a forced sign; integer division truncates toward zero, so 5400 ms
        // shows "+5" and -2300 ms shows "-2".
        txtTimeSpan.setText(String.format("%1$+01d", timeSpan / 1000));
        txtActualTime.setText(TimeUtils.formatDuration(curTime));
    }

    public void setBufferProgress(int seekTime) {
    }

    /**
     * Get the video surface
     */
    public Surface getSurface() {
        return this.surface;
    }

    /**
     * Surface created
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Logger.log(TAG, "onSurfaceTextureAvailable");
        // One Surface per texture availability; the same object is handed to the listener and
        // later passed to onSurfaceReleased.
        this.surface = new Surface(surface);
        // notify this event
        if (this.viewListener != null) {
            this.viewListener.onSurfaceReady(this.surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Logger.log(TAG, "onSurfaceTextureDestroyed");
        if (this.viewListener != null) {
            // The listener gets the Surface before the field is cleared, so it can stop rendering
            // into it.
            this.viewListener.onSurfaceReleased(this.surface);
        }
        this.surface = null;

        // Returning true tells TextureView to release the SurfaceTexture itself once this callback
        // returns.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Logger.log(TAG, "onSurfaceTextureSizeChanged");
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * @param currentPos
     *            current position
     */
    public void setCurrentTime(int currentPos) {
        // Skipped during a fine seek so periodic player updates do not overwrite the position
        // being dragged.
        if (fineSeeking) {
            return;
        }
        currentTimeView.setText(TimeUtils.formatDuration(currentPos));
        if (totalTime > 0) {
            // Progress is a percentage of the duration; for example, 30000 ms of 120000 ms gives
            // 25.
            seekBar.setProgress(currentPos * 100 / this.totalTime);
        }
    }

    public void setTextureViewSize(int width, int height) {
        // The cast requires the TextureView's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams lParam = (LayoutParams) textureView.getLayoutParams();
        lParam.width = width;
        lParam.height = height;
        Logger.log(TAG, "fit in video view : " + lParam.width + " x " + lParam.height);
        textureView.setLayoutParams(lParam);
        textureView.requestLayout();
    }

    /**
     * @param totalTime
     *            total time for video
     */
    public void setTotalTime(int totalTime) {
        // Stored for the percent and time conversions in setCurrentTime, onScroll and the seek-bar
        // listener.
        this.totalTime = totalTime;
        totalTimeView.setText(TimeUtils.formatDuration(totalTime));

    }

    /**
     * @param listener
     *            listener for video controller event
     */
    public void setVideoViewListener(VideoViewListener listener) {
        this.viewListener = listener;
    }

    public void setVideoFineSeekListener(FineSeekListener listener) {
        this.fineSeekListener = listener;
    }

    /**
     * video resolution changed
     *
     * @param videoSize
     *            new width and height of the texture view
     */
    public void animateTextureSize(final int[] videoSize) {

        float scale = 1.0f;
        // Only the width is scaled; for example, a 720 px wide texture with a target width of 360
        // scales to 0.5, pivoting on the horizontal center and the top edge.
        scale = videoSize[0] * 1.0f / textureView.getWidth();
        ScaleAnimation animation = new ScaleAnimation(1f, scale, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(200);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation is cleared before the real size is applied so the scale is not
                // left on top of the new dimensions.
                textureView.clearAnimation();
                setTextureViewSize(videoSize[0], videoSize[1]);

                if (restoreControls) {
                    showControls();
                    restoreControls = false;
                }

                if (restorePlayBtn) {
                    playBtn.setVisibility(View.VISIBLE);
                    restorePlayBtn = false;
                }
            }
        });

        textureView.startAnimation(animation);

        // Controls are hidden while the texture animates, and the flag brings them back in
        // onAnimationEnd.
        if (isInfoVisible()) {
            hideControls();
            restoreControls = true;
        }

        // isShown also needs every ancestor to be visible, so the play button is restored only if
        // it was actually on screen.
        if (playBtn.isShown()) {
            playBtn.setVisibility(View.INVISIBLE);
            restorePlayBtn = true;
        }
    }

    /**
     * @param isLandscape
     *      set full screen button icon
     */
    public void setIsLandscape(boolean isLandscape) {
        // Also stored because showControls shows the top bar only when this is true.
        this.landscape = isLandscape;
        if (isLandscape) {
            topBarLayout.setVisibility(View.VISIBLE);
            fullScreenBtn.setImageResource(R.drawable.edit_icon_fullscreen_exit_white);
        } else {
            topBarLayout.setVisibility(View.INVISIBLE);
            fullScreenBtn.setImageResource(R.drawable.edit_icon_fullscreen_white);
        }
    }

    /**
     * @param isPlaying
     *      set play & pause button state
     */
    public void setPlayPauseBtnState(boolean isPlaying) {
        // Visual state only; the playing flag that hideControls reads is not touched here.
        pauseBtn.setVisibility((isPlaying) ? View.VISIBLE : View.INVISIBLE);
        playBtn.setVisibility((isPlaying) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * @param isPlaying
     *      set current play state
     */
    public void setPlayState(boolean isPlaying) {
        // Stores the flag only; the buttons change at the next showControls or
        // setPlayPauseBtnState.
        this.playing = isPlaying;
    }

    public void setShowPlayBtn(boolean show) {
        this.playBtnEnabled = show;
    }

    public void setShowVideoInfo(boolean show) {
        this.videoInfoEnabled = show;
    }

    /**
     * @param enable
     *      show or hide the full screen button
     */
    public void setFullScreenVisible(boolean enable) {
        fullScreenVisible = enable;
        if (enable) {
            fullScreenBtn.setVisibility(View.VISIBLE);
        } else {
            // With the button hidden, the total-time label is pinned to the right edge with a 10
            // dp margin; passing true later does not remove this rule.
            LayoutParams linearParams = (LayoutParams) totalTimeView.getLayoutParams();
            linearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            linearParams.rightMargin = DimenUtils.dpToPx(getContext(), 10.0f);
            fullScreenBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Turns raw touches into taps, double taps and fine-seek drags, all of which read and write
     * the enclosing view's state.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Position captured when a drag starts; every offset during that drag is measured from it.
         */
        public int seekStartTime = 0;

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Logger.log(TAG, "onDoubleTap");
            if (viewListener != null) {
                // The listener's return value decides whether the double tap counts as handled.
                return viewListener.onDoubleTap();
            }

            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            Logger.log(TAG, "onDown");
            // Returning true from down is what lets GestureDetector go on to report scrolls and
            // taps for this gesture.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Logger.log(TAG, "onScroll" + " distanceX=" + distanceX + ";distanceY=" + distanceY + ";e1=" + e1.getX() + ";e2=" + e2.getX());

            if (fineSeekListener != null) {
                // With fine seek disabled the scroll is still consumed but changes nothing.
                if (!fineSeekListener.isFineSeekEnabled()) {
                    return true;
                }

                // The first scroll of a drag starts the fine seek; onTouchEvent clears the flag on
                // up or cancel.
                if (!fineSeeking) {
                    // begin fine seek
                    fineSeeking = true;
                    if (fineSeekListener != null) {
                        // get the current seek time
                        seekStartTime = fineSeekListener.getCurrentSeekTime();
                    }
                    if (fineSeekLayout != null) {
                        fineSeekLayout.setVisibility(View.VISIBLE);
                    }
                }
                if (fineSeeking) {
                    // get seek movement in milliseconds
                    float startPos = e1.getX();
                    // Measured from the original down point rather than summed from distanceX, so
                    // each event yields an absolute offset for the whole drag.
                    float movePos = e2.getX() - startPos;
                    int maxSeekTime = CustomVideoView.MAX_FINE_SEEK_MS;

                    if (fineSeekListener != null) {
                        maxSeekTime = fineSeekListener.scaleSeekStep(maxSeekTime);
                    }

                    // For example, with 15000 ms, a 1080 px screen and a 540 px drag to the right,
                    // the movement is 7500 ms, so a drag started at 60000 lands at 67500.
                    int movement = (int) (maxSeekTime * movePos / CustomVideoView.SCREEN_WIDTH);

                    int curTime = seekStartTime + movement;
                    if (fineSeekListener != null) {
                        // clamp position
                        curTime = fineSeekListener.clampSeekTime(curTime);
                    }

                    // time changed
                    int timeLength = curTime - seekStartTime;
                    Logger.log(TAG, "onScroll curTime =" + curTime);
                    showFineSeekInfo(timeLength, curTime);
                    currentTimeView.setText(TimeUtils.formatDuration(curTime));
                    // update progress
                    if (totalTime > 0) {
                        // Same percent mapping as setCurrentTime, needed because setCurrentTime
                        // returns early during a fine seek.
                        seekBar.setProgress(curTime * 100 / CustomVideoView.this.totalTime);
                    }

                    // apply seek change
                    if (fineSeekListener != null) {
                        // Sent on every scroll event of the drag, not only when it ends.
                        fineSeekListener.onFineSeekPosition(curTime);
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // GestureDetector confirms a single tap only after the double-tap window passes, so a
            // double tap does not also show the controls.
            Logger.log(TAG, "onSingleTapConfirmed");

            if (viewListener != null) {
                viewListener.onSingleTap();
            }
            showControls();
            hideControlsDelayed(2000);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Logger.log(TAG, "onSingleTapUp");
            return super.onSingleTapUp(e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.log(TAG, "onTouch event.getAction()=" + event.getAction());
        // Start and end are handled here because GestureDetector has no callback for finger up or
        // cancel after a scroll.
        if (fineSeekListener != null && fineSeekListener.isFineSeekEnabled()) {
            // check pointer up or cancelled case
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // notify start fine seek
                if (fineSeekListener != null) {
                    // Start is reported on every down while fine seek is enabled, even if no
                    // scroll follows and fineSeeking is never set.
                    fineSeekListener.onFineSeekStart();
                    showControls();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // End is reported only if a scroll actually began a fine seek.
                if (fineSeeking) {
                    // end fine seek
                    fineSeeking = false;

                    // notify end of fine seek
                    if (fineSeekListener != null) {
                        fineSeekListener.onFineSeekEnd();
                        // Controls shown at the down event are hidden 1000 ms after the drag ends.
                        hideControlsDelayed(1000);
                    }
                    if (fineSeekLayout != null) {
                        fineSeekLayout.setVisibility(View.INVISIBLE);
                    }
                }

                break;
            }
        }

        // Handle scroll gesture event
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Video control bar callback
     */
    public interface VideoViewListener {

        /**
         * Play button event listener
         */
        void onPlay();

        /**
         * Pause button event listener
         */
        void onPause();

        /**
         * Video surface ready for playback
         *
         * @param surface
         *            video surface
         */
        void onSurfaceReady(Surface surface);

        /**
         * Video surface destroyed
         *
         * @param surface
         *            video surface
         */
        void onSurfaceReleased(Surface surface);

        /**
         * Video seeking event handled
         *
         * @param seekTime
         *            video seek position
         */
        void onSeekTo(int seekTime);

        /**
         * Switch video screen size
         */
        void onSwitchScreen();

        /**
         * double tap event callback
         *
         * @return whether the event was handled
         */
        boolean onDoubleTap();

        /**
         * single tap event(do same things as OnClick Event)
         */
        void onSingleTap();
    }

    /**
     * Fine seek callback
     */
    public interface FineSeekListener {

        /**
         * current position used as the start of a fine seek
         */
        int getCurrentSeekTime();

        /**
         * clamp the seek position
         *
         * @param position the seek position
         */
        int clampSeekTime(int position);

        /**
         * check if enable fine seek
         *
         * @return the result: true enabled, or false disabled
         */
        boolean isFineSeekEnabled();

        /**
         * notify the start of fine seek
         */
        void onFineSeekStart();

        /**
         * notify the end of fine seek
         */
        void onFineSeekEnd();

        /**
         * notify current fine seek position
         *
         * @param position current seek position
         */
        int onFineSeekPosition(int position);

        /**
         * scale seek step
         *
         * @param step the step
         */
        int scaleSeekStep(int step);
    }

    /**
     * A user drag calls onSeekTo on each progress change and once more when the touch stops,
     * converting the percent back to milliseconds.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Logger.log(TAG, "onProgressChanged fromUser: " + fromUser);
            if (fromUser) {
                if (viewListener != null) {
                    // For example, a duration of 200000 ms at progress 40 seeks to 80000 ms.
                    viewListener.onSeekTo((int) ((totalTime * seekBar.getProgress()) / 100));
                }
                currentTimeView.setText(TimeUtils.formatDuration((int) (totalTime * progress / 100)));
                showControls();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            showControls();
            // Marks a drag in progress so isSeeking can report it until onStopTrackingTouch.
            seeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (viewListener != null) {
                viewListener.onSeekTo((int) ((totalTime * seekBar.getProgress()) / 100));
            }
            showControls();
            // The controls stay up while the bar is dragged and hide 2000 ms after release.
            hideControlsDelayed(2000);
            seeking = false;
        }
    };

    /**
     * Static, so it holds no implicit reference to the view; the view is reached only through the
     * WeakReference.
     */
    public static class HideControlsTask implements Runnable {
        public WeakReference<CustomVideoView> viewRef;

        public HideControlsTask(CustomVideoView view) {
            viewRef = new WeakReference<CustomVideoView>(view);
        }

        @Override
        public void run() {
            CustomVideoView view = viewRef.get();
            if (view == null) {
                // Nothing is done once the view has been garbage collected.
                return;
            }
            // Same hiding steps as hideControls; when paused, the play and pause buttons stay
            // visible.
            view.videoInfoLayout.setVisibility(View.INVISIBLE);
            view.topBarLayout.setVisibility(View.INVISIBLE);
            view.fullScreenBtn.setVisibility(View.GONE);
            if (view.playing) {
                view.pauseBtn.setVisibility(View.INVISIBLE);
                view.playBtn.setVisibility(View.INVISIBLE);
            }
        }
    }
}
