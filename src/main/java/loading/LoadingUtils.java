package loading;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.selterel.widget.loadingview.LoadingView;

/**
 * Shows and hides the app's loading dialog (LoadingView) over an activity. The message,
 * cancelable flag and time limit of the callers are not shown by that dialog.
 */
public class LoadingUtils {

    public static void show(Context context) {
        if (context instanceof FragmentActivity) {
            LoadingView.showDialog((FragmentActivity) context);
        }
    }

    public static void show(Context context, String message, boolean cancelable) {
        show(context);
    }

    public static void show(Context context, String message, int timeoutMillis) {
        show(context);
    }

    public static void showLoading(Context context, String message, boolean cancelable) {
        show(context);
    }

    public static void hide() {
        LoadingView.dismissDialog();
    }

    public static void hideLoading() {
        LoadingView.dismissDialog();
    }

    public static void dismiss() {
        LoadingView.dismissDialog();
    }
}
