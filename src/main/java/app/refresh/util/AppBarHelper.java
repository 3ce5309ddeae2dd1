/*
 * Links a refresh layout to the AppBarLayouts inside a CoordinatorLayout content view, and
 * forwards each app bar offset change as two flags to an OnAppBarOffsetListener.
 */
package app.refresh.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.refresh.layout.RefreshKernel;
import app.refresh.listener.OnAppBarOffsetListener;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarHelper {

    public static void bindAppBar(View content, RefreshKernel kernel, final OnAppBarOffsetListener listener) {
        // Any Throwable is swallowed, including a linkage error if a referenced class is absent at
        // run time, so binding then just does not happen.
        try {
            if (content instanceof CoordinatorLayout) {
                // Nested scrolling is turned off only for CoordinatorLayout content; other content
                // leaves the kernel untouched.
                kernel.getRefreshLayout().setEnableNestedScroll(false);
                addAppBarListeners((ViewGroup) content, listener);
            }
        } catch (Throwable ignored) {
        }
    }

    private static void addAppBarListeners(ViewGroup layout, final OnAppBarOffsetListener listener) {
        // Only direct children are checked, from last to first, and every AppBarLayout found gets
        // its own listener; binding twice registers twice.
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            View view = layout.getChildAt(i);
            if (view instanceof AppBarLayout) {
                AppBarLayout appBar = (AppBarLayout) view;
                appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // Offset is 0 when the bar is fully expanded and falls to minus the total
                        // scroll range. With a range of 300, an offset of 0 gives atTop true, -300
                        // gives complete true, and -120 gives both false.
                        listener.onAppBarOffset(verticalOffset >= 0, (verticalOffset + appBarLayout.getTotalScrollRange() <= 0));
                    }
                });
            }
        }
    }

}
