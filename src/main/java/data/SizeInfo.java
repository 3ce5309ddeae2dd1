/*
 * Plain holder of the sizes the engine data reports. Each setter overwrites both numbers together,
 * and every field reads 0 until its setter is first called.
 */
package data;

import android.graphics.Rect;

/**
 * The video stream's size, the player frame's size and where in the frame the preview shows.
 */
public class SizeInfo {
    private int streamWidth;
    private int streamHeight;
    private int frameWidth;
    private int frameHeight;
    private final Rect previewRect = new Rect();

    public void setStreamSize(int width, int height) {
        streamWidth = width;
        streamHeight = height;
    }

    public void setFrameSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    public int getStreamWidth() {
        return streamWidth;
    }

    public int getStreamHeight() {
        return streamHeight;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    /**
     * Rect.set copies the four edges into this object's own Rect, so later changes to the caller's
     * rect do not reach it.
     */
    public void setPreviewRect(Rect rect) {
        previewRect.set(rect);
    }
}
