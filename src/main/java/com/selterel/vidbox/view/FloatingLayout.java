/*
 * Draggable round icon that reports its position to a PositionListener while dragged and opens
 * ToolBoxActivity on a short tap. On down it records the finger's offset inside the view, the
 * start position and the time. On move it forwards the current position with that offset, in the
 * same argument order as BaseFloatingWindow.updatePosition. On up it animates x to the nearer
 * screen edge with a bounce, and counts the gesture as a tap if the finger moved under 5 px within
 * 500 ms.
 */
package com.selterel.vidbox.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import com.selterel.vidbox.R;
import com.selterel.vidbox.page.ToolBoxActivity;

/**
 * 圆点
 */
public class FloatingLayout extends ImageView {
    //图片在屏幕上的位置
    public float currX, currY;
    // 触摸时，手指在imageView上位置
    public float touchY, touchX;
    public Context mContext;
    public boolean isDrag = false;
    public PositionListener positionListener;
    public Rect visibleFrame = new Rect();
    /**
     * Subtracted from both raw coordinates in onTouchEvent; at its default of 0, only the visible
     * frame's top shifts y.
     */
    public int statusBarHeight = 0;

    public float downCurrY;

    public float downCurrX;

    public long downTime;

    public View.OnClickListener clickListener;

    public FloatingLayout(Context context) {  // 只有在new的时候才会调用
        this(context, null);
    }

    public void setOnLayoutListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }

    public FloatingLayout(Context context, AttributeSet attrs) {  // 在布局中使用会调用这个
        this(context, attrs, 0);  // 调用有三个参数的
    }

    public FloatingLayout(Context context, AttributeSet attrs, int defStyleAttr) {  // 有style属性
        this(context, attrs, defStyleAttr, 0);
    }

    public FloatingLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {  // 有style属性
        super(context, attrs, defStyleAttr);
        mContext = context;

        // Every constructor chains to this one, so each instance starts with the round launcher
        // icon.
        setImageResource(R.mipmap.ic_launcher_round);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //获取APP区域
        Rect outRect = new Rect();
        // The visible display frame marks the app area; its top is subtracted so y is measured
        // from below the status bar.
        getWindowVisibleDisplayFrame(outRect);
        //手指的位置坐标
        currX = event.getRawX() - statusBarHeight;
        currY = event.getRawY() - (outRect.top + statusBarHeight);
        new StringBuilder().append("currX").append(currX).append("====currY").append(currY);
        switch (event.getAction()) {
            // 按下事件
            case MotionEvent.ACTION_DOWN:
                // getX and getY are relative to this view, so they hold the grip offset used for
                // the whole drag.
                touchX = event.getX();
                touchY = event.getY();
                downCurrX = currX;
                downCurrY = currY;
                downTime = System.currentTimeMillis();
                break;
            //移动事件
            case MotionEvent.ACTION_MOVE:
                new StringBuilder().append("mTouchX").append(touchX).append("====mTouchY").append(touchY);
                new StringBuilder().append("x").append(currX).append("====y").append(currY);
                notifyMove(currX, currY, touchX, touchY);
                break;
            // 抬起事件
            case MotionEvent.ACTION_UP:
                // Snapping runs on every release, taps included.
                snapToEdge(outRect);
                // Example: pressing at (100, 200) and releasing at (103, 198) after 300 ms is a
                // tap; a 6 px move or a 600 ms hold is not.
                if (Math.abs(currX - downCurrX) < 5 && Math.abs(currY - downCurrY) < 5) {

                    if (System.currentTimeMillis() - downTime < 500) {
                        // 点击事件
                        openToolBox();
                    }
                }

                break;
        }

        // Returning true claims the whole gesture, so MOVE and UP events keep arriving here.
        return true;
    }

    public final void openToolBox() {
        Intent intent = new Intent(mContext, ToolBoxActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        mContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public final void snapToEdge(Rect outRect) {
        int to = 0;
        // Integer half width; for example, in a 1080 px wide area, a release at x=600 animates to
        // 1080 and one at x=400 to 0.
        if (currX  > outRect.width() / 2) {
            to = outRect.width();
        }
        // Used as the static ValueAnimator factory, this animates a plain float from currX to the
        // edge rather than a property of the view.
        ValueAnimator valueAni = ObjectAnimator.ofFloat(currX, to);
        valueAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each step writes the animated x back and reports it with the same grip offset,
                // so the listener moves the window along with the animation.
                currX = (float) animation.getAnimatedValue();
                notifyMove(currX, currY, touchX, touchY);
            }
        });
        // 500 ms total, with BounceInterpolator making the icon bounce as it settles at the edge.
        valueAni.setDuration(500);
        valueAni.setInterpolator(new BounceInterpolator());
        valueAni.start();
    }

    public final void notifyMove(float currX, float currY, float touchX, float touchY) {
        // Without a listener, positions are still computed but nothing moves.
        if (positionListener != null) {
            positionListener.onPositionChanged(currX, currY, touchX, touchY);
        }
    }

    public interface PositionListener {
        public void onPositionChanged(float x, float y, float touchX, float touchY);
    }
}
