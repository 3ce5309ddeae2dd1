/*
 * Shows a loading dialog through static showDialog and dismissDialog calls, keeping at most one
 * instance tracked in a weak static reference. The layout comes from LoadingViewConfig when it
 * returns a non-zero resource, otherwise from a bundled default. The config's listener is told the
 * loading is shown on every resume and hidden when dismissDialog dismisses it.
 */
package com.selterel.widget.loadingview;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.widget.loading.LoadingViewConfig;

import java.lang.ref.WeakReference;

public class CommonLoadingView extends DialogFragment {

    /**
     * Weak, so this static field alone does not keep a dialog alive; it is null after every
     * dismissDialog call.
     */
    private static WeakReference<CommonLoadingView> mInstance;

    public static void dismissDialog() {
        if (mInstance != null) {
            CommonLoadingView dialog = mInstance.get();
            // Exceptions from the listener or the dismiss are caught and dropped, so callers of
            // dismissDialog never see them.
            if (null != dialog && !dialog.isHidden()) {
                try {
                    dialog.onLoadingViewHide();
                    dialog.dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        // Cleared even when the referent was already collected or hidden, so the next showDialog
        // starts from an empty state.
        mInstance = null;
    }

    public synchronized static void showDialog(Fragment hostFragment) {
        // Any earlier dialog is dismissed first, so only the newest one stays tracked; the host's
        // toString becomes the fragment tag.
        dismissDialog();
        mInstance = new WeakReference<>(new CommonLoadingView());
        mInstance.get().show(hostFragment.getChildFragmentManager(),
                hostFragment.toString());
    }

    public synchronized static void showDialog(FragmentActivity hostActivity) {
        dismissDialog();
        mInstance = new WeakReference<>(new CommonLoadingView());
        mInstance.get().show(hostActivity.getSupportFragmentManager(),
                hostActivity.toString());
    }

@LayoutRes
    public int getLayoutRes() {
        // A zero layout from the config means none is set, so the bundled compat layout is used.
        return LoadingViewConfig.getLayoutRes() == 0 ?
                R.layout.m_layout_loading_view_compat :
                LoadingViewConfig.getLayoutRes();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature is requested while the dialog is created, before any content is set,
        // and the transparent window background leaves only the inflated layout visible.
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
        if(LoadingViewConfig.getListener()!=null){
            LoadingViewConfig.getListener().onLoadingChanged(this,true);
        }
    }

    public void onLoadingViewHide() {
        if(LoadingViewConfig.getListener()!=null){
            LoadingViewConfig.getListener().onLoadingChanged(this,false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the host reports shown again, while hidden is
        // reported only from dismissDialog.
        onLoadingViewShow();
    }
}
