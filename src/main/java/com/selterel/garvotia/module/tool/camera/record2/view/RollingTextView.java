package com.selterel.garvotia.module.tool.camera.record2.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The name of the filter under the finger: shows the title at the progress through the filter
 * list, and while swiping the title of the filter it moves to.
 */
public class RollingTextView extends AppCompatTextView {
    private List<String> data = new ArrayList<>();

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    /** progress 0..1 over the list. */
    public void setProgress(float progress) {
        if (data.isEmpty()) {
            setText("");
            return;
        }
        int index = Math.max(0, Math.min(data.size() - 1, Math.round(progress * (data.size() - 1))));
        setText(data.get(index));
    }

    /** Moving from one filter to another: the target's title once past half way. */
    public void setProgressBetween(float progress, int from, int to) {
        int index = Math.abs(progress) >= 0.5f ? to : from;
        if (index >= 0 && index < data.size()) {
            setText(data.get(index));
        }
    }
}
