/*
 * Passes orientation and reverse layout straight to LinearLayoutManager and adds no behaviour, so
 * it lays out exactly as that class does.
 */
package com.selterel.garvotia.module.tool.music.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The music list's layout manager.
 */
public class OffsetLinearLayoutManager extends LinearLayoutManager {

    public OffsetLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
