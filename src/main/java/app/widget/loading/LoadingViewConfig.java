/*
 * Process-wide static settings for loading views: one callback for loading state changes and one
 * layout resource id.
 */
package app.widget.loading;

import androidx.annotation.LayoutRes;

import com.selterel.widget.loadingview.CommonLoadingView;

public class LoadingViewConfig {

    /**
     * Public and static, so one listener is shared by the whole process. Setting a new one
     * replaces the old one, and null clears it.
     */
    public static LoadingCallback listener;

    public static void setListener(LoadingCallback callback) {
        listener = callback;
    }

    public static LoadingCallback getListener() {
        return listener;
    }

    public interface LoadingCallback {
        void onLoadingChanged(CommonLoadingView commonLoadingView, boolean ifLoading);
    }

    @LayoutRes
    private static int layoutRes;

    public static int getLayoutRes() {
        return layoutRes;
    }

    public static void setLayoutRes(@LayoutRes int layoutRes) {
        LoadingViewConfig.layoutRes = layoutRes;
    }

}
