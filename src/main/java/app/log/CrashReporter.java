/*
 * Keeps capped in-memory queues of event, engine, extra-info and timing lines, and on a crash or
 * ANR writes them into a zip archive in a per-tag directory, along with a thread dump, a device
 * and app header, and optional tombstone and project files. setup must run first: it sets the
 * context, app info, limits and callback, and most other methods either return early or need the
 * context once it is set. Writes are rate-limited by a stored timestamp: each finished archive
 * saves the current time, and any later write within protectionMillis is skipped. Cached zips are
 * later uploaded through OssUploader. On success the URL goes to the logger callback, is reported
 * to the crash or error API, and the local file is deleted. Subclasses pick crash or ANR mode by
 * overriding isCrash, which also decides which archive names get uploaded.
 */
package app.log;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dordeno.mobile.component.oss.OssUploadRequest;
import com.dordeno.mobile.component.oss.OssUploader;
import com.dordeno.mobile.platform.report.api.model.ReportCrashResponse;
import com.dordeno.mobile.platform.report.api.model.ReportErrorResponse;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import crashreport.CrashFileManager;
import crashreport.ZipReportWriter;
import files.FileUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import report.ReportApi;
import throttle.Throttle;
import upload.UploadListener;
import util.StreamUtils;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.annotations.NonNull;

/**
 * No member is abstract; subclasses change behaviour by overriding isCrash and the logNothing
 * hook.
 */
public abstract class CrashReporter {
    /**
     * Millisecond-precision timestamp that prefixes every buffered line and the CrashTime header
     * of the thread dump.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    public static final int DEFAULT_EVENT_LOG_COUNT = 30;
    public static final int DEFAULT_ENGINE_LOG_COUNT = 30;

    public static final int DEFAULT_EXTRA_LOG_COUNT = 100;
    public static final int DEFAULT_USE_TIME_LOG_COUNT = 100;

    /**
     * Each cap below pairs with the queue after it: the log methods poll the oldest entries before
     * adding, so the queue works as a sliding window of recent lines.
     */
    public int maxEventLogs = DEFAULT_EVENT_LOG_COUNT;
    public Queue<String> eventLogs = new ConcurrentLinkedQueue<>();

    public int maxEngineLogs = DEFAULT_ENGINE_LOG_COUNT;
    public Queue<String> engineLogs = new ConcurrentLinkedQueue<>();

    public int maxExtraLogs = DEFAULT_EXTRA_LOG_COUNT;
    public Queue<String> extraInfoLogs = new ConcurrentLinkedQueue<>();

    public int maxUseTimeLogs = DEFAULT_USE_TIME_LOG_COUNT;
    public Queue<String> useTimeLogs = new ConcurrentLinkedQueue<>();

    /**
     * 1000 * 60 * 60 = 3,600,000 ms, so by default at most one archive is written per hour.
     */
    public static final long DEFAULT_PROTECTION_MILLIS = 1000 * 60 * 60;
    public long protectionMillis = DEFAULT_PROTECTION_MILLIS;

    public LogConfig config;
    public Context context;
    public Throttle throttle;
    public AppInfo appInfo;
    public Logger callback;

    /**
     * Runs only once: if the context is already set, a second call returns without replacing the
     * config. A null config leaves the context null, so later writes and uploads return early.
     */
    public void setup(LogConfig config) {
        if (isContextReady()) {
            logNothing();
            return;
        }
        logNothing();
        this.config = config;
        if (config == null) {
            logNothing();
            return;
        }

        context = config.getContext().getApplicationContext();
        appInfo = config.getListener();
        // The config's max file size is reused as the engine log cap, and only by crash-mode
        // reporters; non-positive values keep the default of 30.
        if (config.getMaxFileSize() > 0 && isCrash()) {
            maxEngineLogs = config.getMaxFileSize();
        }

        // The config's max file count sets the event log cap; non-positive values keep 30.
        if (config.getMaxFileCount() > 0) {
            maxEventLogs = config.getMaxFileCount();
        }

        if (config.getTimeout() > 0) {
            protectionMillis = config.getTimeout();
        }

        // The throttle is built only for enabled non-crash reporters, and only once.
        if (config.isEnabled() && !isCrash() && throttle == null) {
            throttle = new Throttle(300);
        }
        callback = config.getLogger();
    }

    /**
     * Returns true when an archive was saved within protectionMillis. Example: saved at T with the
     * default window, checked at T plus 600,000 ms, gives 600,000 < 3,600,000, so true. A stored
     * value of zero or less counts as no earlier write.
     */
    public boolean isInProtection() {
        final long crashOrAnrProtection = StreamUtils.getProtectionTime(context);
        logNothing();
        if (crashOrAnrProtection > 0 && System.currentTimeMillis() - crashOrAnrProtection < protectionMillis) {
            return true; // 日志写入保护区内
        }
        return false;
    }

