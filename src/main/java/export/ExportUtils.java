package export;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.privatra.xiaoying.common.MSize;

import java.io.File;
import java.util.Locale;

import appcontext.AppContextHolder;
import engine.ExportConfig;
import xiaoying.engine.clip.QClip;
import xiaoying.utils.QBitmap;

/**
 * Where exports are written and how big they are, and the statistics start-up that HomePresenter
 * runs after privacy consent (it keeps the app name and whether it was started, and sends
 * nothing).
 */
public class ExportUtils {

    public static String appName;
    public static boolean started;

    /** The longest slideshow that may be exported, in ms. */
    private static final int MAX_DURATION = 5 * 60 * 1000;

    public static void init(Context context, String name) {
        appName = name;
    }

    public static void start(Context context) {
        started = true;
    }

    /** The folder the finished videos go to. */
    public static String getExportDir() {
        return dir(new File(AppContextHolder.getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES), "export"));
    }

    /** The folder of exports that are still to be worked on (no watermark yet, covers). */
    public static String getTempExportDir() {
        return dir(new File(AppContextHolder.getContext().getCacheDir(), "export_temp"));
    }

    /** The app's cache folder (pictures prepared for the engine). */
    public static String getCacheDir() {
        return dir(AppContextHolder.getContext().getCacheDir());
    }

    /** The app's own storage root. */
    public static String getRootPath() {
        return dir(AppContextHolder.getContext().getExternalFilesDir(null));
    }

    /** Where an export is written: the export folder. */
    public static String getExportPath() {
        return getExportDir();
    }

    private static String dir(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static int getMaxDuration() {
        return MAX_DURATION;
    }

    /** The limit as minutes and seconds, e.g. 300000 gives "5:00". */
    public static String formatLimit(int limit, Resources resources) {
        int seconds = limit / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** A length in ms as minutes and seconds, e.g. 65000 gives "1:05". */
    public static String formatDuration(int duration) {
        return formatLimit(duration, null);
    }

    /** Deletes an exported video and tells the media store it is gone. */
    public static void deleteMedia(Context context, String path) {
        if (path == null || !new File(path).delete()) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** A frame of the clip at time (ms) drawn into the bitmap; 0 when done. */
    public static int getClipThumbnail(QClip clip, QBitmap bitmap, int time, boolean onlyKeyFrame) {
        return clip.getThumbnail(bitmap, time, onlyKeyFrame);
    }

    /**
     * The size an export is written at: the given size scaled so its short side is 720 (HD,
     * expHDType 1) or 480, never above the given size; null with none given.
     */
    public static MSize getExportSize(ExportConfig config) {
        MSize size = config.exportSize;
        if (size == null || size.width <= 0 || size.height <= 0) {
            return null;
        }
        int shortSide = Math.min(size.width, size.height);
        int target = config.expHDType == 1 ? 720 : 480;
        if (shortSide <= target) {
            return new MSize(size.width, size.height);
        }
        // even sizes, as encoders need
        return new MSize(size.width * target / shortSide / 2 * 2, size.height * target / shortSide / 2 * 2);
    }

    /** The output option every export starts with: the engine's default. */
    public static int getDefaultOutputOption() {
        return 0;
    }
}
