/*
 * A ViewPager with a canScroll switch. While the switch is false, both touch hooks return false
 * without running the ViewPager logic, so the pager neither takes touches from its children nor
 * drags. setCurrentItem called from code still changes pages.
 */
package com.dordeno.dorritro.wiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping between pages can be switched off; pages then change only from code.
 */
public class ControllableScrollViewPager extends ViewPager {

    private boolean canScroll = true;

    public ControllableScrollViewPager(Context context) {
        super(context);
    }

    public ControllableScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits: with canScroll false, super is never called, so no drag starts
        // being tracked.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
