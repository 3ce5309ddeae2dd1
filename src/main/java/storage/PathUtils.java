package storage;

import android.os.Environment;

import java.io.File;

import appcontext.AppContextHolder;

/**
 * Folders of the app's own media files.
 */
public class PathUtils {

    /** The folder that camera recordings go to, ending in a separator: callers append the file name. */
    public static String getVideoDir() {
        File dir = new File(AppContextHolder.getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES), "camera");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
