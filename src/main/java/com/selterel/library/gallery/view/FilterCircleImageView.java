/*
 * Draws its image clipped to a circle and can lay a translucent dark layer over it. onSizeChanged
 * records the size and rebuilds the clip path, and onAttachedToWindow rebuilds it again when a
 * size is already known. onDraw applies the path before the image is painted, so nothing is
 * clipped until a size has been reported.
 */
package com.selterel.library.gallery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 全选正圆角的图片
 */
public class FilterCircleImageView extends AppCompatImageView {

    private int width;
    private int height;
    private Path clipPath;
    private boolean mask = false;

    public FilterCircleImageView(Context context) {
        super(context);
        init();
    }

    public FilterCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    /**
     * The circle is centred in the view with a radius of half the width, using integer division.
     * For a 101×80 view this gives centre (50, 40) and radius 50, so a view wider than it is tall
     * is also cut off at the top and bottom.
     */
    private void updateClipPath() {
        clipPath = new Path();
        clipPath.addCircle(width / 2, height / 2, width / 2, Path.Direction.CW);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (width != 0 && height != 0) {
            updateClipPath();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clipping must come before super.onDraw so that the image itself is cut to the circle.
        // With a null path the whole rectangle is drawn.
        if (clipPath != null) {
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
        // The overlay is drawn after the image and inside the same clip, so only the circular area
        // is darkened.
        if (mask) {
            canvas.drawColor(0x99000000);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            width = w;
            height = h;
            updateClipPath();
        }
    }

    /**
     * invalidate asks for a redraw so the overlay change shows at once.
     */
    public void setMask(boolean mask) {
        this.mask = mask;
        invalidate();
    }
}
