/*
 * Declares two public listener fields and four static entry points that take a URL, a target view
 * or a listener. Each static method body is empty, so a call has no effect.
 */
package app.apk;

import android.content.Context;
import android.widget.ImageView;

import com.selterel.garvotia.module.service.update.IImageLoadSuccess;
import com.selterel.garvotia.module.service.update.OnImageLoadSuccess;

public class ImageLoadHelper {

    public IImageLoadSuccess imageLoadListener;
    public OnImageLoadSuccess onLoadSuccessListener;

    public static void init(Context context) {
    }

    public static void loadImage(String url, final IImageLoadSuccess imageLoadListener) {
    }

    public static void loadImageWithListener(String url, final OnImageLoadSuccess imageLoadListener) {
    }

    public static void loadImageInto(ImageView targetView, String url, final OnImageLoadSuccess imageLoadListener) {
    }
}
