/*
 * Tracks two flags across taps. started becomes true on the first released tap, which calls
 * onStart, and stays true for the life of the view, so onStart fires at most once. recording
 * toggles on each later tap, after onRecordChanged has reported its old value. Taps are ignored
 * while touch is disabled, the button is not record-clickable, or no listener is set.
 */
package com.selterel.garvotia.module.tool.camera.record2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The shoot button: the first tap starts a recording, later taps pause and resume it. It draws a
 * white ring with a red dot, a red square while recording, grey while it can't be pressed.
 */
public class RecordButton extends View {
    public interface RecordListener {
        void onStart();

        /** Tells whether it was recording when tapped. */
        void onRecordChanged(boolean isRecording);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecordListener listener;
    private boolean started, recording;
    private boolean recordClickable = true, touchEnabled = true;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public void setRecordClickable(boolean clickable) {
        recordClickable = clickable;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to views beneath.
        if (!touchEnabled || !recordClickable || listener == null) {
            return false;
        }
        // Only ACTION_UP acts, but returning true for the down event keeps the rest of the gesture
        // coming to this view.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (!started) {
                started = true;
                recording = true;
                listener.onStart();
            } else {
                // The listener gets the state before the tap: true means it was recording and this
                // tap pauses.
                listener.onRecordChanged(recording);
                recording = !recording;
            }
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        paint.setStyle(Paint.Style.STROKE);
        // The ring is drawn at radius r - r/8 with a stroke of r/8: for r = 80 it is centred at 70
        // with a 10 px stroke, so it stays inside the view.
        paint.setStrokeWidth(r / 8);
        paint.setColor(recordClickable ? Color.WHITE : Color.GRAY);
        canvas.drawCircle(cx, cy, r - r / 8, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(recordClickable ? Color.RED : Color.DKGRAY);
        if (recording) {
            // The recording square spans r/3 each way, about 53 px across for r = 80; the idle dot
            // has radius 0.6r, which is 48 for r = 80.
            canvas.drawRect(cx - r / 3, cy - r / 3, cx + r / 3, cy + r / 3, paint);
        } else {
            canvas.drawCircle(cx, cy, r * 0.6f, paint);
        }
    }
}
