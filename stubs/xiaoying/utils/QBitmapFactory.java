// Stand-in for the native video engine's xiaoying.utils.QBitmapFactory (no registry serves it).
package xiaoying.utils;

import android.graphics.Bitmap;

public class QBitmapFactory {
    public static QBitmap createQBitmapBlank(int width, int height, int colorSpace) {
        return new QBitmap(Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888));
    }

    public static QBitmap createQBitmapBlank_noSkia(int width, int height, int colorSpace) {
        return createQBitmapBlank(width, height, colorSpace);
    }

    public static QBitmap createQBitmapShareWithAndroidBitmap(int width, int height, int colorSpace) {
        return createQBitmapBlank(width, height, colorSpace);
    }
}
