/*
 * Gathers device facts (app locale, a stored device level, storage and RAM sizes) and reports them
 * to analytics. RAM comes from the first line of /proc/meminfo, and storage comes from StatFs on
 * the data or external directory. A static timestamp backs a simple throttle. A preference
 * timestamp limits uploadAppInfoIfNeeded to once per seven days, and that work runs on a new
 * background thread.
 */
package app.apk;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.annotation.NonNull;

import appcontext.AppContextHolder;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.privatra.dorritro.library.commonutils.FileUtils;

import com.dordeno.dorritro.entity.DeviceLevelEntity;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.language.ILanguageService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Locale;

public class DeviceInfoUtils {

    /**
     * Default throttle window used by isThrottled.
     */
    private static final int THROTTLE_INTERVAL = 500; // ms
    /**
     * Time of the last call that passed the throttle. It is shared by every caller of
     * checkThrottle, so one caller passing starts the window for all of them.
     */
    private static long lastCallTime = 0;

    public static Locale getAppLocale() {
        // Falls back to the JVM default locale when no language service is registered.
        ILanguageService service = ModuleServiceMgr.getService(ILanguageService.class);
        if (service != null) {
            return service.getCurrentLocale();
        }
        return Locale.getDefault();
    }

    @NonNull
    public static DeviceLevelEntity getDeviceLevel() {
        DeviceLevelEntity sInfo = PreferenceUtils.getObject("SP_KEY_DEVICE_LEVEL_INFO", DeviceLevelEntity.class);
        // A stored entry with an empty beauty level counts as missing, so the result is never
        // null.
        if (sInfo == null || TextUtils.isEmpty(sInfo.getBeautyLevel())) {
            sInfo = DeviceLevelEntity.getDefault();
        }
        return sInfo;
    }

    public static int getExternalStorageTotalGb() {
        // -1 means external storage is not mounted.
        int count = -1;
        if (isExternalStorageMounted()) {
            File externalStorageDir = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(externalStorageDir.getPath());
            long blockSize = statFs.getBlockSizeLong();
            long gb = blockSize * statFs.getBlockCountLong(); //存储空间总字节数
            // Bytes are converted to whole gibibytes by truncation: 63,999,999,999 bytes divided
            // by 1,073,741,824 is about 59.6, which gives 59.
            count = (int) (gb / 1024 / 1024 / 1024);
        }
        return count;
    }

