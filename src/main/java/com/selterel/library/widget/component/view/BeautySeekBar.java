/*
 * Draws a horizontal track and a circular thumb, turning touch positions into a progress value
 * from 0 to max. Touch handling writes progress directly and reports start, change and stop to a
 * listener, throttling change reports during a drag. setProgress stores a value and posts a change
 * report through a Handler. Drawing is split between two inner drawer classes that read the outer
 * progress, max and thumbWidth on every draw. Colors come from XML attributes with fallbacks and
 * are copied into the drawers' paints once, in init.
 */
package com.selterel.library.widget.component.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.selterel.library.widget.R;

/**
 * Beauty's seekbar.
 *
 * The seekbar origin is on left.
 *
 */
public class BeautySeekBar extends View {
    private OnProgressChangeListener listener;

    /**
     * Created on the constructing thread, so posted callbacks run on that thread's looper.
     */
    private Handler handler = new Handler();

    private long max = 100;
    private long progress = 0;

    private DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    /**
     * Thumb diameter in whole pixels; for example, 10dp at density 3 gives 30px. Half of it is
     * kept clear at each end so the circle never leaves the view.
     */
    public float thumbWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,displayMetrics);
    /**
     * Time of the last change report during a drag, used to space reports more than 60ms apart.
     */
    private long lastNotifyTime;

    private ColorStateList progressColor;//leftColor
    private ColorStateList lineColor;

    private LineDrawer lineDrawer;
    private ThumbDrawer thumbDrawer;

    public BeautySeekBar(Context context) {
        super(context);
        init(context, null);
    }

    public BeautySeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BeautySeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // 初始化数据
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BeautySeekBar);

        // A missing attribute falls back to a fixed color here and for the line color below.
        progressColor = typedArray.getColorStateList(R.styleable.BeautySeekBar_seek_bar_progress_color);
        if (progressColor == null) {
            progressColor = ColorStateList.valueOf(0xFFFFFFFF);
        }

        lineColor = typedArray.getColorStateList(R.styleable.BeautySeekBar_seek_bar_line_color);
        if (lineColor == null){
            lineColor = ColorStateList.valueOf(0xFF323145);
        }
        typedArray.recycle();


        // Built after the colors are resolved because each drawer copies their default color into
        // its Paint; changing the colors later would not reach the paints.
        lineDrawer = new LineDrawer();
        thumbDrawer = new ThumbDrawer();

    }

    public long getMax() {
        return max;
    }

    public long getProgress() {
        return progress;
    }

    @Override
    public void onDetachedFromWindow() {
        if (lineDrawer != null){
            lineDrawer.release();
        }
        if (thumbDrawer != null){
            thumbDrawer.release();
        }
        super.onDetachedFromWindow();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Starting the clock on touch-down means a move within the first 60ms does not
                // trigger a change report.
                lastNotifyTime = System.currentTimeMillis();
                thumbDrawer.dragging = true;
                // Maps x to progress as (x - thumbWidth/2) / (width - thumbWidth) * max. Example:
                // width 330, thumb 30, x 165 gives 150/300*100 = 50. An x of 10 gives a negative
                // value, which the next line clamps to 0.
                progress = (long) (((x - thumbWidth/2) / getProgressWidth()) * max);
                progress = progress >= 0 ? progress : 0;
                progress = progress <= max ? progress : max;
                if (listener != null) {
                    listener.onStartTracking(this, progress);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                progress = (long) (((x - thumbWidth/2) / getProgressWidth()) * max);
                progress = progress >= 0 ? progress : 0;
                progress = progress <= max ? progress : max;

                long notifyTime = System.currentTimeMillis();
                // Moves inside the 60ms window update and redraw the thumb but send no report, so
                // the final value reliably reaches the listener only through onStopTracking.
                if (listener != null && notifyTime - lastNotifyTime > 60){
                    listener.onProgressChanged(this, progress, true);
                    lastNotifyTime = notifyTime;
                }

                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                thumbDrawer.dragging = false;
                if (listener != null) {
                    listener.onStopTracking(this, progress);
                }

                invalidate();
                break;
            }
            default:
                break;
        }
        // Consuming every event keeps the following move and up events coming to this view.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The line is drawn first so the thumb paints over the point where the filled and unfilled
        // parts meet.
        lineDrawer.drawLines(canvas);
        thumbDrawer.drawThumb(canvas);
    }

    /**
     * postInvalidate allows calls from any thread; the current progress is not re-clamped to the
     * new max.
     */
    public void setMax(long progress) {
        this.max = progress;
        postInvalidate();
    }

    public void setOnSeekBarChangeListener(OnProgressChangeListener listener){
        this.listener = listener;
    }

    public void setProgress(long progress) {
        setProgress(progress, false);
    }

    /**
     * The value is stored without clamping. The posted report reads this.progress when it runs, so
     * several quick calls each report the latest value, with fromUser false.
     */
    public void setProgress(long progress, boolean blockCallBack) {
        this.progress = progress;

        postInvalidate();
        if (!blockCallBack){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onProgressChanged(BeautySeekBar.this, BeautySeekBar.this.progress, false);
                    }
                }
            });
        }

    }

    /**
     * The distance the thumb centre can travel, the full width minus one thumb diameter.
     */
    private float getProgressWidth(){
        return getWidth() - thumbWidth;
    }

    public interface OnProgressChangeListener {
        void onStartTracking(BeautySeekBar lptSeekBar, long progress);

        void onProgressChanged(BeautySeekBar lptSeekBar, long progress, boolean fromUser);

        void onStopTracking(BeautySeekBar lptSeekBar, long progress);
    }


    /*****************************************    Drawer classes   *****************************************/
    public class LineDrawer{
        private Paint unfilledPaint;
        private Paint filledPaint;

        public LineDrawer() {
            // Track thickness of 3dp, truncated to whole pixels; round caps extend each segment's
            // ends slightly.
            float lineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,3,displayMetrics);

            unfilledPaint = new Paint();
            unfilledPaint.setColor(lineColor.getDefaultColor());
            unfilledPaint.setStrokeWidth(lineWidth);
            unfilledPaint.setStrokeCap(Paint.Cap.ROUND);

            filledPaint = new Paint();
            filledPaint.setColor(progressColor.getDefaultColor());
            filledPaint.setStrokeWidth(lineWidth);
            filledPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        public void release(){}

        public void drawLines(Canvas canvas) {
            float leftLineStartX = thumbWidth/2;
            // The 1f forces float division. Example: progress 50, max 100, progress width 300,
            // thumb 30 gives 15 + 150 = 165, the same x at which the unfilled part starts and the
            // thumb is centred.
            float leftLineEndX = thumbWidth/2 + progress*1f/max*getProgressWidth();

            canvas.drawLine(leftLineStartX,getHeight()/2,leftLineEndX,getHeight()/2,filledPaint);

            float rightLineStartX = thumbWidth/2 + progress*1f/max*getProgressWidth();
            float rightLineEndX = getWidth() - thumbWidth/2;

            canvas.drawLine(rightLineStartX,getHeight()/2,rightLineEndX,getHeight()/2,unfilledPaint);
        }

    }

    public class ThumbDrawer{
        public Paint thumbPaint;
        public final float thumbScale = 1.2f;


        public boolean dragging;

        public ThumbDrawer() {
            thumbPaint = new Paint();
            thumbPaint.setAntiAlias(true);
            thumbPaint.setColor(progressColor.getDefaultColor());
        }

        public void release(){}

        public void drawThumb(Canvas canvas) {
            // Uses the same formula as the track split, so the thumb stays centred on the boundary
            // between filled and unfilled.
            float thumbCircleMiddleX = thumbWidth/2 + progress*1f/max*getProgressWidth();
            float thumbCircleMiddleY = getHeight()/2;
            canvas.drawCircle(thumbCircleMiddleX,thumbCircleMiddleY,thumbWidth/2,thumbPaint);
        }
    }
}
