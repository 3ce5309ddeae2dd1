/*
 * Clips the drawing of a RelativeLayout's children to a rectangle with rounded corners of radius
 * dpToPixel(context, 4). Each constructor sets the radius once, and every dispatchDraw rebuilds
 * the clip path from the current width and height before the children are drawn.
 */
package com.selterel.garvotia.tool.theme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.privatra.dorritro.library.commonutils.DimenUtils;

public class RoundRelativeLayout extends RelativeLayout {

    private int radius;

    public RoundRelativeLayout(Context context) {
        super(context);
        initRadius(context);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRadius(context);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRadius(context);
    }

    private void initRadius(Context context) {
        radius = DimenUtils.dpToPixel(context, 4);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        Path path = new Path();
        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = getWidth();
        rectF.bottom = getHeight();

        // The eight values are x and y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners; equal values give four identical circular corners.
        float[] radio = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};//四个圆角的半径

        path.addRoundRect(rectF, radio, Path.Direction.CCW);

        // The clip is applied before super.dispatchDraw so it covers the children; the layout's
        // own background, drawn earlier in View.draw, is not clipped here.
        canvas.clipPath(path);

        super.dispatchDraw(canvas);
    }
}
