/*
 * Shows a loading dialog through static showDialog and dismissDialog calls, tracking at most one
 * instance in a weak static reference. The fixed layout is inflated as the dialog content, and its
 * root view spins only while the fragment is resumed: onResume starts a rotation animator and
 * onPause cancels it. dismissDialog also cancels the animator before dismissing.
 */
package com.selterel.widget.loadingview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

public class LoadingView extends DialogFragment {

    private static WeakReference<LoadingView> mInstance;
    /**
     * Non-null only while a spin is running; set in onLoadingViewShow and cleared in
     * onLoadingViewHide.
     */
    private ObjectAnimator mRotationAnim;

    public static void dismissDialog() {
        if (mInstance != null) {
            LoadingView dialog = mInstance.get();
            // Hidden or already collected dialogs are skipped, and exceptions are caught and
            // dropped so dismissDialog never throws to its caller.
            if (null != dialog && !dialog.isHidden()) {
                try {
                    dialog.onLoadingViewHide();
                    dialog.dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        // Cleared in every case, so a later showDialog never sees a stale instance.
        mInstance = null;
    }

    public synchronized static void showDialog(Fragment hostFragment) {
        // The previous dialog is dismissed first, keeping only the newest one tracked; the host's
        // toString serves as the fragment tag.
        dismissDialog();
        mInstance = new WeakReference<>(new LoadingView());
        mInstance.get().show(hostFragment.getChildFragmentManager(),
                hostFragment.toString());
    }

    public synchronized static void showDialog(FragmentActivity hostActivity) {
        dismissDialog();
        mInstance = new WeakReference<>(new LoadingView());
        mInstance.get().show(hostActivity.getSupportFragmentManager(),
                hostActivity.toString());
    }

@LayoutRes
    public int getLayoutRes() {
        return R.layout.m_layout_loading_view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature is requested during creation, before content is set, and the fully
        // transparent window background leaves only the inflated layout visible.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layoutView = inflater.inflate(getLayoutRes(), container, false);
        return layoutView;
    }

    public void onLoadingViewShow() {
        // Spins the root view one turn per second, linearly and without end; the animator is
        // stored and cancelled on pause, and a new one starts on every resume.
        onLoadingViewHide();
        // Cancelling first means repeated calls replace the animator instead of stacking one more
        // each time. getView() is the view returned by onCreateView, which exists by onResume.
        // Running from 0 to 359 degrees, one step short of a full turn, the loop does not draw the
        // same angle twice when it repeats.
        mRotationAnim = ObjectAnimator.ofFloat(getView(), "rotation", 0f, 359f);
        mRotationAnim.setRepeatCount(ValueAnimator.INFINITE);
        mRotationAnim.setDuration(1000);
        mRotationAnim.setInterpolator(new LinearInterpolator());
        mRotationAnim.start();
    }

    public void onLoadingViewHide() {
        if (mRotationAnim != null) {
            mRotationAnim.cancel();
            mRotationAnim = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onLoadingViewShow();
    }

    @Override
    public void onPause() {
        // The animator is cancelled before super.onPause, so no spin keeps running while the
        // fragment is paused.
        onLoadingViewHide();
        super.onPause();
    }
}
