package com.privatra.dorritro.library.commonutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class ImageUtils {

    /**
     * Writes the image at srcPath, turned clockwise by degree, to destPath; false when the image
     * cannot be read or written.
     */
    public static boolean rotateAndSave(String srcPath, String destPath, int degree) {
        Bitmap source = BitmapFactory.decodeFile(srcPath);
        if (source == null) {
            return false;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        boolean saved = MediaFileUtils.saveBitmap(destPath, rotated);
        if (rotated != source) {
            rotated.recycle();
        }
        source.recycle();
        return saved;
    }
}
