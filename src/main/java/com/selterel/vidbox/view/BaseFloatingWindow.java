/*
 * Base for overlay windows. Subclasses supply a layout resource and view setup; the constructor
 * inflates contentView and calls initViews. show and hide add or remove that view through a
 * WindowHelper obtained with the application context, and the shown flag makes repeated calls do
 * nothing. updatePosition moves the window through layoutParams, so it needs show to have run
 * first.
 */
package com.selterel.vidbox.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import floatwindow.WindowHelper;

/**
 * 悬浮窗
 */
public abstract class BaseFloatingWindow extends FrameLayout {

    public FloatingLayout floatingLayout;
    public WindowManager.LayoutParams layoutParams;
    public WindowHelper windowHelper;
    public View contentView;
    public Context appContext;
    public boolean shown = false;
    public AnimatorSet animator;

    /**
     * getResId and initViews are called from this constructor, so subclass overrides run before
     * the subclass's own field initialisers.
     */
    public BaseFloatingWindow(Context context) {
        super(context);
        appContext = context.getApplicationContext();
        // Inflated with no parent, so the window manager supplies its size and placement when the
        // view is added.
        contentView = LayoutInflater.from(context).inflate(getResId(), null);
        windowHelper = WindowHelper.getInstance(appContext);
        initViews();
    }

    public abstract int getResId();

    public abstract void initViews();

    public void show() {
        if (shown) {
            return;
        }
        shown = true;
        // New params are built on every show, so a position set by updatePosition is lost after
        // hide; the window starts at top-left gravity, 600 px down.
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 600;
        // 类型
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // 设置flag
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        layoutParams.flags = flags;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The hook runs after the defaults, so a subclass can override any of them, such as x and
        // y.
        applyLayoutParams(layoutParams);
        windowHelper.addView(contentView, layoutParams);
    }

    public void applyLayoutParams(WindowManager.LayoutParams layoutParams) {
    }

    public void hide() {
        if (!shown) {
            return;
        }
        shown = false;
        windowHelper.removeView(contentView);
    }

    /**
     * @param x     表示圆点位置的横坐标
     * @param y     表示圆点位置的纵坐标
     * @param downX 表示在拖动圆点时，手指落在圆点上时的横坐标
     * @param downY 表示在拖动圆点时，手指落在圆点上时的纵坐标
     */
    public void updatePosition(float x, float y, float downX, float downY) {
        // Example: a finger at raw (300, 900) that first touched the view at (40, 20) places the
        // window at (260, 880), keeping the grip point under the finger.
        layoutParams.x = (int) (x - downX);
        layoutParams.y = (int) (y - downY);
        windowHelper.updateViewLayout(contentView, layoutParams);
    }

    public boolean isShowing() {
        return shown;
    }
}
