/*
 * A horizontal row that inflates its title layout into itself, reads the title text and an
 * optional pixel size from XML attributes, and lets callers change the text or swap in a custom
 * view.
 */
package com.selterel.library.widget.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selterel.library.widget.R;

public class PanelTitleView extends LinearLayout {
    private TextView titleText;

    private ViewGroup titleLayout;

    public PanelTitleView(Context context) {
        this(context, null);
    }

    public PanelTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanelTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.library_widget_panel_title,this);
        setOrientation(HORIZONTAL);

        // 初始化数据
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PanelTitleView);
        titleText = findViewById(R.id.text_title);
        String titleTextValue = typedArray.getString(R.styleable.PanelTitleView_title_text);
        titleText.setText(titleTextValue);

        // A default of -1 marks the attribute as absent; only positive sizes are applied, in
        // pixels, because the value is already converted.
        float size = typedArray.getDimensionPixelSize(R.styleable.PanelTitleView_title_size,-1);
        if (size > 0){
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }

        typedArray.recycle();
        // Looked up after inflation because the container comes from the inflated layout.
        titleLayout = findViewById(R.id.layout_title);

    }

    public void setTitle(CharSequence title){
        titleText.setText(title);
    }

    public void setTitleView(@NonNull View titleView){
        // Clearing the container first keeps exactly one custom view, so repeated calls replace
        // rather than stack.
        titleLayout.removeAllViews();
        titleLayout.addView(titleView);
    }
}
