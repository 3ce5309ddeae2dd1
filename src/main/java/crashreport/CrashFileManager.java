/*
 * Places crash and ANR report files: it makes sure a CrashInfo directory exists under a given or
 * default parent, and builds time-stamped zip names for the archive. It needs a Context only to
 * find the app's private files directory.
 */
package crashreport;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Crash日志文件整理
 */
public class CrashFileManager {
    public final static String LOG_FILE_PATH = "LogFilePath";
    public final static String CRASH_INFO_DIR = "CrashInfo";
    public final static String CRASH_LOG_PREFIX = "CrashLog";
    public final static String ANR_LOG_PREFIX = "AnrLog";
    public final static String THREADS_FILE = "threads.txt";
    public final static String APP_FILE = "app.txt";
    public final static String ENGINE_ERROR_FILE = "engineError.txt";
    public final static String TOMBSTONE_FILE = "tombstone.txt";
    public final static String USER_BEHAVIOR_FILE = "userBehavior.txt";
    public final static String USE_TIME_FILE = "useTime.txt";
    public final static String EXTRA_FILE = "extra.txt";
    public final static String PROJECT_FILE = "project.prj";
    public final static String CPU_INFO_FILE= "cpuInfo.txt";

    public Context context;

    public CrashFileManager(Context context) {
        this.context = context;
    }

    /**
     * 获取日志文件目录
     */
    public File getCrashInfoFile(String parentDir) {
        // Requires a non-null context: with a null context ensureCrashInfoDir returns null, and
        // new File rejects a null path.
        String crashDirPath = ensureCrashInfoDir(parentDir);
        return new File(crashDirPath);
    }

    /**
     * 创建日志目录并返回其路径
     */
    public String ensureCrashInfoDir(String parentDir) {
        if (context == null) {
            return null;
        }
        // An empty or null parentDir falls back to the app's internal files directory, so the
        // result is then the CrashInfo folder inside it.
        if (TextUtils.isEmpty(parentDir)) {
            parentDir = context.getFilesDir().getAbsolutePath();
        }
        File dir = new File(parentDir, CRASH_INFO_DIR);
        // mkdirs also creates any missing parent directories; an existing directory is reused as
        // is.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 根据当前时间创建zip名字。
     *
     * @param isCrash 是否crash，不是则为anr
     */
    public String buildArchiveName(boolean isCrash) {
        String crash = isCrash ? CRASH_LOG_PREFIX : ANR_LOG_PREFIX;
        // Example: at 12345 ms with isCrash false this gives AnrLog12345.zip; two calls in the
        // same millisecond yield the same name.
        return crash + System.currentTimeMillis() + ".zip";
    }


}
