/*
 * Fades a text view between full and 30% opacity until stopAnimating clears the animation.
 */
package com.selterel.garvotia.module.tool.camera.record2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The recorded time in seconds; it blinks while recording.
 */
public class RecordTimeTextView extends AppCompatTextView {
    public RecordTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimating() {
        // Each fade takes 500 ms, and REVERSE with INFINITE repeats fades it back up, so one blink
        // lasts 1 s.
        AlphaAnimation blink = new AlphaAnimation(1, 0.3f);
        blink.setDuration(500);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        startAnimation(blink);
    }

    public void stopAnimating() {
        clearAnimation();
    }
}
