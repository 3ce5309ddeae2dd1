// Stand-in for the native video engine's xiaoying.utils.QBitmap (no registry serves it): wraps an Android Bitmap.
package xiaoying.utils;

import android.graphics.Bitmap;

public class QBitmap {
    Bitmap bitmap;

    QBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isRecycled() {
        return bitmap == null;
    }

    public void recycle() {
        bitmap = null;
    }
}
