/*
 * Draws an image clipped to a circle centered in the view, with an optional translucent black
 * layer on top. The circle path is rebuilt in onSizeChanged and again on attach once a size is
 * known. onDraw clips to the path before drawing the image and the layer, so both stay inside the
 * circle.
 */
package com.selterel.garvotia.module.tool.camera.record2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FilterCircleImageView extends AppCompatImageView{
    private boolean showMask = false;
    private int viewWidth;
    private int viewHeight;
    /**
     * Null until the first size change; while null, onDraw draws without clipping.
     */
    private Path maskPath;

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

    private void init(){

    }

    private void updateMaskPath(){
        maskPath = new Path();
        // Integer halves of the width serve as both center x and radius, so a 101 by 101 view gets
        // center (50, 50) and radius 50; the height sets only center y.
        maskPath.addCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, Path.Direction.CW);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewWidth != 0 && viewHeight != 0){
            updateMaskPath();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (maskPath != null){
            canvas.clipPath(maskPath);
        }
        super.onDraw(canvas);
        if (showMask){
            // Drawn after the image while the circle clip is still active, so only the circular
            // area is darkened.
            canvas.drawColor(0x99000000);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //View大小发生变化时重新计算path
        if (w != oldw || h != oldh){
            viewWidth = w;
            viewHeight = h;
            updateMaskPath();
        }
    }

    public void setMask(boolean mask){
        showMask = mask;
        invalidate();
    }
}
