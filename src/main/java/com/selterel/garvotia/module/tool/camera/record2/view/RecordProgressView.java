/*
 * Draws a horizontal bar where totalMs spans the full width. A translucent white background comes
 * first, then the clip lengths from times laid end to end, then a white tick at minMs, then a cyan
 * tick at the larger of position and progress. Every setter stores its value and calls invalidate,
 * so the next frame redraws from all current fields, whatever order the setters ran in.
 */
package com.selterel.garvotia.module.tool.camera.record2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewView;

/**
 * The record progress bar: one segment per clip (the last one red while marked for deletion), a
 * mark at the shortest allowed length, and the music position.
 */
public class RecordProgressView extends View implements ICameraPreviewView.RecordProgress, ICameraPreviewView.MusicTrimView {
    private final Paint paint = new Paint();
    private float[] times = new float[0];
    /**
     * totalMs starts at 1 and setTotalMs clamps it to at least 1, so the divisions in onDraw never
     * divide by zero.
     */
    private int totalMs = 1, minMs, progress, position;
    private boolean deleteCheck;

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalMs(int totalMs) {
        this.totalMs = Math.max(1, totalMs);
        invalidate();
    }

    public void setMinMs(int minMs) {
        this.minMs = minMs;
        invalidate();
    }

    public void setTimes(float[] times) {
        this.times = times;
        invalidate();
    }

    public void setDeleteCheck(boolean check) {
        deleteCheck = check;
        invalidate();
    }

    @Override
    public boolean isActive() {
        // Active only while visible with at least one clip recorded.
        return getVisibility() == VISIBLE && times.length > 0;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), x = 0;
        paint.setColor(0x66FFFFFF);
        canvas.drawRect(0, 0, w, h, paint);
        for (int i = 0; i < times.length; i++) {
            // A clip's width is its share of totalMs times the width, starting where the previous
            // clip ended: a 1500 ms clip with totalMs 15000 on a 300 px bar spans 30 px.
            float end = x + times[i] / totalMs * w;
            paint.setColor(deleteCheck && i == times.length - 1 ? Color.RED : Color.YELLOW);
            // Stopping 2 px short of end leaves a gap between neighbouring clips, while the next
            // clip still starts at end.
            canvas.drawRect(x, 0, end - 2, h, paint);
            x = end;
        }
        paint.setColor(Color.WHITE);
        // The cast comes before the division so that minMs smaller than totalMs does not truncate
        // to 0: minMs 3000, totalMs 15000 and w 300 put the tick at 60 px.
        float min = (float) minMs / totalMs * w;
        canvas.drawRect(min - 1, 0, min + 1, h, paint);
        // Whichever of music position and record progress is further along sets the cyan tick,
        // which is skipped while both are 0.
        float pos = (float) Math.max(position, progress) / totalMs * w;
        if (pos > 0) {
            paint.setColor(Color.CYAN);
            canvas.drawRect(pos - 1, 0, pos + 1, h, paint);
        }
    }
}
