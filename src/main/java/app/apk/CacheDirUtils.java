/*
 * Creates the app cache directory, with any missing parents, when it is absent; returns false only
 * when that creation fails.
 */
package app.apk;

import commonutils.storage.AppPaths;

import java.io.File;

public class CacheDirUtils {
    public static boolean ensureDirectory() {
        boolean success = true;
        String cacheDirPath = AppPaths.getCacheDir();
        File cacheDir = new File(cacheDirPath);
        if (!cacheDir.exists()) {
            success = cacheDir.mkdirs();
        }
        return success;
    }
}
