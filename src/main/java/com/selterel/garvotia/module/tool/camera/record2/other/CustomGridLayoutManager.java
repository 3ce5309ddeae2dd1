package com.selterel.garvotia.module.tool.camera.record2.other;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The filter strip's layout manager; the scroll listener reads the first visible filter from it.
 */
public class CustomGridLayoutManager extends GridLayoutManager {
    public CustomGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
