/*
 * Draws bars from waves across the full width, a tinted rectangle for the start–end window and a
 * line at the play position, all mapped from milliseconds to pixels by the track duration. A drag
 * shifts the window by the matching time from where it stood at touch-down, through moveTo, which
 * keeps its length within the limits and inside the track. Touches are ignored until the view has
 * a width and a positive duration.
 */
package com.selterel.garvotia.module.widget.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The waveform of a track with a clip window over it. Dragging moves the window (its length
 * stays between the min and max limits, in ms); the played position is drawn as a line.
 */
public class MusicClipView extends View {

    public interface ClipListener {
        void onClipDragged(int start, int end, boolean touchEnd);

        void onClipReleased(int start, int end, boolean touchEnd);
    }

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ClipListener listener;
    private Float[] waves = new Float[0];
    private int minLimit;
    private int maxLimit;
    private long duration;
    private int start;
    private int end;
    private long progress;
    private float downX;
    private int downStart;

    public MusicClipView(Context context) {
        this(context, null);
    }

    public MusicClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.LTGRAY);
        clipPaint.setColor(Color.argb(96, 255, 160, 0));
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStrokeWidth(3);
        setMinimumHeight((int) (64 * getResources().getDisplayMetrics().density));
    }

    public void setMinMaxLimit(int min, int max) {
        minLimit = min;
        maxLimit = max;
    }

    public void setListener(ClipListener listener) {
        this.listener = listener;
    }

    public void setWaves(Float[] waves) {
        this.waves = waves == null ? new Float[0] : waves;
        invalidate();
    }

    public void setMusicDuration(long duration) {
        this.duration = duration;
        invalidate();
    }

    public void setStartEnd(int start, int end) {
        this.start = start;
        this.end = end;
        invalidate();
    }

    public void setMusicProgress(long progress) {
        this.progress = progress;
        invalidate();
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    private float msToX(long ms) {
        // With a 1000 px wide view and a 200000 ms track, 50000 ms maps to x = 250; a duration of
        // 0 or less puts everything at x = 0.
        return duration <= 0 ? 0 : getWidth() * (float) ms / duration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        if (waves.length > 0) {
            float bar = (float) getWidth() / waves.length;
            for (int i = 0; i < waves.length; i++) {
                // Null amplitudes draw as silence and values above 1 are cut to 1, so a bar fits
                // within the view height.
                float amp = waves[i] == null ? 0 : Math.min(1f, waves[i]);
                // Each bar is at least 2 px tall, so silent parts still show a line; bars fill 60%
                // of their slot, leaving a gap.
                float half = Math.max(1f, amp * h / 2f);
                canvas.drawRect(i * bar, h / 2f - half, i * bar + bar * 0.6f, h / 2f + half, wavePaint);
            }
        }
        canvas.drawRect(msToX(start), 0, msToX(end), h, clipPaint);
        float x = msToX(progress);
        canvas.drawLine(x, 0, x, h, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (duration <= 0 || getWidth() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downStart = start;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                boolean up = event.getAction() == MotionEvent.ACTION_UP;
                // Pixel travel becomes time, measured from the touch-down point: dragging 100 px
                // right on a 1000 px view of a 200000 ms track asks for a start 20000 ms later.
                moveTo(downStart + (int) ((event.getX() - downX) * duration / getWidth()));
                if (listener != null) {
                    // On ACTION_UP the listener gets onClipDragged with touchEnd true and then
                    // onClipReleased; moves give only onClipDragged with false.
                    listener.onClipDragged(start, end, up);
                    if (up) {
                        listener.onClipReleased(start, end, true);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Moves the window so it starts at newStart, keeping its length and staying inside the track.
     */
    private void moveTo(int newStart) {
        int length = end - start;
        // A window shorter than the minimum, such as a 0-length one before setStartEnd, is widened
        // to minLimit, or to the whole track if that is shorter.
        if (length < minLimit) {
            length = (int) Math.min(minLimit, duration);
        }
        // A maxLimit of 0 or less means no upper cap.
        if (maxLimit > 0 && length > maxLimit) {
            length = maxLimit;
        }
        // Clamps the start to 0 through duration minus length: with a 60000 ms track and a 15000
        // ms window, asking for 50000 gives start 45000 and end 60000.
        start = (int) Math.max(0, Math.min(newStart, duration - length));
        end = start + length;
        invalidate();
    }
}
