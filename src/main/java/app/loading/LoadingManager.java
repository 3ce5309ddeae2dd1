/*
 * Shows one loading dialog at a time and dismisses it automatically through a main-looper Handler
 * after a timeout. All state is static and shared: a weak reference to the current dialog, the
 * timeout in milliseconds and one reusable dismiss task. The three show methods all lead into
 * showLoadingDialog, which schedules dismiss; dismiss cancels the pending task and clears the
 * reference.
 */
package app.loading;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.dialog.LoadingDialog;
import logging.Logger;

import java.lang.ref.WeakReference;

public class LoadingManager {

    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Defaults to 25 * 1000 = 25000 ms; showLoadingWithTimeout overwrites it, and the new value
     * stays for every later dialog.
     */
    private static int timeoutMillis = 25 * 1000;

    /**
     * Held weakly so this class does not keep a dialog alive; null when nothing is tracked.
     */
    private static WeakReference<LoadingDialog> dialogRef = null;

    private static Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };


    public static void showLoading(Context context) {
        showLoadingDialog(context, "", true);
    }

    public static void showLoadingWithMessage(Context context, String message) {
        showLoadingDialog(context, message, true);
    }

    public static void showLoadingWithTimeout(Context context, String message, int timeoutMillis) {
        LoadingManager.timeoutMillis = timeoutMillis;
        showLoadingDialog(context, message, false);
    }

    public static void showLoadingDialog(Context context, String message, boolean cancelable) {
        // A call while a dialog is showing is ignored, so the running timeout is not restarted.
        if (context == null || isShowing()) return;

        try {
            LoadingDialog dialog = new LoadingDialog(context, message, cancelable);
            dialogRef = new WeakReference<>(dialog);
            dialog.show();
            // dismiss automatically once the timeout has passed
            handler.removeCallbacks(dismissTask);
            handler.postDelayed(dismissTask, timeoutMillis);
        } catch (Exception e) {
            Logger.error("LoadingManager", e.getMessage());
        }

    }

    public static void dismiss() {

        if (dialogRef != null) {
            LoadingDialog loadingDialog = dialogRef.get();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                    handler.removeCallbacks(dismissTask);
                } catch (Exception e) {
                    Logger.error("LoadingManager", e.getMessage());
                }
            }
        }

        // Cleared even when the dialog was already collected or hidden, so isShowing returns false
        // afterwards.
        dialogRef = null;
    }


    public static boolean isShowing() {
        if (dialogRef != null) {
            LoadingDialog loadingDialog = dialogRef.get();
            return loadingDialog != null && loadingDialog.isShowing();
        }
        return false;
    }


}
