package export;

import android.content.Context;

/**
 * Stand-in for the statistics SDK that HomePresenter starts after privacy consent: it keeps the
 * app name and whether it was started, and sends nothing.
 */
public class ExportUtils {

    public static String appName;
    public static boolean started;

    public static void init(Context context, String name) {
        appName = name;
    }

    public static void start(Context context) {
        started = true;
    }

    /** The app's root folder, where downloaded template files are kept under /template/. */
    public static String getRootPath() {
        return new java.io.File(config.AppConfig.PATH_SDCARD).getPath();
    }
}
