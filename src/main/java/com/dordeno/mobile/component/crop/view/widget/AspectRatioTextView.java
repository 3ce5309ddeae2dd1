/*
 * A selectable label for one aspect ratio, whose width and height parts come from XML attributes
 * or an AspectRatio model. Each time the parts change, ratio is recomputed and the text is
 * refreshed, showing the title or "X:Y". In the selected state the text takes the active color and
 * onDraw adds a filled dot near the bottom. getRatio(true) flips the stored orientation before
 * returning it.
 */
package com.dordeno.mobile.component.crop.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dordeno.mobile.component.crop.R;
import com.dordeno.mobile.component.crop.model.AspectRatio;

import java.util.Locale;

public class AspectRatioTextView extends AppCompatTextView {

    /**
     * Width and height parts of the ratio; swapRatio exchanges them in place.
     */
    public float ratioX, ratioY;

    /**
     * ratioX / ratioY, or 0 when either part is 0; a ratio of 0 is never swapped.
     */
    public float ratio;

    public String title;

    public Paint paint;

    public int dotSize;
    /**
     * The dot's center is lifted by dotSize times this factor from the bottom-based position
     * computed in onDraw.
     */
    public final float dotOffsetFactor = 1.5f;
    /**
     * Reused by onDraw so each draw does not allocate a new Rect.
     */
    public final Rect clipBounds = new Rect();

    public AspectRatioTextView(Context context) {
        this(context, null);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context.obtainStyledAttributes(attrs, R.styleable.ucrop_AspectRatioTextView));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AspectRatioTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        readAttributes(context.obtainStyledAttributes(attrs, R.styleable.ucrop_AspectRatioTextView));
    }

    /**
     * The selected state takes the given color and every other state takes the widget color; the
     * null check covers a call made before readAttributes has created the paint.
     */
    public final void applyColor(@ColorInt int color) {
        if (paint != null) {
            paint.setColor(color);
        }
        int textViewNotSelectedColor = ContextCompat.getColor(getContext(), R.color.ucrop_color_widget);
        setTextColor(new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{}
                },
                new int[]{
                        color,
                        textViewNotSelectedColor
                }
        ));
    }

    /**
     * With isOr true the stored parts are swapped in place and the label is refreshed before
     * returning, so repeated true calls alternate: 16:9 returns 0.5625 and, with no title, shows
     * 9:16; the next call returns about 1.778.
     */
    public float getRatio(boolean isOr) {
        if (isOr) {
            swapRatio();
            updateTitle();
        }
        return ratio;
    }

    /**
     * The title and both parts must be read before updateTitle runs; the TypedArray is recycled
     * last, so it cannot be used once this returns.
     */
    public final void readAttributes(@NonNull TypedArray attributes) {
        setGravity(Gravity.CENTER_HORIZONTAL);
        title = attributes.getString(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_title);
        ratioX = attributes.getFloat(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_x, 0);
        ratioY = attributes.getFloat(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_y, 0);

        ratio = ratioX == 0 || ratioY == 0 ? 0 : ratioX / ratioY;

        dotSize = getContext().getResources().getDimensionPixelSize(R.dimen.ucrop_size_dot_scale_text_view);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        updateTitle();
        applyColor(getResources().getColor(R.color.ucrop_color_widget_active));
        attributes.recycle();
    }

    /**
     * A non-empty title wins; otherwise both parts are truncated to int, so 16f and 9f show as
     * 16:9, and 1.5f would show as 1.
     */
    public final void updateTitle() {
        if (!TextUtils.isEmpty(title)) {
            setText(title);
        } else {
            setText(String.format(Locale.US, "%d:%d", (int) ratioX, (int) ratioY));
        }
    }

    public final void swapRatio() {
        // A nonzero ratio means both parts are nonzero, so the division after the swap never
        // divides by zero.
        if (ratio != 0) {
            float temp = ratioX;
            ratioX = ratioY;
            ratioY = temp;

            ratio = ratioX / ratioY;
        }
    }

    public void setActiveColor(@ColorInt int color) {
        applyColor(color);
        // applyColor only changes the paint and text colors; invalidate repaints the dot with the
        // new color.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dot is drawn only while selected, centered horizontally in the clip bounds, with
        // radius dotSize / 2.
        if (isSelected()) {
            canvas.getClipBounds(clipBounds);
            float cX = (clipBounds.right - clipBounds.left) / 2f;
            float cY = (clipBounds.bottom - clipBounds.top / 2f) - dotSize * dotOffsetFactor;
            canvas.drawCircle(cX, cY, dotSize / 2f, paint);
        }
    }

    /**
     * Replaces the title and both parts, recomputes ratio with the same zero rule as
     * readAttributes, then refreshes the text.
     */
    public void setAspectRatio(@NonNull AspectRatio aspectRatio) {
        title = aspectRatio.getAspectRatioTitle();
        ratioX = aspectRatio.getAspectRatioX();
        ratioY = aspectRatio.getAspectRatioY();

        ratio = ratioX == 0 || ratioY == 0 ? 0 : ratioX / ratioY;

        updateTitle();
    }
}
