/*
 * Shared show and hide logic for the editor's panels. The first show inflates the subclass layout
 * into the given container, hooks the optional title bar's dismiss and clear buttons, and then
 * hands the view to onViewCreated. Later shows and dismisses reuse that same view and only toggle
 * its visibility with the show and dismiss animations. The showing flag is the one piece of state
 * both directions read: it decides whether a show must animate again and whether a finished hide
 * may set the view to GONE.
 */
package com.selterel.library.gallery.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.LayoutRes;

import com.selterel.library.gallery.R;
import com.selterel.library.gallery.view.PanelTitleView;

/**
 * Panel基类
 */
public abstract class BasePanel implements Panel {


    /**
     * Set from the container on the first show, so it stays null until then; subclass code that
     * uses it must run after show.
     */
    public Context context;
    public View rootView;

    public boolean showing = false;
    public PanelDismissListener dismissListener;
    public PanelTitleView titleView;

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void setDismissListener(PanelDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void show(ViewGroup container) {
        // Only the first call inflates. Every later show reuses this view, even when it is called
        // with a different container.
        if (rootView == null) {
            context = container.getContext();
            rootView = LayoutInflater.from(context).inflate(getLayoutId(), container, false);
            container.addView(rootView);

            // This sets showing to true, so the visibility block below is skipped on the first
            // call, and subclasses already see showing as true in onViewCreated.
            showWithAnimation(rootView);
            titleView = rootView.findViewById(R.id.panel_title);
            if (titleView != null) {
                titleView.setOnDismissClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the title's dismiss button notifies the listener; a direct
                        // dismiss() call does not.
                        dismiss();
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                    }
                });

                titleView.setOnClearClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClearClick();
                    }
                });
            }
            onViewCreated(rootView);
        }

        // After a dismiss showing is false, so a later show comes here to make it visible and
        // animate it back in.
        if (!showing) {
            rootView.setVisibility(View.VISIBLE);
            showWithAnimation(rootView);
        }
    }

    @Override
    public void dismiss() {
        // There is nothing to hide before the first show.
        if (rootView == null) {
            return;
        }
        hideWithAnimation(rootView);
    }

    public void onViewCreated(View rootView) {

    }

    public void onClearClick() {

    }

    /**
     * showing turns false at once, but the view becomes GONE only when the animation ends, unless
     * the panel is shown again first.
     */
    public final void hideWithAnimation(View targetView) {
        Animation animation = AnimationUtils.loadAnimation(targetView.getContext(), R.anim.panel_dismiss);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!showing) {
                    targetView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        targetView.startAnimation(animation);

        // The end callback runs on a later frame, so it reads this false unless show was called in
        // between.
        showing = false;
    }

    public final void showWithAnimation(View targetView) {
        Animation animation = AnimationUtils.loadAnimation(targetView.getContext(), R.anim.panel_show);
        targetView.startAnimation(animation);

        showing = true;
    }

    @LayoutRes
    public abstract int getLayoutId();


}
