package com.privatra.dorritro.library.commonutils;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaScannerConnection;

import com.privatra.xiaoying.common.MSize;

import java.util.List;

public class DimenUtils {

    /** The smallest export size, portrait. */
    private static final MSize MIN_SIZE = new MSize(368, 640);

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPixel(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int contextDpToPx(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float spToPx(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static MSize getMinSize() {
        return new MSize(MIN_SIZE.width, MIN_SIZE.height);
    }

    public static MSize fitSize(MSize bound, MSize source, boolean fill) {
        return MediaUtils.fitSize(bound, source, fill);
    }

    /**
     * source scaled to fit inside bound, keeping its aspect ratio.
     */
    public static MSize getFitInSize(MSize source, MSize bound) {
        return MediaUtils.fitSize(bound, source, false);
    }

    public static MSize getFitSize(MSize source, MSize bound) {
        return getFitInSize(source, bound);
    }

    public static void scanFiles(Context context, String[] paths, String[] mimeTypes,
                                 MediaScannerConnection.OnScanCompletedListener listener) {
        MediaUtils.scanFiles(context, paths, mimeTypes, listener);
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isFastClick() {
        return ClickUtils.isFastClick();
    }

    /**
     * True when the previous tap was less than intervalMs ago.
     */
    public static boolean isFastClick(int intervalMs) {
        return ClickUtils.isWithin(intervalMs);
    }

    public static boolean isFastDoubleClick() {
        return ClickUtils.isFastDoubleClick();
    }
}
