/*
 * The constructor gives the view a solid blue fill with 12 dp corners and white text, replacing
 * any background or text color set in XML.
 */
package com.dordeno.dorritro.wiget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view on a rounded, filled background.
 */
public class RoundedTextView extends AppCompatTextView {

    public RoundedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF3D7BF7);
        // At density 3 this gives a 36 px radius.
        background.setCornerRadius(12 * context.getResources().getDisplayMetrics().density);
        setBackground(background);
        setTextColor(0xFFFFFFFF);
    }
}
