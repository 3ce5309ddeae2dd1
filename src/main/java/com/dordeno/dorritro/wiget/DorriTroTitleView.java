/*
 * A title bar that inflates a fixed layout into itself, reads XML attributes into public fields,
 * and then pushes those fields onto its child views through private update methods. The public
 * setters change one or more fields and rerun only the update methods that depend on them, so the
 * fields hold the state the children are rebuilt from. When the title is centred, a posted task
 * measures the visible icons and adjusts the title's padding to offset them. The icon and
 * right-view click setters wrap their listener in DebouncedClickListener.
 */
package com.dordeno.dorritro.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.privatra.dorritro.library.commonutils.DimenUtils;
import app.image.ImageOptions;
import app.image.GlideUtils;
import app.base.media.DebouncedClickListener;

import com.dordeno.dorritro.base.R;

import media.image.effect.transform.BorderTransformation;

/**
 * Describe：
 * 1. 可设置左右边icon的点击事件
 * 2. 可设置右边的布局
 */
public class DorriTroTitleView extends FrameLayout {

    /**
     * Image URLs for the left icons; setLeftIconSrc1/2 clear them and the URL setters zero the
     * matching resource id, so those setters leave only one source per icon.
     */
    public String leftIconUrl1;
    public String leftIconUrl2;

    public int rightIconPadding;

    public int leftIcon1Padding;
    public int leftIcon2Padding;

    /**
     * These initial values are the fallbacks when the XML omits an attribute, because the
     * constructor passes each current field value as the default.
     */
    public boolean showLeftIcon1 = true;
    public boolean showLeftIcon2 = false;

    public boolean roundLeftIcon1 = false;
    public boolean roundLeftIcon2 = true;

    public boolean showRightIcon = false;
    public boolean showRightView = false;

    public boolean showTitle = true;

    public boolean useDefaultBackground = true;
    public boolean titleTextCenter = true;

    public boolean showBottomDivider = true;

    public int titleColor = Color.BLACK;
    public int barBackground = Color.WHITE;

    /**
     * Child views assigned once in the constructor from the inflated layout; the update methods
     * and getters all work on these references.
     */
    public View rootView;
    public TextView titleView;
    public ImageView rightIconView;
    public ImageView leftIconView1;
    public ImageView leftIconView2;
    public TextView rightTextView;
    public View bottomLine;
    public FrameLayout rightContentView;

    public String title;
    /**
     * Drawable resource ids where 0 means none; with 0, the update methods skip setImageResource
     * and keep whatever image the view already has.
     */
    public int leftIconSrc1;
    public int leftIconSrc2;
    public int rightIconSrc;
    /**
     * A value of 0, the attribute default, keeps the layout's own text size; updateTitle passes
     * any positive value to TextView.setTextSize, which reads it as sp.
     */
    public int titleTextSize;


    public DorriTroTitleView(Context context) {
        this(context, null);
    }

    public DorriTroTitleView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so this FrameLayout becomes the parent of the inflated tree and
        // the findViewById calls below search that tree.
        LayoutInflater.from(context).inflate(R.layout.dorritro_base_titile_view, this, true);

        rootView = findViewById(R.id.title_view_root);
        titleView = findViewById(R.id.title_view_title);
        rightIconView = findViewById(R.id.title_view_right_icon);
        leftIconView1 = findViewById(R.id.title_view_left_icon_1);
        leftIconView2 = findViewById(R.id.title_view_left_icon_2);
        rightTextView = findViewById(R.id.title_view_right_follow);
        bottomLine = findViewById(R.id.title_view_bottom_line);
        rightContentView = findViewById(R.id.title_view_right_content_view);

        // No default style attribute or style resource is given, so each attribute not set on the
        // view falls back to the value passed in its read call below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DorriTroTitleView, 0, 0);

