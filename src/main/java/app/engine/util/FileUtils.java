package app.engine.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers of the composite engine and its pre-processing: the common ones plus paths inside
 * the work folder, bitmaps to and from files, and directories.
 */
public class FileUtils extends com.privatra.dorritro.library.commonutils.FileUtils {

    /**
     * The path itself when it is absolute or missing, else the path inside workDir.
     */
    public static String resolvePath(String workDir, String path) {
        if (TextUtils.isEmpty(path) || path.startsWith(File.separator) || TextUtils.isEmpty(workDir)) {
            return path;
        }
        return new File(workDir, path).getAbsolutePath();
    }

    /**
     * Writes the bitmap as PNG (for a .png path) or JPEG at the given quality; false when it
     * could not be written.
     */
    public static boolean saveBitmap(String workDir, String path, Bitmap bitmap, int quality) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(resolvePath(workDir, path));
        makeDirs(file.getParent());
        Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static Bitmap decodeBitmap(Context context, String path) {
        return isFileExists(path) ? BitmapFactory.decodeFile(path) : null;
    }

    public static boolean makeDirs(String path) {
        return !TextUtils.isEmpty(path) && createDir(path);
    }

    public static String getParent(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path).getParent();
    }

    /**
     * The extension with its dot: "a/b.jpg" gives ".jpg"; "" when there is none.
     */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /**
     * The file name without its extension: "a/b.jpg" gives "b".
     */
    public static String getBaseName(String path) {
        String name = getFileName(path);
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }
}
