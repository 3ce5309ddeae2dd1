package com.privatra.dorritro.library.commonutils;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.util.DisplayMetrics;

import com.privatra.xiaoying.common.MSize;

import java.io.Closeable;
import java.io.IOException;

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

    /**
     * The largest size of the given width/height ratio that fits inside bound.
     */
    public static MSize getSizeByRatio(MSize bound, float ratio) {
        if (bound == null || ratio <= 0) {
            return bound;
        }
        if ((float) bound.width / bound.height > ratio) {
            return new MSize(Math.round(bound.height * ratio), bound.height);
        }
        return new MSize(bound.width, Math.round(bound.width / ratio));
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
