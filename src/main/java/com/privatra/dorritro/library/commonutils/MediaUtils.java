package com.privatra.dorritro.library.commonutils;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.util.DisplayMetrics;

import com.privatra.xiaoying.common.MSize;

public class MediaUtils {

    public static MSize getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new MSize(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * source scaled to keep its aspect ratio: inside bound, or covering it when fill is true. A
     * size with a zero side is returned as bound.
     */
    public static MSize fitSize(MSize bound, MSize source, boolean fill) {
        if (bound == null || source == null || source.width <= 0 || source.height <= 0) {
            return bound;
        }
        float scaleW = (float) bound.width / source.width;
        float scaleH = (float) bound.height / source.height;
        float scale = fill ? Math.max(scaleW, scaleH) : Math.min(scaleW, scaleH);
        return new MSize(Math.round(source.width * scale), Math.round(source.height * scale));
    }

    /**
     * Asks the media scanner to add the files to the media store.
     */
    public static void scanFiles(Context context, String[] paths, String[] mimeTypes,
                                 MediaScannerConnection.OnScanCompletedListener listener) {
        MediaScannerConnection.scanFile(context, paths, mimeTypes, listener);
    }
}