    public static String getRomCapacity(Context ctx) {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        String rom = "";
        // From API 18 the total is formatted by the platform into a localized size string. Older
        // versions compute whole GB by truncation and append " GB".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            rom = Formatter.formatFileSize(ctx, stat.getTotalBytes());
        } else {
            long blockSize = stat.getBlockSize();
            long blockCount = stat.getBlockCount();
            long totalSize = blockSize * blockCount / 1024 / 1024 / 1024;
            rom = (totalSize + " GB");
        }
        return rom;
    }

    public static int getRamCapacityGb() {
        String memInfoPath = "/proc/meminfo";
        String firstLine;
        String[] tokens;
        String memTotalKb = null;
        try {
            FileReader localFileReader = new FileReader(memInfoPath);
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            firstLine = localBufferedReader.readLine();// meminfo第一行是系统总内存大小
            tokens = firstLine.split("\\s+");
            // The first line of /proc/meminfo reads like "MemTotal: 3882456 kB", so the second
            // token is the total in kilobytes.
            memTotalKb = tokens[1];
            localBufferedReader.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kilobytes are converted to gigabytes and rounded up: 3882456 / 1048576 is about 3.70,
        // which gives 4. A failed read leaves the value null and returns 0.
        return memTotalKb != null ? (int) Math.ceil(Float.valueOf(memTotalKb) / (1024 * 1024)) : 0;
    }

    public static String getRamCapacityText() {
        String memInfoPath = "/proc/meminfo";
        String firstLine;
        String[] tokens;
        String memTotalKb = null;
        try {
            FileReader localFileReader = new FileReader(memInfoPath);
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            // 读取meminfo第一行，系统总内存大小
            firstLine = localBufferedReader.readLine();
            tokens = firstLine.split("\\s+");
            memTotalKb = tokens[1];
            localBufferedReader.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same conversion as getRamCapacityGb with "GB" appended, so a failed read gives "0GB".
        return (memTotalKb != null ? (int) Math.ceil(Float.valueOf(memTotalKb) / (1024 * 1024)) : 0) + "GB";
    }

    public static String getRomCapacityText(Context ctx) {
        return getRomCapacity(ctx);
    }

    public static boolean isThrottled() {
        return checkThrottle(THROTTLE_INTERVAL);
    }

    public static boolean checkThrottle(int tmpThrottleInterval) {
        long t = System.currentTimeMillis();
        // A throttled call does not move lastCallTime, so the window counts from the last passing
        // call. With 500 ms, calls at t, t+300 and t+600 are passed, throttled and passed. abs
        // also throttles a clock that has gone back by less than the interval.
        if (Math.abs(t - lastCallTime) < tmpThrottleInterval) {
            return true;
        } else {
            lastCallTime = t;
            return false;
        }
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void reportDeviceStorage() {
        HashMap<String, String> eventParam = new HashMap<String, String>();
        String total = DeviceInfoUtils.getRomCapacityText(AppContextHolder.getContext());
        // Free space is measured on the external storage directory, while the total comes from the
        // data directory.
        long free = Environment.getExternalStorageDirectory().getFreeSpace();
        long mast = StorageSizeUtils.getPackageStorageSize(AppContextHolder.getContext());
        long mastFile = FileUtils.getDirSize(new File(Environment.getExternalStorageDirectory() + File.separator + "Moito"));
        eventParam.put("total_storage", total);
        // Byte counts are reported as truncated megabytes with an "MB" suffix.
        eventParam.put("free_storage", (free / 1024 / 1024) + "MB");
        eventParam.put("mast_storage", (mast / 1024 / 1024) + "MB");
        eventParam.put("mast_file_storage", (mastFile / 1024 / 1024) + "MB");
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Device_Storage", eventParam);
    }


    /**
     * Preference key for the time the upload thread last ran to completion.
     */
    private static final String LAST_UPLOAD_APP_INFO_TIMESTAMP = "APP_LAST_UPLOAD_APP_INFO_TIMESTAMP";

    /**
     * 阿里云统计
     */
    public static void uploadAppInfoIfNeeded(final Context context) {
        long lastTimestamp = PreferenceUtils.getLong(
                context,
                LAST_UPLOAD_APP_INFO_TIMESTAMP,
                0
        );
        // Seven days is 604,800,000 ms, which fits in an int. Because of abs, a stored time in the
        // future also suppresses the upload.
        if (Math.abs(System.currentTimeMillis() - lastTimestamp) < 7 * 24 * 60 * 60 * 1000) {
            return;
        }
        // Each call that passes the check starts its own raw thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String language = PreferenceUtils.getString(
                        context,
                        "system_language",
                        ""
                );

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("language", language);
                map.put("ram", DeviceInfoUtils.getRamCapacityText());
                map.put("rom", DeviceInfoUtils.getRomCapacityText(context));
                map.put("app_language", getAppLocale().getLanguage());

                int priority = Process.THREAD_PRIORITY_BACKGROUND;
                // The worker thread lowers its own priority after gathering the values and before
                // the upload call.
                Process.setThreadPriority(priority);

                UserBehaviorStats.getUserBehaviorService().onAliyunCustomHitEvent(
                        context,
                        "userInfo",
                        "main",
                        6000,
                        map
                );

                // The timestamp is stored only after the event call returns, so an exception in
                // the thread keeps the old time and the next call tries again.
                PreferenceUtils.putLong(context, LAST_UPLOAD_APP_INFO_TIMESTAMP, System.currentTimeMillis());
            }
        }).start();
    }
}
