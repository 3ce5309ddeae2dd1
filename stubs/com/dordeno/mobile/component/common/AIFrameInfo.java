// Stand-in for the on-device AI SDK's com.dordeno.mobile.component.common.AIFrameInfo (no registry serves it; its native models cannot run here).
// A frame is the ARGB pixels of a bitmap.
package com.dordeno.mobile.component.common;

import android.graphics.Bitmap;

public class AIFrameInfo {
    public int mWidth;
    public int mHeight;
    int[] pixels;

    public static AIFrameInfo bitmap2FrameInfo(Bitmap bitmap, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        AIFrameInfo info = new AIFrameInfo();
        info.mWidth = bitmap.getWidth();
        info.mHeight = bitmap.getHeight();
        info.pixels = new int[info.mWidth * info.mHeight];
        bitmap.getPixels(info.pixels, 0, info.mWidth, 0, 0, info.mWidth, info.mHeight);
        if (recycle) {
            bitmap.recycle();
        }
        return info;
    }

    public static Bitmap frameInfo2Bitmap(AIFrameInfo info) {
        if (info == null || info.mWidth <= 0 || info.mHeight <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(info.mWidth, info.mHeight, Bitmap.Config.ARGB_8888);
        if (info.pixels != null) {
            bitmap.setPixels(info.pixels, 0, info.mWidth, 0, 0, info.mWidth, info.mHeight);
        }
        return bitmap;
    }
}
