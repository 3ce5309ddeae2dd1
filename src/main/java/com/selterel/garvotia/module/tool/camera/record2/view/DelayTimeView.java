/*
 * Shows a large white bold number centered in the view and pulses its scale and alpha once per
 * second for a delay countdown. startDelayAnimation runs one linear animator over the whole delay.
 * On each frame it derives the number from the time left and passes the position inside the
 * current second to applyTimeState, which sets scale and alpha from the threshold and level
 * tables. startCountdown instead runs a single one-second pulse with a fixed number. The view
 * starts fully transparent and only applyTimeState makes it visible; a delay animator that ends
 * without being cancelled notifies the registered OnFinishListener.
 */
package com.selterel.garvotia.module.tool.camera.record2.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class DelayTimeView extends View {
    // 重新定义：缩放和透明度也都是第i秒到第i+1秒（i转换为字符串显示）
    // [0, 200)时间，缩放0.8-1.0，透明度0~1
    // [200, 600)时间，缩放和透明度都不变
    // [600, 1000)时间，缩放1.0~0.8，透明度1~0
    private static int[] timeThresholds = new int[]{0, 200, 600};
    /**
     * alphaLevels are ints, but applyTimeState multiplies their differences by a float factor, so
     * the interpolated alpha still comes out fractional.
     */
    private static int[] alphaLevels = new int[]{0, 1, 0};
    private static float[] scaleLevels = new float[]{0.8f, 1.0f, 0.8f};

    /**
     * Each start method cancels and replaces only its own animator, so both animators can run at
     * once and both then write scale and alpha.
     */
    public ValueAnimator tickAnimator;
    public ValueAnimator delayAnimator;

    /**
     * Number drawn by onDraw; the delay animator recomputes it every frame but invalidates only
     * when it changes, because scale and alpha are view properties that need no redraw.
     */
    private int displayCount = 0;
    private Paint textPaint;
    /**
     * Offset from the vertical center to the text baseline, computed once from the paint's font
     * metrics.
     */
    private float textBaseline;

    private DelayTimeView.OnFinishListener listener;

    public DelayTimeView(Context context) {
        this(context, null);
    }

    public DelayTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DelayTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private static float measureTextBaseline(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // top is negative and bottom positive, so -(top + bottom) / 2 moves the baseline down far
        // enough to put the middle of the font box on the given y; for example, top -150 and
        // bottom 40 give 55.
        return -metrics.top / 2.0f - metrics.bottom / 2.0f;
    }

    private void initPaint() {
        float textSize = 140;
        // 140 sp is converted to pixels using the display density and the user's font scale.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setShadowLayer(2, 0, 0, Color.BLACK);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        textBaseline = measureTextBaseline(textPaint);

        // The view starts invisible and nothing shows until an animation calls applyTimeState.
        setAlpha(0f);
    }

    /**
     * Expects milliseconds elapsed within one second; both callers pass 1000 minus a remainder,
     * which is always 1 to 1000, so the last segment never overshoots its levels.
     */
    private void applyTimeState(int timeInMillis) {
        float scale;
        float alpha;

        if (timeInMillis < timeThresholds[1]) {
            // Fade-in segment: at 100 ms the factor is 0.5, giving scale 0.9 and alpha 0.5.
            float scaleFactor = timeInMillis * 1.0f / timeThresholds[1];
            scale = (scaleLevels[1] - scaleLevels[0]) * scaleFactor + scaleLevels[0];
            alpha = (alphaLevels[1] - alphaLevels[0]) * scaleFactor + alphaLevels[0];
        } else if (timeInMillis < timeThresholds[2]) {
            scale = scaleLevels[1];
            alpha = alphaLevels[1];
        } else {
            // The divisor is a float, so there is no integer truncation: at 800 ms the factor is
            // (800 - 600) / 400 = 0.5, giving scale 0.9 and alpha 0.5, and at 1000 ms it reaches
            // scale 0.8 and alpha 0.
            float scaleFactor = (timeInMillis - timeThresholds[2]) / (1000f - timeThresholds[2]);
            scale = (scaleLevels[2] - scaleLevels[1]) * scaleFactor + scaleLevels[1];
            alpha = (alphaLevels[2] - alphaLevels[1]) * scaleFactor + alphaLevels[1];
        }

        setScaleX(scale);
        setScaleY(scale);
        setAlpha(alpha);
    }

    public void cancelDelayAnimation() {
        if (delayAnimator != null) {
            delayAnimator.cancel();
        }

        // A cancelled animator leaves the last applied alpha in place, so the number is hidden
        // explicitly here.
        setAlpha(0f);
    }

    /**
     * durationMs is both the animated range and the duration, so one animated unit equals one
     * millisecond and the time left can be read straight from the value.
     */
    public void startDelayAnimation(final int durationMs) {
        // Cancelling sets the old animator's own cancelled flag, so the replaced run never reaches
        // onFinished.
        if (delayAnimator != null) {
            delayAnimator.cancel();
        }

        delayAnimator = ValueAnimator.ofInt(0, durationMs);
        delayAnimator.setDuration(durationMs);
        delayAnimator.setInterpolator(new LinearInterpolator());
        delayAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                // realValue从durationMs到0
                int realValue = durationMs - animatedValue;

                // displayCount从durationMs / 1000 + 1递减到1
                int oldDisplayCount = displayCount;
                displayCount = realValue / 1000 + 1;
                if (oldDisplayCount != displayCount) {
                    invalidate();
                }
                // Subtracting the remainder from 1000 turns the time left in this second into the
                // time elapsed in it, so each digit fades in as it appears. With durationMs 3000
                // and animatedValue 1300, realValue is 1700, the number shown is 2, and
                // applyTimeState gets 300, which falls in the full-size steady segment.
                applyTimeState(1000 - realValue % 1000);
            }
        });

        delayAnimator.addListener(new ValueAnimator.AnimatorListener() {
            // Each start builds a new listener, so a flag set on an old animator never affects the
            // new one.
            private boolean cancelled = false;

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd when a running animator is cancelled, so
                // cancelDelayAnimation and a restart are kept from reaching onFinished.
                if (listener != null && !cancelled) {
                    listener.onFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        delayAnimator.start();
    }

    /**
     * Runs one one-second pulse with the number fixed at startTimeMillis / 1000 (3500 gives 3);
     * the number is not decremented and no finish callback is made.
     */
    public void startCountdown(int startTimeMillis) {
        if (tickAnimator != null) {
            tickAnimator.cancel();
        }

        tickAnimator = ValueAnimator.ofInt(0, 1000);
        tickAnimator.setDuration(1000);
        tickAnimator.setInterpolator(new LinearInterpolator());
        tickAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Passing 1000 minus the value runs the timeline backwards. The number fades in
                // over the first 400 ms through the last segment, holds for 400 ms, then fades out
                // over the final 200 ms. At value 100, applyTimeState gets 900, giving scale 0.85
                // and alpha 0.25.
                int animatedValue = (int) animation.getAnimatedValue();
                // animatedValue从0到1000
                applyTimeState(1000 - animatedValue % 1000);
            }
        });

        tickAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // Set before invalidate so the next draw already shows the new number.
        displayCount = startTimeMillis / 1000;

        invalidate();
        tickAnimator.start();
    }

    public void onCountdownReset() {

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Paint.Align.CENTER makes x the horizontal center of the text, and textBaseline shifts y
        // so the glyph box is centered vertically.
        canvas.drawText(String.valueOf(displayCount), getWidth() / 2, getHeight() / 2 + textBaseline, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int parentViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int parentViewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY takes the parent's size, AT_MOST takes the screen width capped by the parent's
        // limit, and UNSPECIFIED takes the full screen width; the height follows the same rule.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = parentViewWidth;
        } else {
            width = getResources().getDisplayMetrics().widthPixels;
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, parentViewWidth);
            }
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = parentViewHeight;
        } else {
            height = getResources().getDisplayMetrics().heightPixels;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, parentViewHeight);
            }
        }

        setMeasuredDimension(width, height);
    }


    /**
     * 延时bar动画结束监听
     */
    public interface OnFinishListener {
        void onFinished();
    }

    /**
     * Replaces any earlier listener; null means no onFinished call, since onAnimationEnd checks
     * for it.
     */
    public void setListener(DelayTimeView.OnFinishListener listener) {
        this.listener = listener;
    }

}
