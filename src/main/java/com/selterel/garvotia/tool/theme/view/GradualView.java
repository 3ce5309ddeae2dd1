/*
 * Fills the whole view with a horizontal white gradient that is half-transparent at the left and
 * right edges and fully opaque in the middle. The paint and its shader are built on the first draw
 * and reused by every later draw.
 */
package com.selterel.garvotia.tool.theme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class GradualView extends View {

    private Paint paint;

    public GradualView(Context context) {
        super(context);
    }

    public GradualView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GradualView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // The gradient span is taken from the width and height at the first draw only; later draws
        // reuse this paint unchanged.
        if (paint == null) {
            paint = new Paint();

            int edgeColor = 0x80FFFFFF;
            int centerColor = 0xFFFFFFFF;

            // Stops at 0, 0.5 and 1 put the opaque colour exactly at the horizontal midpoint, e.g.
            // x = 50 on a 100-pixel-wide view, fading to alpha 0x80 at x = 0 and x = 100.
            float[] pos = new float[]{0, 0.5f, 1};
            int[] colors = new int[]{edgeColor, centerColor, edgeColor};
            // Both end points sit at mid-height, so the colour changes only along x and every row
            // looks the same.
            Shader shader = new LinearGradient(0, getHeight() / 2, getWidth(), getHeight() / 2, colors, pos, Shader.TileMode.REPEAT);
            paint.setShader(shader);
        }

        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
