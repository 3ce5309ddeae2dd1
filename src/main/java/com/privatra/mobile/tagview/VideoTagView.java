/*
 * Abstract LinearLayout that shows one tag: it inflates one of three layouts chosen by a type
 * constant, keeps a value object, and displays the text that the abstract toTagText derives from
 * that object. The static factories build anonymous subclasses whose toTagText either delegates to
 * a TagDialogFragment.TagProvider or returns the string itself, then call bind. bind fills every
 * view reference, so it must run before setSelected, setText or any styling setter, which
 * dereference those fields. Selection is kept in this class's own field, and selecting redraws the
 * check icon and text colour.
 */
package com.privatra.mobile.tagview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public abstract class VideoTagView<T> extends LinearLayout {
    @Nullable
    public View tagCoverView;

    public static final String TAG_PREFIX = "# ";
    public TextView textView;
    public FrameLayout textLayout;
    public boolean checkable;
    public View checkIcon;
    public ImageView ivTagBg;
    public boolean selected;
    public String text;
    public T vo;
    @ColorInt
    public int defaultTextColor = 0xFF000000;
    public View foreView;
    /**
     * Type values accepted by getLayoutRes and bind; each selects a different layout resource.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_IN_GROUP = 1;
    public static final int TYPE_SPAN = 2;

    public static <S> VideoTagView<S> create(Context context, int type, S vo,
            @ColorInt int defaultColor, TagDialogFragment.TagProvider<S> provider) {
        // Anonymous subclass whose text comes from the provider, so callers need no subclass of
        // their own.
        final VideoTagView<S> tagView = new VideoTagView<S>(context, null) {
            @Override
            public String toTagText(S vo) {
                return provider.toText(vo);
            }
        };
        tagView.bind(type, vo, defaultColor);
        return tagView;
    }

    public static <S> VideoTagView<S> createDefault(Context context, S vo, TagDialogFragment.TagProvider<S> provider) {
        return create(context, TYPE_DEFAULT, vo, 0xFF000000, provider);
    }

    public static VideoTagView<String> createText(Context context, String text) {
        final VideoTagView<String> tagView = new VideoTagView<String>(context, null) {

            @Override
            public String toTagText(String vo) {
                return vo;
            }
        };
        tagView.bind(TYPE_SPAN, text, 0xFF000000);
        return tagView;
    }

    public static <S> VideoTagView<S> createColored(Context context, S vo, @ColorInt int defaultColor, TagDialogFragment.TagProvider<S> provider) {
        return create(context, TYPE_IN_GROUP, vo, defaultColor, provider);
    }

    public static <S> VideoTagView<S> createSpan(Context context, S vo, @ColorInt int defaultColor, TagDialogFragment.TagProvider<S> provider) {
        return create(context, TYPE_SPAN, vo, defaultColor, provider);
    }

    public VideoTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public VideoTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Any type other than the three constants, for example 5, falls back to the in-group layout,
     * the same as TYPE_IN_GROUP.
     */
    public final int getLayoutRes(int type) {
        switch (type) {
            case TYPE_DEFAULT:
                return R.layout.library_tagview_video_tag_view;
            case TYPE_IN_GROUP:
                return R.layout.library_tagview_video_tag_view_in_group;
            case TYPE_SPAN:
                return R.layout.library_tagview_video_tag_view_span;
        }
        return R.layout.library_tagview_video_tag_view_in_group;
    }

    public abstract String toTagText(T vo);

    public final void bind(int type, T vo, @ColorInt int defaultColor) {
        LayoutInflater inflater =
                (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final int layoutRes = getLayoutRes(type);
        // Inflating with attachToRoot true adds the layout's children under this view, which is
        // what lets the findViewById calls below find them.
        inflater.inflate(layoutRes, this, true);
        // vo is stored before toTagText runs, and the views are looked up before setTextColor and
        // setText use them.
        this.vo = vo;
        this.defaultTextColor = defaultColor;
        text = toTagText(vo);
        selected = false;
        textView = findViewById(R.id.mTextViewTag);
        checkIcon = findViewById(R.id.iconCheck);
        ivTagBg = findViewById(R.id.ivTagBg);
        textLayout = findViewById(R.id.textLayout);
        foreView = findViewById(R.id.tagForeView);
        textView.setTextColor(defaultColor);
        setText(text);
    }

    public ImageView getIvTagBg() {
        return ivTagBg;
    }

    public boolean isCheckable() {
        return checkable;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public T getVo() {
        return vo;
    }

    public void setForeViewVisible(int visible) {
        foreView.setVisibility(visible);
    }

    /**
     * Keeps the flag in this class's field, which isSelected returns. In edit mode only the flag
     * is recorded. Otherwise the check icon is shown or hidden, and the text colour is reset to
     * defaultTextColor, replacing any colour set through setTextColor.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (this.isInEditMode()) {
            return;
        }
        checkIcon.setVisibility(selected ? VISIBLE : GONE);
        textView.setTextColor(defaultTextColor);
    }

    public void setText(String text) {
        // Keeps the text field equal to what the TextView displays.
        this.text = text;
        textView.setText(text);
    }

    public void setTextBold(boolean bold) {
        if (bold) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    public void setTextColor(int textColor) {
        textView.setTextColor(textColor);
    }

    public void setTextSize(int textSize) {
        // TextView.setTextSize(float) treats the value as scaled pixels.
        textView.setTextSize(textSize);
    }

    public void setTextViewBg(int resid) {
        textView.setBackgroundResource(resid);
    }

    public void setTextViewBgColor(int color) {
        textView.setBackgroundColor(color);
    }

    /**
     * Height is always applied to both the container and the TextView. A width of 0 keeps the
     * current widths, so setWidthAndHeight(0, 40) changes only the heights. The cast requires the
     * TextView's layout params to be FrameLayout.LayoutParams. Both params objects are set back so
     * the views lay out again.
     */
    public void setWidthAndHeight(int width, int height) {
        ViewGroup.LayoutParams layoutParams = textLayout.getLayoutParams();
        layoutParams.height = height;
        if (width != 0) {
            layoutParams.width = width;
        }
        FrameLayout.LayoutParams textViewParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
        textViewParams.height = height;
        if (width != 0) {
            textViewParams.width = width;
        }
        textLayout.setLayoutParams(layoutParams);
        textView.setLayoutParams(textViewParams);
    }


    public void setTextViewBg(Drawable drawable) {
        textView.setBackground(drawable);
    }
}
