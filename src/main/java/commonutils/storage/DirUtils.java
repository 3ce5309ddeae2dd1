package commonutils.storage;

import android.os.Environment;

import java.io.File;

/**
 * Where finished videos are saved: with the watermark, or without it.
 */
public class DirUtils {

    public static String getWaterDir() {
        return AppPaths.rootDir + Environment.DIRECTORY_MOVIES + File.separator + "watermark";
    }

    public static String getNoWaterDir() {
        return AppPaths.rootDir + Environment.DIRECTORY_MOVIES + File.separator + "export";
    }
}