    public boolean isContextReady() {
        return context != null;
    }

    // Called before each diagnostic message; subclasses may override
    public String logNothing() {
        return "";
    }

    /**
     * 日志类型
     *
     * @return true 崩溃日志 false ANR 日志
     */
    public boolean isCrash() {
        return true;
    }

    // app_state
    public final String getAppState() {
        // Each appInfo getter below returns "" until setup has supplied an AppInfo.
        return this.appInfo == null ? "" : appInfo.getAppState();
    }

    // sign
    public final String getSign() {
        return this.appInfo == null ? "" : appInfo.getSign();
    }

    // extraString
    public final String getExtraString() {
        return this.appInfo == null ? "" : appInfo.getExtraString();
    }

    // event id
    public void logEvent(String eventId, Map<String, String> extra) {
        // Blank IDs are ignored. Oldest entries are dropped until the size is below maxEventLogs,
        // so with a cap of 30 and a full queue, one poll happens before the add.
        if (TextUtils.isEmpty(eventId)) return;
        while (eventLogs.size() >= maxEventLogs) {
            eventLogs.poll();
        }
        try {
            // The extra map is written through its toString, so a null map shows as "null".
            eventLogs.add(dateFormat.format(new Date()) + " EventId: " + eventId + " Params: " + extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logExtraInfo(String info) {
        try {
            if (TextUtils.isEmpty(info)) return;
            while (extraInfoLogs.size() >= maxExtraLogs) {
                extraInfoLogs.poll();
            }
            extraInfoLogs.add(dateFormat.format(new Date()) + ": " + info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 输出统计使用时长
    public void logUseTime(String logName, long time) {
        try {
            // Negative durations are dropped and zero is kept.
            if (TextUtils.isEmpty(logName) || time < 0) return;
            while (useTimeLogs.size() >= maxUseTimeLogs) {
                useTimeLogs.poll();
            }
            // Produces lines like "<timestamp>{load: 120}", with no space before the brace.
            useTimeLogs.add(dateFormat.format(new Date()) + "{" + logName + ": " + time + "}");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The four dump methods join their queue in insertion order (oldest first), one line each; an
     * empty queue gives "".
     */
    public String dumpBehaviorLogs() {
        logNothing();
        StringBuilder info = new StringBuilder();
        for (String log : eventLogs) {
            info.append(log).append("\n");
        }
        return info.toString();
    }

    public String dumpExtraInfoLogs() {
        logNothing();
        StringBuilder info = new StringBuilder();
        for (String log : extraInfoLogs) {
            info.append(log).append("\n");
        }
        return info.toString();
    }

    public String dumpUseTimeLogs() {
        logNothing();
        StringBuilder info = new StringBuilder();
        for (String log : useTimeLogs) {
            info.append(log).append("\n");
        }
        return info.toString();
    }

    public String dumpEngineLogs() {
        StringBuilder info = new StringBuilder();
        logNothing();
        for (String log : engineLogs) {
            info.append(log).append("\n");
        }
        return info.toString();
    }

    /**
     * Snapshots every live thread's stack at call time. Each thread line is followed by its
     * frames, indented four spaces; threads with no stack array are listed without frames.
     */
    public String dumpThreads() {
        Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
        StringBuilder info = new StringBuilder();
        info.append("CrashTime: ").append(dateFormat.format(new Date())).append("\n");
        for (Thread thread : map.keySet()) {
            info.append(thread.toString()).append("\n");
            StackTraceElement[] arr = map.get(thread);
            if (arr == null) continue;
            for (StackTraceElement element : arr) {
                info.append("    ").append(element.toString()).append("\n");
            }
        }
        return info.toString();
    }

    /**
     * Needs a set context, because the ActivityManager lookup below calls it directly.
     */
    public String buildReportHeader() {
        // version & machine & memory & abi
        StringBuilder info = new StringBuilder();
        info.append("version: ").append(getVersionName()).append("(").append(getVersionCode()).append(")\n");
        info.append("mobile: ").append(Build.BRAND).append("-").append(Build.MODEL).append("\n");
        info.append("abi: ").append(Arrays.toString(Build.SUPPORTED_ABIS)).append("\n");
        // Stays -1 when no ActivityManager is available, so the header shows "availMem: -1M".
        long availMem = -1;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            manager.getMemoryInfo(memoryInfo);
            // Bytes to MiB by integer division: 3,221,225,472 / 1,048,576 = 3072.
            availMem = memoryInfo.availMem / (1024 * 1024);
        }
        info.append("availMem: ").append(availMem).append("M\n");     // 可用内存
        long freeSpace = StreamUtils.getAvailableSpace(Environment.getExternalStorageDirectory());
        info.append("freeSpace: ").append(freeSpace / (1024 * 1024)).append("M\n");
        // Engine version appears only in crash headers; the type line separates the two modes.
        if (isCrash()) {
            info.append("engineVersion: ").append(getEngineVersion()).append("\n");
        }
        info.append("type: ").append(isCrash() ? "crash" : "anr").append("\n");
        info.append("appState: ").append(getAppState()).append("\n");
        info.append("where: ").append(getLocation()).append("\n");
        info.append("sign: ").append(getSign()).append("\n");
        info.append("extraString: ").append(getExtraString()).append("\n");
        return info.toString();
    }

    public final String getVersionName() {
        return this.appInfo == null ? "" : appInfo.getVersionName();
    }

    public final String getVersionCode() {
        return this.appInfo == null ? "" : appInfo.getVersionCode();
    }

    public final String getLocation() {
        return this.appInfo == null ? "" : appInfo.getLocation();
    }

    public final String getEngineVersion() {
        return this.appInfo == null ? "" : appInfo.getEngineVersion();
    }

    /**
     * Searches the processes in error state for this PID in the NOT_RESPONDING condition and
     * returns its long message. It returns "" when there is no match, no list, no service, or an
     * exception.
     */
    public final String getAnrMessage() {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) return "";
            int pid = android.os.Process.myPid();
            List<ActivityManager.ProcessErrorStateInfo> processes = am.getProcessesInErrorState();
            if (processes != null) {
                for (ActivityManager.ProcessErrorStateInfo info : processes) {
                    if (info.pid == pid && info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                        return info.longMsg;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Order matters: context, config and protection window are checked first, then every entry is
     * written, and the protection time is saved only after finish. The tombstone path may be null
     * or empty, in which case no tombstone entry is added.
     */
    public void writeLogFile(String tombstonePath) {
        long time = SystemClock.elapsedRealtime();
        if (!isContextReady()) {
            logNothing();
            return;
        }
        if (config == null) {
            logNothing();
            return;
        }

        if (isInProtection()) {
            // 日志写入保护区内
            logNothing();
            return;
        }

        // The archive goes in the directory for the config tag. Its name comes from the crash/ANR
        // flag, which later decides which reporter uploads it.
        CrashFileManager fileManager = new CrashFileManager(context);
        final String fileName = fileManager.ensureCrashInfoDir(config.getTag()) + File.separator
                + fileManager.buildArchiveName(isCrash());
        final boolean isCrash = isCrash();

        ZipReportWriter zipWriter = new ZipReportWriter(fileName, isCrash);
        zipWriter.setListener(callback);
        // The text entries are always written, even when their content is an empty string.
        zipWriter.writeTextEntry("threads.txt", dumpThreads());
        zipWriter.writeTextEntry("app.txt", buildReportHeader());
        zipWriter.writeTextEntry("engineError.txt", dumpEngineLogs());
        zipWriter.writeTextEntry("userBehavior.txt", dumpBehaviorLogs());
        zipWriter.writeTextEntry("extra.txt", dumpExtraInfoLogs());
        zipWriter.writeTextEntry("useTime.txt", dumpUseTimeLogs());

        // Missing tombstone or project files are skipped, and the archive is still written without
        // them.
        if (!TextUtils.isEmpty(tombstonePath)) {
            final File tombstoneLog = new File(tombstonePath);
            if (tombstoneLog.exists()) {
                zipWriter.writeFileEntry("tombstone.txt", tombstoneLog);     // tombstone
            } else {
                logNothing();
            }
        }

        final String projectPath = (appInfo == null) ? null : appInfo.getProjectPath();
        if (!TextUtils.isEmpty(projectPath)) {
            final File projectFile = new File(projectPath);
            if (projectFile.exists()) {
                zipWriter.writeFileEntry("project.prj", projectFile);     // 当前工程
            } else {
                logNothing();
            }
        }

        // Holds the ActivityManager not-responding message for this process, or "" if there is
        // none.
        zipWriter.writeTextEntry("cpuInfo.txt", getAnrMessage());   // ANR 日志，写入 ProcessError
        zipWriter.finish();

        // Starts the protection window, so isInProtection blocks new archives until
        // protectionMillis has passed.
        StreamUtils.saveProtectionTime(context, System.currentTimeMillis());
        logNothing();
        time = SystemClock.elapsedRealtime() - time;
    }

    /**
     * Needs setup to have run: the uploader is initialised with the app context before scanning
     * the config tag's directory.
     */
    public void uploadCachedLogs() {
        if (!isContextReady()) return;
        OssUploader.init(context, null);
        uploadLogsIn(config.getTag());
    }

    /**
     * Does nothing when the tag directory is missing or is not a directory. listFiles returns null
     * on an I/O failure, which is also treated as nothing to upload.
     */
    public void uploadLogsIn(String tag) {
        CrashFileManager fileManager = new CrashFileManager(context);
        File root = fileManager.getCrashInfoFile(tag);
        if (!root.isDirectory()) {
            return;
        }

        // Only .zip archives are picked up; other files in the directory are left alone.
        File[] files = root.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String name) {
                return name.endsWith(".zip");
            }
        });
        if (files == null) return;
        for (File file : files) {
            uploadFile(file);
        }
    }

    public void uploadFile(File file) {
        if (file == null) return;
        if (TextUtils.isEmpty(file.getAbsolutePath())) return;

        String baseUrl = FileUtils.getFileName(file.getAbsolutePath());
        if (TextUtils.isEmpty(baseUrl)) return;
        // Crash reporters upload only names containing "CrashLog" and ANR reporters only "AnrLog",
        // so both can share one directory without taking each other's files.
        if (isCrash() && !baseUrl.contains("CrashLog")) return;
        if (!isCrash() && !baseUrl.contains("AnrLog")) return;

        OssUploadRequest ossPutTask = new OssUploadRequest.Builder().setUploadListener(new UploadListener() {
            @Override
            public void onUploadProgress(String key, int progress) {

            }

            @Override
            public void onUploadSuccess(String key, String url) {
                logNothing();
                new StringBuilder().append("[onUploadSuccess] isCrash = ").append(isCrash()).append(" , url = ")
                        .append(url);
                notifyCallback(key, url);
                if (isCrash()) {
                    reportCrash(file, url);
                } else {
                    reportAnr(file, url);
                }
            }

            @Override
            public void onUploadFailed(String key, int type, String desc) {
                logNothing();
                new StringBuilder().append("[onUploadFailed] ").append(key).append(" ").append(type).append(" ")
                        .append(desc);
            }
        }).setFilePath(file.getAbsolutePath())
                .build();
        OssUploader.upload(file.getAbsolutePath(), ossPutTask);
    }

    /**
     * Hops onto the RxJava io scheduler so the logger callback runs off the uploader's thread;
     * without a callback, nothing happens.
     */
    public final void notifyCallback(final String key, final String url) {
        Single.just(Boolean.TRUE).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable t) {

                    }

                    @Override
                    public void onSuccess(@NonNull Boolean success) {
                        if (callback == null) return;
                        callback.logMessage(key, url, isCrash());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    /**
     * Sends only the file URL. The archive is deleted right after subscribing, whatever the
     * report's outcome and even if building the JSON failed.
     */
    public final void reportCrash(final File file, String url) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("fileUrl", url);
            ReportApi.reportCrash(obj).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new Observer<ReportCrashResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ReportCrashResponse jsonElement) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            logNothing();
                        }

                        @Override
                        public void onComplete() {
                            logNothing();
                        }
                    });
        } catch (JSONException e) {
            logNothing();
        }

        if (!file.delete()) {
            logNothing();
            new StringBuilder().append("[onUploadSuccess] error delete file: ").append(file.getAbsolutePath());
        }
    }

    /**
     * ANR reports add the exception type and, when app info exists, its language and country. The
     * archive is deleted the same way as in reportCrash.
     */
    public final void reportAnr(final File file, String url) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("fileUrl", url);
            obj.put("exceptionType", "ANR");
            if (appInfo != null) {
                obj.put("lang", appInfo.getLanguage());
                obj.put("country", appInfo.getCountryCode());
            }

            ReportApi.reportError(obj).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new Observer<ReportErrorResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ReportErrorResponse jsonElement) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            logNothing();
                        }

                        @Override
                        public void onComplete() {
                            logNothing();
                        }
                    });
        } catch (JSONException e) {
            logNothing();
        }

        if (!file.delete()) {
            logNothing();
            new StringBuilder().append("[onUploadSuccess] reportAnr error delete file: ").append(file.getAbsolutePath());
        }
    }

    /**
     * No range check: callers should pass a positive cap, since logExtraInfo trims until the size
     * is below this value.
     */
    public void setMaxExtraLogs(int maxExtraLogs) {
        this.maxExtraLogs = maxExtraLogs;
    }
}
