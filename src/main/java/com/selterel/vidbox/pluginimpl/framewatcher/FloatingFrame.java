/*
 * Floating overlay that displays frame timing from its own FrameWatcher. The watcher calls
 * onFrameStats on each frame with the gap and the lost-frame count; this updates the text and
 * keeps the largest loss seen. onStart and onStop only forward to the watcher, and a clear button
 * resets the maximum.
 */
package com.selterel.vidbox.pluginimpl.framewatcher;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selterel.vidbox.R;
import com.selterel.vidbox.view.BaseFloatingWindow;

import app.lifecycle2.UiCallback;

public class FloatingFrame extends BaseFloatingWindow implements UiCallback, FrameWatcher.FrameListener {

    /**
     * The base constructor calls initViews before this class's field initialisers run, so fields
     * assigned in initViews must not have initialisers of their own.
     */
    public TextView textView;
    public TextView maxLostView;
    public TextView clearView;
    public int maxLost = 0;
    /**
     * Passes this as the listener, so the watcher's reports come back to onFrameStats.
     */
    public FrameWatcher frameWatcher = new FrameWatcher(this);

    public FloatingFrame(Context context) {
        super(context);
    }

    @Override
    public void onFrameStats(int gapMs, int lostFrames) {
        if (textView != null) {
            textView.setText(gapMs + "ms -- " + lostFrames + "frames lost");
        }
        // Only a new peak updates the max label; for example, losses of 3, 1 and 5 show 3 and then
        // 5.
        if (lostFrames > maxLost) {
            maxLostView.setText(lostFrames + "max lost");
            maxLost = lostFrames;
        }
    }

    @Override
    public void onStart() {
        frameWatcher.onStart();
    }

    @Override
    public void onStop() {
        frameWatcher.onStop();
    }

    @Override
    public int getResId() {
        return R.layout.vidbox_floating_view_frame;
    }

    @Override
    public void initViews() {
        textView = contentView.findViewById(R.id.floating_text);
        maxLostView = contentView.findViewById(R.id.floating_max);
        clearView = contentView.findViewById(R.id.floating_clear);
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting both the counter and the label means the next loss above 0 becomes the
                // new maximum.
                maxLost = 0;
                maxLostView.setText("0max lost");
            }
        });
    }

    @Override
    public void applyLayoutParams(WindowManager.LayoutParams layoutParams) {
        // Replaces the base default y of 600, so this window sits at the top-left corner.
        layoutParams.x = 0;
        layoutParams.y = 0;
    }
}
