package commonutils.storage;

import android.os.Environment;

import appcontext.AppContextHolder;

import java.io.File;

/**
 * Where the app keeps its files.
 */
public class AppPaths {

    /**
     * The shared storage root, ending with a separator; the app's folders are named below it.
     */
    public static String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

    /**
     * The largest size a photo is decoded at for editing.
     */
    public static final int IMAGE_MAX_WIDTH = 1280;
    public static final int IMAGE_MAX_HEIGHT = 720;

    /**
     * The folder under rootDir where downloaded templates (zips and .vvc files) are kept.
     */
    public static final String TEMPLATE_DIR = "templates" + File.separator;

    /**
     * The shared downloads folder, ending with a separator, where other apps pick up the files
     * handed to them.
     */
    public static String TARGET_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator;

    /** The engine's default stream width. */
    public static final int DEFAULT_ENGINE_WIDTH = 720;

    /**
     * The folder under rootDir where downloaded music and lyric files are kept.
     */
    public static final String MUSIC_DIR = "music" + File.separator;

    /**
     * Where files fetched without a folder of their own are kept.
     */
    public static String DOWNLOAD_DIR = rootDir + "download" + File.separator;

    /**
     * The folder of older versions' files; tracks found there are copied into MUSIC_DIR.
     */
    public static final String LEGACY_ROOT_DIR = rootDir + "LorlaVia" + File.separator;

    /**
     * The folder where fonts shipped inside templates are copied, ending with a separator.
     */
    public static String FONT_DIR = rootDir + "fonts" + File.separator;

    /**
     * The log folder in the app's private files, ending with a separator.
     */
    public static String getLogDir() {
        return AppContextHolder.getContext().getFilesDir().getAbsolutePath() + File.separator + "log" + File.separator;
    }
}