        try {

            showTitle = a.getBoolean(R.styleable.DorriTroTitleView_showTitle, showTitle);
            title = a.getString(R.styleable.DorriTroTitleView_title);
            leftIconSrc1 = a.getResourceId(R.styleable.DorriTroTitleView_leftIconSrc1, 0);
            leftIconSrc2 = a.getResourceId(R.styleable.DorriTroTitleView_leftIconSrc2, 0);
            rightIconSrc = a.getResourceId(R.styleable.DorriTroTitleView_rightIconSrc, 0);
            showLeftIcon1 = a.getBoolean(R.styleable.DorriTroTitleView_showLeftIcon1, showLeftIcon1);
            showLeftIcon2 = a.getBoolean(R.styleable.DorriTroTitleView_showLeftIcon2, showLeftIcon2);
            roundLeftIcon1 = a.getBoolean(R.styleable.DorriTroTitleView_roundAsCircleLeftIcon1, roundLeftIcon1);
            roundLeftIcon2 = a.getBoolean(R.styleable.DorriTroTitleView_roundAsCircleLeftIcon2, roundLeftIcon2);
            showRightIcon = a.getBoolean(R.styleable.DorriTroTitleView_showRightIcon, showRightIcon);
            showRightView = a.getBoolean(R.styleable.DorriTroTitleView_isShowRightView, showRightView);


            titleTextCenter = a.getBoolean(R.styleable.DorriTroTitleView_titleTextCenter, titleTextCenter);

            showBottomDivider = a.getBoolean(R.styleable.DorriTroTitleView_isShowBottomDivider, showBottomDivider);

            titleColor = a.getColor(R.styleable.DorriTroTitleView_titleColor, titleColor);
            barBackground = a.getColor(R.styleable.DorriTroTitleView_barBackground, barBackground);
            titleTextSize = a.getInt(R.styleable.DorriTroTitleView_titleTextSize, 0);
            useDefaultBackground = a.getBoolean(R.styleable.DorriTroTitleView_useDefaultBackground, useDefaultBackground);

        } finally {
            // Recycling in finally releases the TypedArray even if a read throws; it must not be
            // used after this.
            a.recycle();
        }


