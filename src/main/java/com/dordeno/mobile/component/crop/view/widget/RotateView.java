/*
 * A horizontal rotation ruler from -45 to 45 degrees, dragged or flung by the user, with the
 * view's scroll offset standing for the angle. onSizeChanged derives the scroll limits and degrees
 * per pixel from the width. onTouchEvent turns drags into scrollBy and fast releases into an
 * OverScroller fling, which computeScroll advances frame by frame. Every offset passes through the
 * clamped scrollTo, which reports the rounded angle to the listener. The listener gets
 * onScrollStart on the first move of a drag and onScrollEnd when a slow release or a fling
 * finishes.
 */
package com.dordeno.mobile.component.crop.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.annotation.Nullable;

import com.privatra.dorritro.library.commonutils.DimenUtils;

import java.math.BigDecimal;

public class RotateView extends View {

    public static final String TAG = "RotateView";

    /**
     * Obtained on the first touch and recycled on up or cancel.
     */
    public VelocityTracker velocityTracker;

    public OverScroller scroller;

    /**
     * X of the previous touch event, so each move scrolls by the finger's delta since then.
     */
    public float lastTouchX = 0;

    /**
     * Set in onSizeChanged; scrollTo clamps to them, and they map exactly to -45 and 45 degrees.
     */
    public int maxScrollX, minScrollX;

    public Paint solidPaint, activePaint;

    public Paint labelPaint;

    public float edgePadding;

    public ScaleChangeListener scaleChangeListener;

    //每一个像素对应的角度
    public float degreesPerPixel;

    /**
     * Set on the first move of a drag so onScrollStart fires once, and cleared when onScrollEnd is
     * sent.
     */
    public boolean isScrolling = false;

    public RotateView(Context context) {
        super(context);

        initPaints();
    }

    public RotateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    public RotateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
    }

    public final void initPaints() {
        scroller = new OverScroller(getContext());
        edgePadding = DimenUtils.contextDpToPx(getContext(),8);

        solidPaint = new Paint();
        solidPaint.setColor(Color.parseColor("#424649"));
        solidPaint.setStrokeCap(Paint.Cap.ROUND);
        solidPaint.setStrokeWidth(DimenUtils.dpToPx(1));

        activePaint = new Paint();
        activePaint.setColor(Color.parseColor("#424649"));
        activePaint.setStrokeCap(Paint.Cap.ROUND);
        activePaint.setStrokeWidth(DimenUtils.dpToPx(1));
        labelPaint = new Paint();
        labelPaint.setTextSize(DimenUtils.spToPx(getContext(),10f));
        labelPaint.setColor(Color.parseColor("#7D7E80"));
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The two limits report exactly -45 and 45; between them the angle is degreesPerPixel *
     * scrollX rounded half-up to one decimal, e.g. width 1000 px and 20 px padding give 0.09375
     * per pixel, so scrollX 100 reports 9.4.
     */
    public final void notifyScaleChanged(int scrollX) {
        float degrees = -1;
        if (scrollX == minScrollX) degrees = -45;
        if (scrollX == maxScrollX) degrees = 45;
        if (degrees == -1) {
            degrees = new BigDecimal(degreesPerPixel * scrollX).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        }

        if (scaleChangeListener != null) {
            scaleChangeListener.onScaleChanged(degrees);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // The first call advances the fling; the second reports whether it has now ended, and only
        // then is onScrollEnd sent.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            if (!scroller.computeScrollOffset() && scaleChangeListener != null) {
                isScrolling = false;
                scaleChangeListener.onScrollEnd();
            }

            // Keeps requesting frames while the fling is still running.
            postInvalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Ticks sit every 3 degrees from -45 to 45, 31 in all, each 1 dp wide between 8 dp side
        // paddings; the width left over is split into 30 equal gaps.
        float cursorDeltaDistance = (getWidth() - DimenUtils.contextDpToPx(getContext(),8) * 2 - DimenUtils.dpToPx(1) * 31) / 30f;
        float startX = DimenUtils.contextDpToPx(getContext(),8);
        for (int i = -45; i <= 45; i += 3) {
            // Multiples of 15 (-45, -30, ... 45, seven in all) get a longer tick and a number
            // label below it.
            if (i % 15 == 0) {
                canvas.drawLine(startX, DimenUtils.dpToPx(12), startX, DimenUtils.dpToPx(24), activePaint);
                canvas.drawText(i + "", startX, DimenUtils.dpToPx(42), labelPaint);
            } else {
                canvas.drawLine(startX, DimenUtils.dpToPx(16), startX, DimenUtils.dpToPx(24), solidPaint);
            }
            startX += DimenUtils.dpToPx(1) + cursorDeltaDistance;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The ruler moves half the width minus the padding either way from 0, so the full travel
        // of width - 2 * edgePadding covers 90 degrees.
        maxScrollX = (int) (getWidth() * 0.5f - edgePadding);
        minScrollX = (int) (-getWidth() * 0.5f + edgePadding);

        degreesPerPixel = 90f / (getWidth() - edgePadding * 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling so the finger takes over.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger right gives a negative dx, which lowers scrollX.
                float dx = lastTouchX - x;
                lastTouchX = x;
                if (scaleChangeListener != null) {
                    if (!isScrolling) {
                        isScrolling = true;
                        scaleChangeListener.onScrollStart();
                    }
                }
                // scrollBy goes through the overridden scrollTo, so the offset stays clamped and
                // the listener hears each new angle.
                scrollBy((int) dx, 0);
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the platform maximum.
                velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.getMaximumFlingVelocity());
                float xVelocity = velocityTracker.getXVelocity();

                if (Math.abs(xVelocity) > ViewConfiguration.getMinimumFlingVelocity()) {
                    // Velocity is negated because the scroll offset moves opposite to the finger;
                    // the fling's bounds of half the width are narrowed by the clamp in scrollTo
                    // as computeScroll applies each step.
                    scroller.fling(getScrollX(), 0, -(int) xVelocity, 0,
                            -getWidth() / 2, getWidth() / 2, 0, 0);
                    postInvalidate();
                } else {
                    // A slow release ends the gesture at once, with no fling.
                    if (scaleChangeListener != null) {
                        isScrolling = false;
                        scaleChangeListener.onScrollEnd();
                    }
                }

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (x < minScrollX) x = minScrollX;
        if (x > maxScrollX) x = maxScrollX;
        // Unchanged offsets are skipped, so the listener is not told the same angle twice.
        if (x != getScrollX()) {
            super.scrollTo(x, y);
            notifyScaleChanged(x);
        }
    }

    public void setScaleChangeByScrollListener(ScaleChangeListener listener) {
        scaleChangeListener = listener;
    }

    public interface ScaleChangeListener {

        void onScrollStart();

        void onScaleChanged(float scale);

        void onScrollEnd();
    }
}
