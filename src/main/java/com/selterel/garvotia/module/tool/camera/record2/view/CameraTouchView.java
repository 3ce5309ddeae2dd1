/*
 * Turns raw touches on the preview into TouchListener calls. ACTION_DOWN records the start point
 * and clears the point list; ACTION_UP then chooses between a sticker stroke, a filter swipe and a
 * focus tap, in that order. The owner sets mode, index and maxIndex, and the view updates index
 * itself after each swipe. Without a listener, no touch is consumed.
 */
package com.selterel.garvotia.module.tool.camera.record2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;

/**
 * The touch layer over the camera preview. In Filter mode a tap focuses there and a horizontal
 * swipe picks the next or previous filter; in Sticker mode a drag draws the doodle points. It
 * draws the focus ring where the last focus went.
 */
public class CameraTouchView extends View {
    public enum Mode {
        Filter, Sticker
    }

    public interface TouchListener {
        void onFocus(float x, float y);

        void onExposure(float value, boolean fromUser);

        boolean isStickerReady();

        void onStickerDraw(LinkedList<Point> points);

        void onStickerMove(LinkedList<Point> points);

        void onStickerEnd(LinkedList<Point> points);

        void onZoom(int value, boolean fromUser);

        void onStickerClear();

        void onStickerPoints(LinkedList<Point> points);

        void onFilterSelect(int index);

        void onSwapTap(float x, float y);

        void onSeek(float process, int min, int max);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TouchListener listener;
    private Mode mode = Mode.Filter;
    private final LinkedList<Point> points = new LinkedList<>();
    /**
     * focusX of -1 means no focus ring yet; onDraw draws only when it is 0 or more.
     */
    private float downX, downY, focusX = -1, focusY = -1;
    /**
     * maxIndex -1 disables swiping until setMaxIndex supplies the last filter index.
     */
    private int index, maxIndex = -1, zoom, exposure = 50;

    public CameraTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.YELLOW);
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMaxIndex(int maxIndex) {
        this.maxIndex = maxIndex;
    }

    public void setZoomValue(int zoom) {
        this.zoom = zoom;
    }

    public void setExposure(int exposure) {
        this.exposure = exposure;
    }

    public void setFocusPoint(float x, float y) {
        focusX = x;
        focusY = y;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return false;
        }
        // Coordinates are truncated to whole pixels for the doodle points.
        Point point = new Point((int) event.getX(), (int) event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Each down starts a fresh list, in Filter mode as well.
                points.clear();
                // isStickerReady is asked on every event, so a stroke can begin or stop
                // mid-gesture if its answer changes.
                if (mode == Mode.Sticker && listener.isStickerReady()) {
                    points.add(point);
                    // Listeners receive a copy, so a list they keep does not see later points or
                    // the next clear.
                    listener.onStickerDraw(new LinkedList<>(points));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == Mode.Sticker && listener.isStickerReady()) {
                    points.add(point);
                    listener.onStickerMove(new LinkedList<>(points));
                }
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (mode == Mode.Sticker && listener.isStickerReady()) {
                    points.add(point);
                    listener.onStickerEnd(new LinkedList<>(points));
                } else if (Math.abs(dx) > getWidth() / 4f && maxIndex >= 0) {
                    // A left swipe (dx < 0) steps to the next index and a right swipe to the
                    // previous one, clamped to 0..maxIndex: at index 0 a right swipe stays at 0
                    // and onSeek reports -1, 0, 0.
                    int next = Math.max(0, Math.min(maxIndex, index + (dx < 0 ? 1 : -1)));
                    listener.onSeek(dx < 0 ? 1f : -1f, index, next);
                    // The view keeps the new index itself, so the next swipe steps from it.
                    index = next;
                    listener.onFilterSelect(next);
                } else if (Math.abs(dx) < 20 && Math.abs(event.getY() - downY) < 20) {
                    setFocusPoint(event.getX(), event.getY());
                    listener.onFocus(event.getX(), event.getY());
                }
                return true;
        }
        // Other actions, such as cancel, fall back to View's own handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (focusX >= 0) {
            // A 60 px ring around the last focus point, which stays until a new focus point is
            // set.
            canvas.drawCircle(focusX, focusY, 60, paint);
        }
    }
}
