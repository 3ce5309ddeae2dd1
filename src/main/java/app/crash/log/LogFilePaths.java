/*
 * Builds names and directories for crash, ANR and block log bundles. A numeric type selects the
 * kind throughout: 1 for ANR, 2 for block, and 0 or any other value for crash. getLogDirectory
 * resolves and creates the folder for each kind under a base path or the app's files directory.
 * getZipFileName makes a timestamped archive name, and buildTxtFileName composes text entry names
 * from the prefixes declared here.
 */
package app.crash.log;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogFilePaths {

    private static final String TAG = "LogFilePath";
    /**
     * 日志根目录
     */
    private static final String CRASH_INFO_DIR = "CrashInfo";
    private static final String ANR_INFO_DIR = "AnrInfo";
    public static final String BLOCK_INFO_DIR = "BlockInfo";

    /**
     * 日志zip后的开头名称
     */
    public static final String BLOCK_LOG_PREFIX = "BlockLog";
    public static final String CRASH_LOG_PREFIX = "CrashLog";
    public static final String ANR_LOG_PREFIX = "AnrLog";

    /**
     * '日志文件' 文件名称
     */
    public static final String THREADS_FILE = "threads.txt";
    public static final String APP_FILE = "app.txt";
    public static final String USE_TIME_FILE = "useTime.txt";
    public static final String EXTRA_FILE = "extra.txt";

    public static final String PROJECT_FILE = "project.prj";
    public static final String CPU_INFO_FILE = "cpuInfo.txt";

    /**
     * '日志文件' 文件名前缀
     */
    public static final String ENGINE_ERROR_LOG_PREFIX = "engine_error_log_";

    public static final String CRASH_STACK_TRACE_PREFIX = "crash_stack_trace_";
    public static final String ANR_TOMBSTONE_PREFIX = "anr_tombstone_";
    public static final String CRASH_USER_LOG_PREFIX = "crash_user_log_";
    public static final String ANR_USER_LOG_PREFIX = "anr_user_log_";
    public static final String ANR_MAIN_THREAD_STACK_PREFIX = "anr_main_thread_stack_info_";

    public static final String MAIN_THREAD_BLOCK_USER_LOG_PREFIX = "main_thread_block_user_log_";
    public static final String MAIN_THREAD_BLOCK_STACK_TRACE_PREFIX = "main_thread_block_stack_trace_";

    public static final String TXT_SUFFIX = ".txt";

    /**
     * 日志文件名称的时间
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);

    private Context context;

    public LogFilePaths(Context context) {
        this.context = context;
    }

    /**
     * 返回Zip文件格式的名称
     * (0 = crash, 1 = ANR, 2 = block)
     */
    public String getZipFileName(int type) {
        String zipFileName;
        // The name is the prefix plus epoch milliseconds: type 1 gives AnrLog, then the
        // millisecond count, then .zip. Unknown types fall back to the crash prefix.
        switch (type) {
            case 0:
                zipFileName = CRASH_LOG_PREFIX + System.currentTimeMillis() + ".zip";
                break;
            case 1:
                zipFileName = ANR_LOG_PREFIX + System.currentTimeMillis() + ".zip";
                break;
            case 2:
                zipFileName = BLOCK_LOG_PREFIX + System.currentTimeMillis() + ".zip";
                break;
            default:
                zipFileName = CRASH_LOG_PREFIX + System.currentTimeMillis() + ".zip";
                break;
        }
        return zipFileName;
    }

    /**
     * Returns the directory from getLogDirectory wrapped as a File, not a file inside it.
     */
    public File getZipFile(String base, int type) {
        String path = getLogDirectory(base, type);
        return new File(path);
    }

    public String getLogDirectory(String base, int type) {
        // Without a context neither the default base nor the directory can be resolved, so the
        // result is null.
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(base)) {
            // A null or empty base defaults to the app's internal files directory.
            base = context.getFilesDir().getAbsolutePath();
        }
        String path;
        if (type == 1) {
            path = base + File.separator + ANR_INFO_DIR;
        } else if (type == 2) {
            path = base + File.separator + BLOCK_INFO_DIR;
        } else {
            path = base + File.separator + CRASH_INFO_DIR;
        }
        File dir = new File(path);
        // The folder is created along with any missing parents. The absolute path is returned
        // whether or not mkdirs succeeds.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 美化文本格式文件名称
     */
    public String buildTxtFileName(String logName, String extensionName) {
        // A null or empty logName is returned unchanged, without the .txt suffix.
        if (TextUtils.isEmpty(logName)) {
            return logName;
        }
        StringBuilder stringBuilder = new StringBuilder(logName);
        if (!TextUtils.isEmpty(extensionName)) {
            stringBuilder.append(extensionName);
        }
        // Example: CRASH_USER_LOG_PREFIX with extension 123 gives crash_user_log_123.txt, and an
        // empty extension gives crash_user_log_.txt.
        stringBuilder.append(TXT_SUFFIX);
        return stringBuilder.toString();
    }

}
