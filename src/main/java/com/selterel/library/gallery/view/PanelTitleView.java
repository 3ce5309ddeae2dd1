/*
 * A horizontal title bar that inflates the panel_title layout into itself. It holds a title text,
 * clear, dismiss and back icons, and a container for a custom title view. initView reads the title
 * text and size from XML attributes and looks up the child views. The public setters then only
 * attach listeners, change text or content, or toggle visibility. The shorter constructors chain
 * to the three-argument one, so initView runs once per instance.
 */
package com.selterel.library.gallery.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selterel.library.gallery.R;

public class PanelTitleView extends LinearLayout {

    private TextView titleText;
    private ImageView clearImage;
    private ImageView dismissImage;
    private ViewGroup titleLayout;
    private ImageView backImage;

    public PanelTitleView(Context context) {
        this(context, null);
    }

    public PanelTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanelTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.panel_title, this);
        setOrientation(HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PanelTitleView);
        clearImage = findViewById(R.id.image_clear);
        titleText = findViewById(R.id.text_title);
        String title = typedArray.getString(R.styleable.PanelTitleView_title_text);
        titleText.setText(title);
        // A missing title_size yields -1, and only a positive size overrides the layout's own text
        // size. The size is passed as pixels so it is not scaled a second time as sp.
        float size = typedArray.getDimensionPixelSize(R.styleable.PanelTitleView_title_size, -1);
        if (size > 0) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        // recycle hands the TypedArray back for reuse, so it must not be read after this line; the
        // remaining lookups use only findViewById.
        typedArray.recycle();

        dismissImage = findViewById(R.id.image_dismiss);
        titleLayout = findViewById(R.id.layout_title);
        backImage = findViewById(R.id.image_back);
    }

    public void setBackOnClickListener(OnClickListener listener) {
        backImage.setOnClickListener(listener);
    }

    /**
     * Visibility is set first and the matching show or dismiss animation then plays on the icon.
     * Hiding uses GONE, so the icon gives up its space.
     */
    public void setBackVisibility(boolean visibility) {
        if (visibility) {
            backImage.setVisibility(VISIBLE);
            backImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.icon_show));
        } else {
            backImage.setVisibility(GONE);
            backImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.icon_dismiss));
        }
    }

    public void setImageClearVisibility(boolean visibility) {
        // Unlike the back icon, hiding uses INVISIBLE, so the clear icon keeps its space in the
        // bar.
        clearImage.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    public void setOnClearClickListener(OnClickListener listener) {
        clearImage.setOnClickListener(listener);
    }

    public void setOnDismissClickListener(OnClickListener listener) {
        dismissImage.setOnClickListener(listener);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    /**
     * All children of the title container are removed before the new view is added, so the new
     * view ends up as its only child.
     */
    public void setTitleView(@NonNull View view) {
        titleLayout.removeAllViews();
        titleLayout.addView(view);
    }
}
