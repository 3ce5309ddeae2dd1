/*
 * A ViewPager that, when a finger lifts, switches to whichever page the touch landed on, so that
 * partly visible neighbouring pages can be tapped to select them. findTouchedChild hit-tests the
 * raw screen position of the event against each child, and dispatchTouchEvent turns the child it
 * hits into a page index before handing the event to ViewPager as usual.
 */
package com.dordeno.dorritro.home.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ClipViewPager extends ViewPager {

    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The horizontal bounds come from the child's screen position and the vertical bounds from the
     * pager's, so any height inside the pager counts. All bounds are exclusive, the first matching
     * child in child order wins, and null means no child was hit.
     */
    public final View findTouchedChild(MotionEvent event) {
        final int childCount = getChildCount();
        int[] location = new int[2];
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.getLocationOnScreen(location);
            int left = location[0];
            int right = location[0] + child.getWidth();
            this.getLocationOnScreen(location);
            int top = location[1];
            int bottom = location[1] + this.getHeight();
            final float x = event.getRawX();
            final float y = event.getRawY();
            if (x > left && x < right && y > top && y < bottom) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_UP is inspected; super is always called afterwards, so swipes and other
        // events keep ViewPager's normal handling.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            final View child = findTouchedChild(ev);
            if (child != null) {
                // Page views are kept in the order they were added, not by page, so the page comes
                // from how far the child lies from the shown one, a page width and margin each.
                final int index = getCurrentItem() + Math.round((float) (child.getLeft() - getPaddingLeft() - getScrollX())
                        / (child.getWidth() + getPageMargin()));
                // Skips the call when the touched page is already current, avoiding a redundant
                // scroll.
                if (getCurrentItem() != index) {
                    setCurrentItem(index);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }
}
