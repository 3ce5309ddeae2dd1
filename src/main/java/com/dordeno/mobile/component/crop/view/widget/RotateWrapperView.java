/*
 * Hosts a RotateView that fills it and paints a fixed center marker over it, so the ruler scrolls
 * beneath a marker that stays put. The listener setter and resetScroll pass straight through to
 * the child.
 */
package com.dordeno.mobile.component.crop.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.privatra.dorritro.library.commonutils.DimenUtils;

public class RotateWrapperView extends ViewGroup {

    public RotateView rotateView;

    public Paint gridPaint;

    public RotateWrapperView(Context context) {
        super(context);

        initViews();
    }

    public RotateWrapperView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public RotateWrapperView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    /**
     * The child is created in code here and sized to fill the wrapper in onLayout.
     */
    public final void initViews() {
        gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#421CFF"));
        gridPaint.setStrokeCap(Paint.Cap.ROUND);
        gridPaint.setStrokeWidth(DimenUtils.dpToPx(2));
        rotateView = new RotateView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rotateView.setLayoutParams(lp);

        addView(rotateView);
    }

    /**
     * Goes through the child's clamped scrollTo, so the listener is told the new angle whenever
     * the ruler was off center.
     */
    public void resetScroll() {
        rotateView.scrollTo(0, 0);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Drawing after the children puts the marker on top of the ruler; only the child scrolls,
        // so the marker stays at the horizontal center.
        super.dispatchDraw(canvas);

        //draw location mark
        canvas.drawLine(getWidth() / 2 - DimenUtils.dpToPx(1), 0,
                getWidth() / 2 - DimenUtils.dpToPx(1), DimenUtils.dpToPx(24), gridPaint);
    }

    public RotateView getRotateView() {
        return rotateView;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The child is laid out again only when the wrapper's size or position changes, and always
        // fills it.
        if (changed) {
            rotateView.layout(0, 0, r - l, b - t);
        }
    }

    public void setScaleChangeByScrollListener(RotateView.ScaleChangeListener listener) {
        rotateView.setScaleChangeByScrollListener(listener);
    }
}
