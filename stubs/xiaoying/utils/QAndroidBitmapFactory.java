// Stand-in for the native video engine's xiaoying.utils.QAndroidBitmapFactory (no registry serves it).
package xiaoying.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class QAndroidBitmapFactory {
    public static Bitmap createBitmapFromQBitmap(QBitmap qBitmap, boolean recycle) {
        if (qBitmap == null || qBitmap.isRecycled()) {
            return null;
        }
        Bitmap copy = qBitmap.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        if (recycle) {
            qBitmap.recycle();
        }
        return copy;
    }

    public static int transformQBitmapIntoBitmap(QBitmap qBitmap, Bitmap bitmap) {
        if (qBitmap == null || qBitmap.isRecycled() || bitmap == null) {
            return 2;
        }
        new Canvas(bitmap).drawBitmap(qBitmap.getBitmap(), 0, 0, null);
        return 0;
    }
}
