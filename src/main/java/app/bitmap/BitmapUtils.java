/*
 * Helpers for creating, copying, scaling and releasing Android bitmaps. Each new bitmap here is
 * ARGB_8888 and is filled by drawing onto a Canvas: copy draws the source at the origin,
 * captureView lets the View draw itself, and scale draws through a Matrix. decodeResourceScaled
 * decodes a resource and hands the result to scale, which recycles its input.
 * calculateInSampleSize works only from the outWidth and outHeight already set on the options
 * passed in.
 */
package app.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;

/**
 * Bitmap工具类
 */
public class BitmapUtils {

    /**
     * 判断Bitmap是否有效
     */
    public static boolean isValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * 拷贝Bitmap
     */
    public static Bitmap copy(Bitmap src) {
        Bitmap copyBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(copyBitmap);
        canvas.drawBitmap(src, 0, 0, null);
        return copyBitmap;
    }

    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        canvas.save();
        return bitmap;
    }

    /**
     * 从资源加载图片，并且进行缩放
     */
    public static Bitmap decodeResourceScaled(Resources resources, int resId, int targetWidth, int targetHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = 0;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);
        //按照目标尺寸进行缩放
        return scale(bitmap, targetWidth, targetHeight);
    }

    /**
     * 对Bitmap进行缩放
     */
    public static Bitmap scale(Bitmap srcBitmap, int targetWidth, int targetHeight) {
        Bitmap scaledBitmap = Bitmap.createBitmap(targetWidth,
                targetHeight, Bitmap.Config.ARGB_8888);
        scaledBitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(scaledBitmap);
        Matrix matrix = new Matrix();
        // Width and height get separate factors, so the image is stretched to exactly the target
        // size without keeping its aspect ratio; 200x100 scaled to 100x100 gives 0.5 and 1.0.
        float scale = (1.0f * targetWidth) / (1.0f * srcBitmap.getWidth());
        float yScale = (1.0f * targetHeight) / (1.0f * srcBitmap.getHeight());
        matrix.postScale(scale, yScale);
        canvas.drawBitmap(srcBitmap, matrix, null);
        // The source is recycled here, so any other holder of srcBitmap can no longer draw it once
        // this returns.
        srcBitmap.recycle();
        return scaledBitmap;
    }

    /**
     * Null-checked and skips already recycled bitmaps, so calling it twice on the same bitmap is
     * harmless.
     */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * The largest power of two that keeps the decoded size at least reqWidth x reqHeight.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        // Halves are tested so the result never shrinks below the request; outWidth 1000,
        // outHeight 800 and a 200x200 request give 500, 400 then 250, 200 (both still at least
        // 200), then 125 stops the loop, returning 4 for a 250x200 decode.
        while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
