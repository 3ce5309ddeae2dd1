package config;

import android.os.Build;
import android.os.Environment;

import java.io.File;

import appcontext.AppContextHolder;

/**
 * Where the app keeps its files. Since Android 11 the root is the app's own folder on shared
 * storage; before it was a folder of the package's name at the top of shared storage, which is
 * where files of older installs still lie (PATH_SDCARD_PRE30, empty below Android 11, where
 * nothing has to move).
 */
public final class AppConfig {

    public static final String PATH_SDCARD = AppContextHolder.getContext().getExternalFilesDir(null)
            .getAbsolutePath() + File.separator;

    public static final String PATH_SDCARD_PRE30 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
            ? Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + AppContextHolder.getContext().getPackageName() + File.separator
            : "";

    /** Cache files of older installs, and where they move. */
    public static final String PATH_CACHE_DIR = PATH_SDCARD_PRE30 + ".cache" + File.separator;
    public static final String PATH_CACHE_MOVE_DIR = PATH_SDCARD + ".cache" + File.separator;

    /** VVC template files: older installs kept them straight in PATH_VVC_DIR, now in its sub-folder. */
    public static final String PATH_VVC_DIR = PATH_SDCARD + "vvc" + File.separator;
    public static final String PATH_VVC_SUB_DIR = "template" + File.separator;
    public static final String PATH_VVC_OLD_ROOT = "";

    /** Saved videos and pictures. */
    public static final String FOLDER_PATH = PATH_SDCARD + "save" + File.separator;

    /** The app's root folder, and its folder of lyric themes below it. */
    public static final String ROOT_DIR = PATH_SDCARD;
    public static final String THEME_DIR = "theme" + File.separator;

    private AppConfig() {
    }
}
