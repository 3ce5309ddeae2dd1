/*
 * Draws a rule-of-thirds grid and a border over the image this view shows, as the frame of a crop
 * area. Each layout pass records the view's size in viewBounds, in the view's own coordinates.
 * onDraw then lets the image view draw its content and paints the grid and border on top, using
 * paints built once per constructor.
 */
package com.selterel.library.gallery.crop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.selterel.library.gallery.R;

public class CropImageView extends AppCompatImageView {

    /**
     * White 3-pixel stroke shared by the border and both pairs of guidelines.
     */
    private Paint strokePaint;
    /**
     * Fill paint whose colour comes from the black_50 colour resource.
     */
    private Paint fillPaint;

    /**
     * Holds the view's size with its origin at 0,0. It stays empty until the first layout, so
     * earlier draws produce zero-size shapes.
     */
    @NonNull
    private RectF viewBounds = new RectF();

    public CropImageView(Context context) {
        super(context);
        initPaints(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void drawFrame(@NonNull Canvas canvas) {
        // draw border
        final float guidelineWidth = getResources().getDimension(R.dimen.guide_line_width);
        // Each edge is moved inward by half the guide_line_width dimension. A stroke straddles its
        // path, so without this inset half of a border that wide would be clipped at the view's
        // edges.
        canvas.drawRect(viewBounds.left + guidelineWidth / 2, viewBounds.top + guidelineWidth / 2,
                viewBounds.right - guidelineWidth / 2, viewBounds.bottom - guidelineWidth / 2, strokePaint);
    }

    private void drawDimmedArea(@NonNull Canvas canvas){
        final float left = viewBounds.left;
        final float top = viewBounds.top;
        final float right = viewBounds.right;
        final float bottom = viewBounds.bottom;

        //top
        canvas.drawRect(left,top,right,top,fillPaint);

        //bottom
        canvas.drawRect(viewBounds.left,bottom,viewBounds.right,viewBounds.bottom,fillPaint);

        //left
        canvas.drawRect(viewBounds.left,top,left,bottom,fillPaint);

        //right
        canvas.drawRect(right,top,viewBounds.right,bottom,fillPaint);
    }

    private void drawGuideLines(@NonNull Canvas canvas) {

        final float left = viewBounds.left;
        final float top = viewBounds.top;
        final float right = viewBounds.right;
        final float bottom = viewBounds.bottom;

        // The grid splits the view into thirds. For a 300 by 600 view, vertical lines fall at
        // x=100 and x=200 and horizontal lines at y=200 and y=400.
        float offset = viewBounds.width() / 3.0F;
        canvas.drawLine(left + offset, top, left + offset, bottom, strokePaint);
        canvas.drawLine(right - offset, top, right - offset, bottom, strokePaint);
        offset = viewBounds.height() / 3.0F;
        canvas.drawLine(left, top + offset, right, top + offset, strokePaint);
        canvas.drawLine(left, bottom - offset, right, bottom - offset, strokePaint);

    }

    private void initPaints(@NonNull Context context) {
        final Resources resources = context.getResources();

        strokePaint = createStrokePaint(resources);
        fillPaint = createFillPaint(resources);
    }

    private Paint createStrokePaint(@NonNull Resources resources) {
        final Paint paint = new Paint();

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3.0F);
        paint.setColor(Color.parseColor("#ffffff"));

        return paint;
    }

    private Paint createFillPaint(@NonNull Resources resources) {
        final Paint paint = new Paint();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(resources.getColor(R.color.black_50));

        return paint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The superclass draws the image first, so the grid and the border are painted over it.
        super.onDraw(canvas);
        drawGuideLines(canvas);
        drawFrame(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The canvas in onDraw uses the view's own coordinates, so only the size is kept. A layout
        // from left 100 to right 400 gives a width of 300 starting at 0.
        viewBounds = new RectF(0f, 0f, right - left, bottom - top);
    }
}
