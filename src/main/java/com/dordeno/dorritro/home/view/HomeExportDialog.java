/*
 * Shows one progress dialog that cannot be cancelled, with a spinning image and a progress text,
 * and drives it through static methods. showDialog dismisses any earlier dialog, creates a new
 * fragment and keeps it only through a weak reference. setProgress, setListener and dismissDialog
 * look the fragment up through that reference and do nothing once it is gone. The rotation starts
 * in onResume and is cancelled in onPause, and dismissDialog also cancels it before dismissing.
 * The progress text view exists only after onCreateView, so progress set before inflation is
 * dropped.
 */
package com.dordeno.dorritro.home.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dordeno.dorritro.home.R;

import java.lang.ref.WeakReference;

public class HomeExportDialog extends DialogFragment {
    /**
     * Weak, so the static field does not keep the fragment alive after its fragment manager
     * releases it; every static entry point calls get() and checks it for null.
     */
    private static WeakReference<HomeExportDialog> mInstance;

    private View mRoot;
    private ImageView loadingView;
    private TextView tvProgress;
    private ObjectAnimator mRotationAnim;

    public static void dismissDialog() {
        if (mInstance != null) {
            HomeExportDialog homeExportDialog = mInstance.get();
            if (homeExportDialog != null && !homeExportDialog.isHidden()) {
                try {
                    // The animator is stopped before the dismiss, and dismissAllowingStateLoss
                    // also works after the host has saved its state. Exceptions are caught so a
                    // late call does not throw to the caller.
                    homeExportDialog.onLoadingViewHide();
                    homeExportDialog.dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        // Cleared in every case, so the other static calls do nothing until the next showDialog.
        mInstance = null;
    }

    private OnCancelListener listener;

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Must come after showDialog, because each new dialog starts with no listener and a call with
     * no live instance is discarded.
     */
    public static void setListener(OnCancelListener listener) {
        if (mInstance != null && mInstance.get() != null) {
            mInstance.get().listener = listener;
        }
    }

    /**
     * Shares the class lock with showDialog. The text is applied only if the view has been
     * inflated.
     */
    public static synchronized void setProgress(String progress) {
        if (mInstance != null && mInstance.get() != null &&
                mInstance.get().tvProgress != null) {
            mInstance.get().tvProgress.setText(progress);
        }
    }

    public static synchronized void showDialog(FragmentActivity activity) {
        // Closing the previous dialog first keeps at most one dialog behind the static reference.
        dismissDialog();

        mInstance = new WeakReference<>(new HomeExportDialog());
        // The host's toString() is used as the fragment tag, so each host uses its own tag.
        mInstance.get().show(activity.getSupportFragmentManager(), activity.toString());
    }

    public static synchronized void showDialog(Fragment fragment) {
        dismissDialog();

        mInstance = new WeakReference<>(new HomeExportDialog());
        // The child fragment manager ties the dialog to the host fragment rather than to its
        // activity.
        mInstance.get().show(fragment.getChildFragmentManager(), fragment.toString());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Uses no title bar and a transparent window background, so only the inflated layout is
        // drawn.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back still reaches this listener even though the dialog is not cancelable.
                // Returning false leaves normal handling in place, which does not close a
                // non-cancelable dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
                    listener.onCancel();
                }
                return false;
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the dialog fragment places the returned view in the dialog itself.
        mRoot = inflater.inflate(R.layout.home_export_loading_view, container, false);
        loadingView = mRoot.findViewById(R.id.progressLoading);
        tvProgress = mRoot.findViewById(R.id.tv_progress);
        return mRoot;
    }

    public void onLoadingViewShow() {
        // One linear turn per second, repeated forever. The animator is stored and cancelled on
        // pause, and a new one starts on every resume.
        onLoadingViewHide();
        mRotationAnim = ObjectAnimator.ofFloat(this.loadingView,
                "rotation", 0, 359);
        mRotationAnim.setRepeatCount(ValueAnimator.INFINITE);
        mRotationAnim.setDuration(1000);
        mRotationAnim.setInterpolator(new LinearInterpolator());
        mRotationAnim.start();
    }

    public void onLoadingViewHide() {
        // A second call finds the field null and does nothing, so onLoadingViewShow and
        // dismissDialog can call this freely.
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
        // Stops the endless animator before the fragment leaves the foreground; onResume starts a
        // fresh one.
        onLoadingViewHide();
        super.onPause();
    }
}
