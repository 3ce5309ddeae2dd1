package com.privatra.dorritro.library.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.webkit.MimeTypeMap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Media file types, size alignment and saving of bitmaps.
 */
public class MediaFileUtils {

    public static final int FILE_TYPE_UNKNOWN = 0;
    public static final int FILE_TYPE_IMAGE = 1;
    public static final int FILE_TYPE_VIDEO = 2;
    /** Image formats by type 301 (JPEG) to 306 (WebP), the codes the engine service checks. */
    private static final String[] IMAGE_FORMATS = {"image/jpeg", "image/gif", "image/png",
            "image/x-ms-bmp", "image/vnd.wap.wbmp", "image/webp"};
    public static final int FILE_TYPE_FIRST_IMAGE_FORMAT = 301;

    /**
     * value rounded down to a multiple of alignment; a value below alignment is kept.
     */
    public static int alignTo(int value, int alignment) {
        if (alignment <= 0 || value < alignment) {
            return value;
        }
        return value - value % alignment;
    }

    /**
     * The media type of the file from its extension: an image format (301 to 306, else
     * FILE_TYPE_IMAGE), FILE_TYPE_VIDEO or FILE_TYPE_UNKNOWN.
     */
    public static int getFileMediaType(String path) {
        if (path == null || path.lastIndexOf('.') < 0) {
            return FILE_TYPE_UNKNOWN;
        }
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime == null) {
            return FILE_TYPE_UNKNOWN;
        }
        if (mime.startsWith("image/")) {
            int format = java.util.Arrays.asList(IMAGE_FORMATS).indexOf(mime);
            return format < 0 ? FILE_TYPE_IMAGE : FILE_TYPE_FIRST_IMAGE_FORMAT + format;
        }
        return mime.startsWith("video/") ? FILE_TYPE_VIDEO : FILE_TYPE_UNKNOWN;
    }

    public static boolean isImageFileType(int type) {
        return type == FILE_TYPE_IMAGE || (type >= FILE_TYPE_FIRST_IMAGE_FORMAT
                && type < FILE_TYPE_FIRST_IMAGE_FORMAT + IMAGE_FORMATS.length);
    }

    public static boolean isVideoFileType(int type) {
        return type == FILE_TYPE_VIDEO;
    }

    /**
     * Writes the bitmap as JPEG (PNG when the path ends in .png); false when writing fails.
     */
    public static boolean saveBitmap(String path, Bitmap bitmap) {
        Bitmap.CompressFormat format = path.toLowerCase(Locale.US).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static void scanFiles(Context context, String[] paths, String[] mimeTypes,
                                 MediaScannerConnection.OnScanCompletedListener listener) {
        MediaUtils.scanFiles(context, paths, mimeTypes, listener);
    }
}
