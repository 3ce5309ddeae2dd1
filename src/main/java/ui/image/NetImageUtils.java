/*
 * Groups image-loading entry points with a check for WebP URLs.
 */
package ui.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class NetImageUtils {
    public static final String TAG = "NetImageUtils";

    public static void init() {
    }

    public static void loadImageSized(Context mContext, int mWidth, int mHeight, String url, ImageView target) {
    }

    public static void loadImageResource(Context mContext, int rsId, @NonNull ImageView target) {
    }

    @Deprecated
    public static void loadImageLegacy(int rsId, String ignoredUrl, ImageView target) {
    }

    /**
     * Case-insensitive substring match anywhere in the string, so "a.WEBP?x=1" and "a.webpage" are
     * both true, while null or empty gives false.
     */
    public static boolean isWebp(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.toLowerCase().contains(".webp");
    }
}
