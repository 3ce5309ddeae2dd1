/*
 * Measures the time between Choreographer frames on the main thread. onStart sets running and
 * posts this callback; each doFrame posts the next one first. The first frame only records its
 * timestamp; after that, every frame reports the gap in ms and an estimated lost-frame count.
 * onStop removes the callback and resets the state, so a later start begins from a fresh baseline.
 */
package com.selterel.vidbox.pluginimpl.framewatcher;

import android.view.Choreographer;

import androidx.annotation.MainThread;

import app.lifecycle2.UiCallback;

public class FrameWatcher implements Choreographer.FrameCallback, UiCallback {

    public FrameListener listener;
    public boolean running = false;
    /**
     * -1 means no earlier frame has been seen yet.
     */
    public long lastFrameNanos = -1;
    public static final String TAG = "FrameWatcher";

    /**
     * The frame budget in ms, used as the divisor for the lost-frame estimate.
     */
    public int expectedFrameMs = 16;

    public FrameWatcher(FrameListener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return running;
    }

    @MainThread
    @Override
    public void onStart() {
        running = true;
        postNextFrame();
    }

    @MainThread
    @Override
    public void onStop() {
        stopAndReset();
    }

    @MainThread
    public void postNextFrame() {
        if (!isRunning()) {
            return;
        }
        // Removing any pending callback first keeps at most one queued; reset false keeps running
        // and the last timestamp.
        removeFrameCallback(false);
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // Posting before the calculation keeps the chain going; after stopAndReset, running is
        // false and nothing more is posted.
        postNextFrame();
        if (lastFrameNanos == -1) {
            lastFrameNanos = frameTimeNanos;
        } else {
            long gap = (frameTimeNanos - lastFrameNanos) / 1000000;
            // lost frames
            int lost = Math.max((int) (gap / expectedFrameMs) - 1, 0);
            if (listener != null) {
                listener.onFrameStats((int) gap, lost);
            }
            this.lastFrameNanos = frameTimeNanos;
        }
    }

    @MainThread
    public void stopAndReset() {
        removeFrameCallback(true);
    }

    @MainThread
    public void removeFrameCallback(boolean reset) {
        Choreographer choreographer = Choreographer.getInstance();
        choreographer.removeFrameCallback(this);
        if (reset) {
            running = false;
            lastFrameNanos = -1;
        }
    }

    public interface FrameListener {
        void onFrameStats(int gapMs, int lostFrames);
    }

}