        // Applies every field once so the initial state matches the attributes. updateTitlePadding
        // runs last because it reads the icon visibilities set by the calls before it.
        updateBackground();
        updateLeftIcon1();
        updateLeftIcon2();
        updateRightIcon();
        updateRightView();
        updateTitle();
        updateBottomLine();
        updateTitlePadding();


    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel; for example, 10dp at density 2.75
     * gives 27.5 + 0.5 = 28.
     */
    private int toPixels(float dpValue) {
        return (int) (dpValue * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }


    /*============================= update layout =============================*/

    private void updateBottomLine() {
        bottomLine.setVisibility(showBottomDivider ? VISIBLE : GONE);
    }

    private void updateLeftIcon1() {
        // GONE takes the icon out of layout, which also removes its width from the centred-title
        // padding calculation.
        leftIconView1.setVisibility(showLeftIcon1 ? VISIBLE : GONE);
        if (showLeftIcon1) {
            // A resource id takes precedence over a URL for the same icon.
            if (leftIconSrc1 != 0) {
                leftIconView1.setImageResource(leftIconSrc1);
            } else if (!TextUtils.isEmpty(leftIconUrl1)) {
                // URL icons are not loaded for the first left icon
            }
        }
    }

    private void updateLeftIcon2() {
        leftIconView2.setVisibility(showLeftIcon2 ? VISIBLE : GONE);
        if (showLeftIcon2) {
            if (leftIconSrc2 != 0) {
                leftIconView2.setImageResource(leftIconSrc2);
            } else if (!TextUtils.isEmpty(leftIconUrl2)) {
                // The image comes from the URL with a 1dp white border transformation; this branch
                // runs only when no resource id is set for icon 2.
                GlideUtils.loadWithOptions(leftIconView2, leftIconUrl2,
                        ImageOptions.create().setTransformation(
                                new BorderTransformation(DimenUtils.dpToPx(1.0f), ContextCompat.getColor(getContext(), R.color.white))));
            }
        }
    }

    private void updateRightIcon() {
        rightIconView.setVisibility(showRightIcon ? VISIBLE : GONE);
        if (showRightIcon) {
            if (rightIconSrc != 0) {
                rightIconView.setImageResource(rightIconSrc);
            }
        }
    }

    private void updateRightView() {
        rightContentView.setVisibility(showRightView ? VISIBLE : GONE);
    }

    private void updateBackground() {
        // With the default background turned off, the XML or field colour barBackground is shown;
        // otherwise a fixed colour resource is used.
        if (!useDefaultBackground) {
            setBackgroundColor(Color.TRANSPARENT);
            setBackgroundColor(barBackground);
        } else {
            setBackgroundColor(getResources().getColor(R.color.color_title_bg));
        }
    }

    private void updateTitle() {
        titleView.setTextColor(titleColor);
        // Only positive sizes override the layout, so the attribute default of 0 leaves the text
        // size alone.
        if (titleTextSize > 0) {
            titleView.setTextSize(titleTextSize);
        }

        // INVISIBLE, unlike GONE, keeps the title's space in the bar when it is hidden.
        titleView.setVisibility(showTitle ? VISIBLE : INVISIBLE);
        // An empty or null title leaves the previously set text on screen instead of clearing it.
        if (showTitle && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        titleView.setGravity(titleTextCenter ? Gravity.CENTER : Gravity.LEFT);

    }

    private void updateTitlePadding() {
        // A left-aligned title gets no icon compensation, so its padding is left as it is.
        if (!titleTextCenter) {
            return;
        }
        // Posted so it runs after the pending layout pass, when getMeasuredWidth holds real sizes;
        // isShown counts an icon only if it and all its ancestors are visible.
        post(new Runnable() {
            @Override
            public void run() {
                int leftPadding = 0;
                if (leftIconView1.isShown()) {
                    leftPadding += leftIconView1.getMeasuredWidth();
                }

                if (leftIconView2.isShown()) {
                    leftPadding += leftIconView2.getMeasuredWidth();
                }

                int rightPadding = 0;
                if (rightIconView.isShown()) {
                    rightPadding += rightIconView.getMeasuredWidth();
                }
                int paddingDp10 = dpToPixels(DorriTroTitleView.this, 10);
                // The right padding grows by the left icons' widths and shrinks by the right
                // icon's width. For example, a 40px left icon, a 30px right icon and 10dp = 28px
                // give padding 28 on the left and 28 + 40 - 30 = 38 on the right.
                titleView.setPadding(paddingDp10, 0, paddingDp10 + leftPadding - rightPadding, 0);
            }
        });

    }

    /**
     * This static helper still needs an instance, because the density comes from that view's
     * context.
     */
    public static int dpToPixels(DorriTroTitleView view, float dp) {
        return view.toPixels(dp);
    }

    /*============================= public api =============================*/

    public void setRightContent(View view) {
        // Replaces any earlier custom content; whether it shows still depends on showRightView,
        // which updateRightView applies.
        if (rightContentView != null) {
            rightContentView.removeAllViews();
            rightContentView.addView(view);
        }
    }

    public View getBottomLine() {
        return bottomLine;
    }

    public ImageView getImageViewRightIcon(){
        return rightIconView;
    }

    public TextView getTextViewRight() {
        return rightTextView;
    }

    public TextView getTextViewTitle() {
        return titleView;
    }


    /**
     * Sets a fixed back drawable and forces icon 1 visible. Unlike setLeftIconClickListener1, this
     * attaches the listener without debouncing. The padding is recalculated because icon 1's width
     * may now count.
     */
    public void setDefaultBackIcon(OnClickListener onBackClickListener) {
        leftIconSrc1 = R.drawable.mast_general_back;
        leftIcon1Padding = toPixels(11);
        showLeftIcon1 = true;

        leftIconView1.setOnClickListener(onBackClickListener);
        updateLeftIcon1();
        updateTitlePadding();
    }

    public void setLeftIcon1Padding(int px) {
        leftIcon1Padding = px;
        updateLeftIcon1();
    }

    public void setLeftIcon2Padding(int px) {
        leftIcon2Padding = px;
        updateLeftIcon2();
    }

    public void setLeftIconClickListener1(OnClickListener onClickListener) {
        leftIconView1.setOnClickListener(new DebouncedClickListener(onClickListener));
    }

    public void setLeftIconClickListener2(OnClickListener onClickListener) {
        leftIconView2.setOnClickListener(new DebouncedClickListener(onClickListener));
    }

    public void setLeftIconSrc1(int leftIconSrc1) {
        this.leftIconSrc1 = leftIconSrc1;
        // Clearing the URL leaves the resource id as the only source for icon 1.
        this.leftIconUrl1 = "";
        updateLeftIcon1();
    }

    public void setLeftIconSrc2(int leftIconSrc2) {
        this.leftIconSrc2 = leftIconSrc2;
        this.leftIconUrl2 = "";
        updateLeftIcon2();
    }

    public void setLeftIconUrl1(String leftIconUrl1) {
        this.leftIconSrc1 = 0;
        this.leftIconUrl1 = leftIconUrl1;
        updateLeftIcon1();
    }

    public void setLeftIconUrl2(String leftIconUrl2) {
        this.leftIconSrc2 = 0;
        this.leftIconUrl2 = leftIconUrl2;
        updateLeftIcon2();
    }

    public void setLeftIconUrl2(String leftIconUrl2, @DrawableRes int failureImageId) {
        this.leftIconSrc2 = 0;
        this.leftIconUrl2 = leftIconUrl2;
        updateLeftIcon2();
    }

    public void setRightIconClickListener(OnClickListener onClickListener) {
        rightIconView.setOnClickListener(new DebouncedClickListener(onClickListener));
    }

    public void setRightIconPadding(int dp) {
        rightIconPadding = dp;
        updateRightIcon();
    }

    public void setRightIconSrc(int rightIconSrc) {
        this.rightIconSrc = rightIconSrc;
        updateRightIcon();
    }

    public void setRightViewClickListener(OnClickListener onClickListener) {
        rightContentView.setOnClickListener(new DebouncedClickListener(onClickListener));
    }

    /**
     * Showing or hiding an icon changes the widths the centred title compensates for, so this
     * setter and the two after it refresh the padding.
     */
    public void setShowLeftIcon1(boolean showLeftIcon1) {
        this.showLeftIcon1 = showLeftIcon1;
        updateLeftIcon1();
        updateTitlePadding();
    }

    public void setShowLeftIcon2(boolean showLeftIcon2) {
        this.showLeftIcon2 = showLeftIcon2;
        updateLeftIcon2();
        updateTitlePadding();
    }

    public void setShowRightIcon(boolean showRightIcon) {
        this.showRightIcon = showRightIcon;
        updateRightIcon();
        updateTitlePadding();
    }

    /**
     * Only stores the flag; the flag takes effect the next time updateTitle runs, for example
     * through setTitle or setTitleTextCenter.
     */
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setTitle(String title) {
        this.title = title;

        // A non-empty title forces the title visible; an empty or null one leaves showTitle as it
        // was.
        if (!TextUtils.isEmpty(title)) {
            this.showTitle = true;
        }

        updateTitle();
    }

    public void setTitleTextCenter(boolean titleTextCenter) {
        this.titleTextCenter = titleTextCenter;
        updateTitle();
    }

    public void setUseDefaultBackground(boolean useDefaultBackground) {
        this.useDefaultBackground = useDefaultBackground;
        updateBackground();
    }


}
