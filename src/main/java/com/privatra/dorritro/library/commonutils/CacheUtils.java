package com.privatra.dorritro.library.commonutils;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * The app's cache: its internal and external cache directories.
 */
public class CacheUtils {

    private static File[] cacheDirs(Context context) {
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    public static long getSizeBytes(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += FileUtils.getDirSize(dir);
        }
        return size;
    }

    /**
     * The cache size for display, such as "1.2 MB".
     */
    public static String getSizeText(Context context) {
        return Formatter.formatFileSize(context, getSizeBytes(context));
    }

    /**
     * Deletes everything inside the cache directories, keeping the directories.
     */
    public static void clear(Context context) {
        for (File dir : cacheDirs(context)) {
            File[] children = dir == null ? null : dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    FileUtils.delete(child.getPath());
                }
            }
        }
    }
}
