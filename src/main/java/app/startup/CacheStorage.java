/*
 * Chooses the root for the app's cache and files directories at startup and publishes the choice
 * through AppConfig. setupStorage first runs clearLegacyInstall, which acts only on version names
 * ending in ".9999", and then runs configureCacheDirs. configureCacheDirs uses the path from
 * getInternalStoragePath when it is writable and has enough free space, and otherwise uses the
 * external path. It then creates the directories under that root, falling back to the external
 * path when the cache directory cannot be created.
 */
package app.startup;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import core.AppConfig;
import core.AppPreferences;
import core.AppVersionUtils;
import core.FileUtils;
import core.KitDirFileUtils;

import java.io.File;

public class CacheStorage {

    /**
     * Version names ending in this suffix make clearLegacyInstall run.
     */
    public static final String VERSION_SUFFIX = ".9999";

    /**
     * The minimun avaliable space require to enable storage.
     */
    public static final long MIN_CACHE_SPACE = 20 * 1024 * 1024;

    public static void clearLegacyInstall(Context context) {
        String pkgName = AppVersionUtils.getVersionName(context);
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        boolean bQA = pkgName.endsWith(VERSION_SUFFIX);
        if (!bQA) {
            return;
        }
        try {
            // Runs a shell rm and blocks until it ends, and any exception is swallowed. The
            // finally block clears pref_apk_last_version whether or not the removal ran.
            Runtime.getRuntime().exec("rm -r /xiaoying.sdcard/XiaoYing").waitFor();
        } catch (Exception e) {
        } finally {
            AppPreferences.getInstance().putString("pref_apk_last_version", "");
        }
    }

    /**
     * The class lock serializes concurrent callers, and the legacy cleanup runs before the
     * directories are configured.
     */
    public static synchronized void setupStorage(Context context) {
        clearLegacyInstall(context);
        configureCacheDirs(context);
    }

    public static void configureCacheDirs(Context context) {

        String externalPath = KitDirFileUtils.getExternalStoragePath();
        String intetnalPath = KitDirFileUtils.getInternalStoragePath();

        if (TextUtils.isEmpty(externalPath)) {
            externalPath = Environment.getExternalStorageDirectory().getPath();
        }
        long externalAvailableByte = FileUtils.getAvailableBytes(externalPath);

        long internalAvailableByte = 0;
        // root under which the cache and files directories are created
        String storagePath = externalPath;
        // The internal path becomes the root only if it is a writable directory,
        // getExternalCacheDirs returns at least one entry, and more than MIN_CACHE_SPACE is free.
        // Exactly 20,971,520 bytes is not enough, and in every other case the root is the external
        // path.
        if (!TextUtils.isEmpty(intetnalPath)) {
            String path = null;
            File file = new File(intetnalPath);
            if (file.isDirectory() && file.canWrite()) {
                path = intetnalPath;
            }
            intetnalPath = path;
            if (intetnalPath != null) {
                File[] fdArray = null;
                try {
                    fdArray = context.getExternalCacheDirs();
                } catch (Throwable e) {
                }
                if (fdArray == null || fdArray.length == 0) {
                    intetnalPath = externalPath;
                } else {
                    internalAvailableByte = FileUtils.getAvailableBytes(intetnalPath);
                    if (internalAvailableByte <= MIN_CACHE_SPACE) {
                        intetnalPath = externalPath;
                    }
                }
                storagePath = intetnalPath;
                intetnalPath = null;
            }
        }

        AppPreferences prefer = AppPreferences.getInstance();
        // The preference is stored as a string with a default of "1"; a non-numeric value makes
        // parseInt throw.
        int storageType =
                Integer.parseInt(prefer.getString("pref_media_storage", String.valueOf(1)));
        if (!TextUtils.isEmpty(intetnalPath) && !externalPath.equals(intetnalPath)) {
            if (internalAvailableByte == 0) {
                internalAvailableByte = FileUtils.getAvailableBytes(intetnalPath);
            }
            if (storageType == 1) {
                if (internalAvailableByte < MIN_CACHE_SPACE && externalAvailableByte > MIN_CACHE_SPACE) {
                    storageType = 0;
                }
            } else {
                if (externalAvailableByte < MIN_CACHE_SPACE && internalAvailableByte > MIN_CACHE_SPACE) {
                    storageType = 1;
                }
            }
        }
        if (TextUtils.isEmpty(intetnalPath) || storageType == 0) {
            intetnalPath = externalPath;
        }

        String projectPath, cachePath;
        // For a root of "/sdcard", the cache directory is
        // "/sdcard/Android/data/<packageName>/cache/" and the files directory is the matching
        // "files/" path.
        projectPath = storagePath + "/Android/data/" + AppConfig.packageName + "/cache/";
        cachePath = storagePath + "/Android/data/" + AppConfig.packageName + "/files/";
        try {
            context.getExternalCacheDirs();
        } catch (Throwable e) {
        }
        FileUtils.createDirectory(projectPath);
        FileUtils.createDirectory(cachePath);
        // Only the cache directory's existence is checked. If it is missing and the root was not
        // the external path, both directories are created under the external path and used
        // instead.
        if (!FileUtils.isDirectoryExisted(projectPath)) {
            String externalProjectPath = externalPath + "/Android/data/" + AppConfig.packageName + "/cache/";
            String externalCachePath = externalPath + "/Android/data/" + AppConfig.packageName + "/files/";
            if (!externalProjectPath.equals(projectPath)) {
                FileUtils.createDirectory(externalProjectPath);
                FileUtils.createDirectory(externalCachePath);
                projectPath = externalProjectPath;
                cachePath = externalCachePath;
            }
        }
        AppConfig.setCacheDir(projectPath);
        AppConfig.filesDir = cachePath;
        AppConfig.setExternalRoot(externalPath);
        // The internal and media roots are set only when intetnalPath differs from the external
        // path and has more than MIN_CACHE_SPACE free.
        if (!externalPath.equals(intetnalPath) && FileUtils.getAvailableBytes(intetnalPath) > MIN_CACHE_SPACE) {
            AppConfig.setInternalRoot(intetnalPath);
            AppConfig.setMediaRoot(intetnalPath);
        }
    }
}
