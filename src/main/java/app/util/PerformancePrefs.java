/*
 * Keeps the last crash, ANR and block-report timestamps as longs in one private SharedPreferences
 * file, each under its own key, with a getter and a setter per key. Each getter returns 0 when
 * that time has never been stored. It also offers a free-space query for a file's volume and a
 * close helper that discards IOException.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.StatFs;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * 存放SharedPreferences
 */


public class PerformancePrefs {
    /**
     * 默认SP文件名称
     **/
    private static final String PREFS_NAME = "QuPerformance";

    /**
     * SP上次奔溃时间Key
     **/
    private static final String LAST_CRASH_TIME_KEY = "SP_KEY_LAST_CRASH_TIME";

    /**
     * SP上次ANR时间Key
     **/
    private static final String LAST_ANR_TIME_KEY = "SP_KEY_LAST_ANR_TIME";

    /**
     * SP上次卡顿时间Key
     **/
    private static final String LAST_BLOCK_REPORT_TIME_KEY = "SP_KEY_LAST_BLOCK_REPORT_TIME";

    /**
     * 返回磁盘文件中的可用空间。
     */
    public static long getAvailableSpace(File file) {
        //api9以上就用File的getUsableSpace方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // getUsableSpace counts the bytes this app can write on the file's volume.
            return file.getUsableSpace();
        }
        StatFs statFs = new StatFs(file.getPath());
        // Both factors are widened to long before multiplying so a large volume does not overflow
        // int. For example, 4096-byte blocks times 1,000,000 free blocks is 4,096,000,000, which
        // is above the int limit.
        return (long) statFs.getBlockSize() * (long) statFs.getAvailableBlocks();
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                // A null closeable is skipped and a failing close is discarded, so this suits
                // finally blocks where a second exception would hide the first.
                closeable.close();
            }
        } catch (IOException e) {
        }

    }


    /**
     * {@link Context#MODE_PRIVATE}
     * <p>
     * 保存上次奔溃时间
     *
     * @param context
     * @param t
     */
    public static void setLastCrashTime(Context context, long t) {
        // All three times share one prefs file, and commit writes
        // synchronously on the calling thread.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(LAST_CRASH_TIME_KEY, t);
        editor.commit();
    }

    /***
     * 获取上次奔溃时间
     *
     * @param context
     * @return
     */
    public static long getLastCrashTime(Context context) {
        // 0 marks that no crash time has been saved yet.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(LAST_CRASH_TIME_KEY, 0L);
    }

    /**
     * {@link Context#MODE_PRIVATE}
     *
     * @param context
     * @param t
     */
    public static void setLastAnrTime(Context context, long t) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(LAST_ANR_TIME_KEY, t);
        editor.commit();
    }

    public static long getLastAnrTime(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(LAST_ANR_TIME_KEY, 0L);
    }

    public static long getLastBlockReportTime(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(LAST_BLOCK_REPORT_TIME_KEY, 0L);
    }

    public static void setLastBlockReportTime(Context context, long t) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(LAST_BLOCK_REPORT_TIME_KEY, t);
        // Each setter edits only its own key, so storing this time leaves the crash and ANR times
        // as they were.
        editor.commit();
    }


}
