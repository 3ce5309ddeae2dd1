/*
 * Packs diagnostics for a crash, ANR or main-thread block into a zip under a configured folder,
 * then uploads the waiting zips and reports each uploaded URL. Subclasses pick the kind by
 * overriding getExceptionType, and every type-specific branch keys off that value. init must run
 * first, because it supplies the context, config, app info provider and listener. writeLogFiles
 * builds one zip per event and records the event time for throttling. checkAndUpload later scans
 * the folder on an io thread, uploads matching zips, notifies the listener and posts each URL to
 * ReportApi.
 */
package app.perf.inspector;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import app.crash.log.EventLogManager;
import app.crash.log.LogFilePaths;
import app.crash.log.ZipLogWriter;
import app.util.PerformancePrefs;
import app.mobile.platform.component.upload.ReportFileUtils;
import app.mobile.platform.component.upload.UploadRequest;
import app.upload.callback.UploadStatusListener;
import app.util.file.FileUtils;
import app.report.ReportApi;

import com.dordeno.mobile.component.perf.inspector.PerfReporter;
import com.dordeno.mobile.platform.report.api.model.ReportErrorResponse;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CrashReporter {

    /**
     * Ten minutes. After a recorded crash or ANR, writeLogFiles skips new zips of the same kind
     * for this long, unless init replaces it.
     */
    public static final long DEFAULT_ANR_PROTECTION_MILLIS = 600000;
    /**
     * One minute, compared against the last block report time in isInBlockProtection.
     */
    public static final long DEFAULT_BLOCK_PROTECTION_MILLIS = 60000;
    /**
     * Set by init. writeLogFiles needs it non-null, and uploadPending reads its folder path.
     */
    public ReporterConfig packerParams;
    public LogListener callback;
    public AppInfoGetter appInfoGetter;
    /**
     * Assigned in init only after packerParams is known to be non-null, so hasContext() doubles as
     * the "already initialised" flag.
     */
    public Context context;
    public SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);//用于打印时间戳
    public SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);//用于文件名，不含特殊符号
    /**
     * Captured once when the reporter is constructed and repeated in every issue header as the
     * process start time.
     */
    public String startTime = timeFormat.format(new Date());
    /**
     * Shared by crash and ANR throttling; init overwrites it only with a positive config value.
     */
    public long anrProtectionTime = DEFAULT_ANR_PROTECTION_MILLIS;
    public long blockProtectionTime = DEFAULT_BLOCK_PROTECTION_MILLIS;

    // 0: crash, 1: ANR, 2: main thread block
    public int getExceptionType() {
        // The base reporter is a crash reporter; ANR and block reporters override this to return 1
        // or 2.
        return 0;
    }

    /**
     * Becomes the listener's third argument, so only type 0 is flagged as a crash.
     */
    private boolean isCrashType() {
        return getExceptionType() == 0;
    }

    /**
     * Posts the uploaded URL, type label and, when available, language and country to ReportApi on
     * an io thread. The local zip is deleted only when a response arrives. On error the file stays
     * in the scanned folder and is uploaded again by a later scan, and the failure is forwarded
     * with the URL and the exception class and message.
     */
    private void reportErrorFile(final File file, final String fileUrl) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fileUrl", fileUrl);
            // Same labels as getExceptionTypeName, except that an unknown type adds no
            // exceptionType key here.
            if (getExceptionType() == 1) {
                jsonObject.put("exceptionType", "ANR");
            } else if (getExceptionType() == 2) {
                jsonObject.put("exceptionType", "MainThreadBlock");
            } else if (getExceptionType() == 0) {
                jsonObject.put("exceptionType", "Crash");
            }

            if (appInfoGetter != null) {
                jsonObject.put("lang", appInfoGetter.getLanguage());
                jsonObject.put("country", appInfoGetter.getCountryCode());
            }

            ReportApi
                    .reportError(jsonObject)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new Observer<ReportErrorResponse>() {
                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull ReportErrorResponse reportErrorResponse) {
                            // A failed delete is ignored, leaving the zip to be picked up again by
                            // the next folder scan.
                            if (!file.delete()) {
                                getEmpty();
                            }
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                            getEmpty();
                            PerfReporter.INSTANCE.reportUrlError(fileUrl, e.getClass().getSimpleName() + "-" + e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            getEmpty();
                        }
                    });

        } catch (JSONException e) {
            getEmpty();
        }

    }

    /**
     * Moves listener delivery onto an io thread. The callback field is read at delivery time, so a
     * null listener simply drops the event.
     */
    private void notifyCallback(final String key, final String url) {
        Single.just(Boolean.TRUE).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onSuccess(@io.reactivex.annotations.NonNull Boolean aBoolean) {
                if (callback == null) {
                    return;
                }
                callback.onLog(key, url, isCrashType());
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {

            }
        });
    }

    /**
     * These wrappers return "" instead of throwing when init was given no app info provider.
     */
    private String getAppState() {
        if (appInfoGetter == null) {
            return "";
        }
        return appInfoGetter.getAppState();
    }

    private String getAuid() {
        if (appInfoGetter == null) {
            return "";
        }
        return appInfoGetter.getAuid();
    }

    private String getDuid() {
        if (appInfoGetter == null) {
            return "";
        }
        return appInfoGetter.getDuid();
    }

    private String getEngineVersion() {
        if (appInfoGetter == null) {
            return "";
        }
        return appInfoGetter.getEngineVersion();
    }

    private String getExtraString() {
        if (appInfoGetter == null) {
            return "";
        }
        return appInfoGetter.getExtraString();
    }

    private String getLanguage() {
        if (appInfoGetter == null) {
            return "";
        }
        return appInfoGetter.getLanguage();
    }

    private String getRegion() {
        if (appInfoGetter == null) {
            return "";
        }
        return appInfoGetter.getCountryCode();
    }

    private String getSign() {
        if (appInfoGetter == null) {
            return "";
        }
        return appInfoGetter.getSign();
    }

    private String getVersionCode() {
        if (appInfoGetter == null) {
            return "";
        }
        return appInfoGetter.getVersionCode();
    }

    private String getVersionName() {
        if (appInfoGetter == null) {
            return "";
        }
        return appInfoGetter.getVersionName();
    }

    /**
     * Unlike the wrappers above, this reads AppStateMonitor and works without an app info
     * provider.
     */
    private String getWhere() {
        return AppStateMonitor.INSTANCE.getWhere();
    }

    /**
     * Header placed at the top of threads.txt. Each call draws a fresh random issueId, so two zips
     * never share one.
     */
    private String buildIssueInfo() {
        StringBuilder sb = new StringBuilder();
        try {
            sb.append("issueId: ").append(UUID.randomUUID().toString()).append("\n");
            sb.append("issueTime: ").append(timeFormat.format(new Date())).append("\n");
            sb.append("startTime: ").append(startTime).append("\n");
            sb.append("exceptionType: ").append(getExceptionTypeName()).append("\n");
            // 1048576 = 2^20 bytes, so integer division yields whole MiB, e.g. a max heap of
            // 268435456 bytes prints "256M", with any remainder truncated.
            int mb = 1048576;
            int maxMemory = (int) (Runtime.getRuntime().maxMemory() / mb);//最大分配内存
            int memory = (int) ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / mb);//已经分配的内存
            sb.append("usedMem: ").append(memory).append("M").append("\n");
            sb.append("maxMem: ").append(maxMemory).append("M").append("\n");
            // Free external storage in bytes, converted to MiB with the same truncating division.
            long availableSpace = PerformancePrefs.getAvailableSpace(Environment.getExternalStorageDirectory());
            sb.append("freeSpace: ").append(availableSpace / mb).append("M").append("\n");

            sb.append("appState: ").append(getAppState()).append("\n");
            sb.append("isAppForeground: ").append(AppStateMonitor.INSTANCE.isAppForeground()).append("\n");
            sb.append("where: ").append(getWhere()).append("\n");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Type 0 and any unknown value both map to "Crash".
     */
    public String getExceptionTypeName() {
        String strError = "Crash";
        switch (getExceptionType()) {
            case 1:
                strError = "ANR";
                break;
            case 2:
                strError = "MainThreadBlock";
                break;
        }
        return strError;
    }

    /**
     * Looks through ActivityManager's processes in error state for this process's pid marked
     * NOT_RESPONDING and returns that entry's long message. It returns "" when there is no
     * service, no match, or an exception; writeLogFiles stores the result as cpuInfo.txt.
     */
    private String getAnrMessage() {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return "";
            }
            int pid = android.os.Process.myPid();
            List<ActivityManager.ProcessErrorStateInfo> processesInErrorState = activityManager.getProcessesInErrorState();
            if (processesInErrorState != null) {
                for (ActivityManager.ProcessErrorStateInfo process : processesInErrorState) {
                    if (process.pid == pid && process.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                        return process.longMsg;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only types 0 and 1 read a stored time, and both compare it against anrProtectionTime. Other
     * types keep time 0 and are never throttled here. Example: a crash stored 300000 ms ago with
     * the default 600000 ms window gives true, so writeLogFiles writes nothing.
     */
    public boolean isInCrashOrAnrProtection() {
        long time = 0;
        if (getExceptionType() == 0) {
            time = PerformancePrefs.getLastCrashTime(context);
        } else if (getExceptionType() == 1) {
            time = PerformancePrefs.getLastAnrTime(context);
        }
        getEmpty();
        if (time > 0 && System.currentTimeMillis() - time < anrProtectionTime) {
            return true;
        }
        return false;
    }

    /**
     * Only type 2 reads a stored time; a value of 0 means nothing was recorded and never
     * throttles.
     */
    public boolean isInBlockProtection() {
        long time = 0;
        if (getExceptionType() == 2) {
            time = PerformancePrefs.getLastBlockReportTime(context);
        }
        getEmpty();
        if (time > 0 && System.currentTimeMillis() - time < blockProtectionTime) {
            return true;
        }
        return false;
    }

    public boolean hasContext() {
        return context != null;
    }

    /**
     * On an io thread, runs the onProtectionChecked hook, with isForce true only for block
     * reporters, then uploadPending. An exception thrown by the hook ends in the empty onError, so
     * no upload runs in that case.
     */
    public void checkAndUpload() {
        Single.just(Boolean.TRUE).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(@org.jetbrains.annotations.NotNull Boolean aBoolean) throws Exception {
                onProtectionChecked(getExceptionType() == 2);
                return Boolean.TRUE;
            }
        }).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(@org.jetbrains.annotations.NotNull io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onSuccess(@org.jetbrains.annotations.NotNull Boolean aBoolean) {
                uploadPending(true);
            }

            @Override
            public void onError(@org.jetbrains.annotations.NotNull Throwable e) {

            }
        });
    }

    /**
     * Overridable hook called before every upload pass; the default does nothing.
     */
    public void onProtectionChecked(boolean isForce) {

    }

    /**
     * Uploads one zip only if its base name carries this reporter's marker, so reporters of
     * different types ignore each other's files. Example: an ANR reporter (type 1) given
     * "CrashLog_x.zip" returns without uploading.
     */
    public void uploadZipFile(final File file) {
        if (file == null || TextUtils.isEmpty(file.getAbsolutePath())) {
            return;
        }

        String basename = FileUtils.getBaseName(file.getAbsolutePath());
        if (TextUtils.isEmpty(basename)) return;

        if (getExceptionType() == 0 && !basename.contains("CrashLog")) {
            return;
        }

        if (getExceptionType() == 1 && !basename.contains("AnrLog")) {
            return;
        }

        if (getExceptionType() == 2 && !basename.contains("BlockLog")) {
            return;
        }

        UploadRequest uploadRequest = new UploadRequest.UploadRequestBuilder()
                .uploadListener(new UploadStatusListener() {
                    // Success notifies the listener and then reports the URL, and that report is
                    // what finally deletes the zip.
                    @Override
                    public void onUploadSuccess(String unique_key, String url) {
                        getEmpty();

                        notifyCallback(unique_key, url);
                        reportErrorFile(file, url);
                    }

                    @Override
                    public void onUploadProgress(String unique_key, int nPercent) {

                    }

                    @Override
                    public void onUploadFailed(String unique_key, int errorCode, String errormsg) {
                        // A failed upload leaves the zip in place and only reports the error code
                        // and message.
                        getEmpty();

                        PerfReporter.INSTANCE.reportUploadFailure(errorCode, errormsg);
                    }
                })
                .localFilePath(file.getAbsolutePath())
                .build();
        ReportFileUtils.upload(file.getAbsolutePath(), uploadRequest);
    }

    /**
     * Requires a non-empty filePath, an initialised reporter and no active throttle window;
     * otherwise nothing is written and no time is recorded.
     */
    public void writeLogFiles(String filePath) {
        if (TextUtils.isEmpty(filePath)) return;

        long currentTime = SystemClock.elapsedRealtime();

        if (!hasContext()) {
            getEmpty();
            return;
        }

        if (packerParams == null) {
            getEmpty();
            return;
        }

        if (isInCrashOrAnrProtection()) {
            getEmpty();
            return;
        }

        LogFilePaths paths = new LogFilePaths(context);

        // Folder and zip name are both derived from the type, which keeps each type's zips apart
        // for uploadZipFolder and uploadZipFile.
        String folderPath = paths.getLogDirectory(packerParams.getFolderPath(), getExceptionType());
        String zipPath = folderPath + File.separator + paths.getZipFileName(getExceptionType());
        ZipLogWriter logWriter = new ZipLogWriter(zipPath, getExceptionType());

        // One timestamp suffix shared by every dated entry in this zip, so its text files line up
        // with each other.
        String timeString = fileNameFormat.format(new Date());

        logWriter.setCallback(callback);

        logWriter.addText("threads.txt", getAllThreadStacks());
        logWriter.addText("app.txt", getDeviceInfo());

        logWriter.addText("extra.txt", EventLogManager.getInstance().getExtraInfoLogText());
        logWriter.addText("useTime.txt", EventLogManager.getInstance().getUseTimeLogText());
        logWriter.addText(paths.buildTxtFileName("engine_error_log_", timeString), EventLogManager.getInstance().getEngineLogText());

        // Only crashes and ANRs get the user event log, and only ANRs get the main-thread stack
        // dump; block reports get neither.
        if (getExceptionType() == 0) {
            logWriter.addText(paths.buildTxtFileName("crash_user_log_", timeString), EventLogManager.getInstance().getEventLogText());
        } else if (getExceptionType() == 1) {
            logWriter.addText(paths.buildTxtFileName("anr_user_log_", timeString), EventLogManager.getInstance().getEventLogText());
            logWriter.addText(paths.buildTxtFileName("anr_main_thread_stack_info_", timeString), EventLogManager.getInstance().getMainStackInfoLogText());
        }

        // The caller's file goes in as the crash stack trace or the ANR tombstone. Block reports
        // omit it, and a missing file is skipped rather than aborting the zip.
        if (!TextUtils.isEmpty(filePath)) {
            File f = new File(filePath);
            if (f.exists()) {
                if (getExceptionType() == 0) {
                    logWriter.addFile(paths.buildTxtFileName("crash_stack_trace_", timeString), f);
                } else if (getExceptionType() == 1) {
                    logWriter.addFile(paths.buildTxtFileName("anr_tombstone_", timeString), f);
                }

            } else {
                getEmpty();
            }

        }

        // The project file is optional and is added only when the provider names an existing path.
        String prjPath = appInfoGetter == null ? null : appInfoGetter.getProjectPath();
        if (!TextUtils.isEmpty(prjPath)) {
            File prjFile = new File(prjPath);
            if (prjFile.exists()) {
                logWriter.addFile("project.prj", prjFile);
            } else {
                getEmpty();
            }
        }

        logWriter.addText("cpuInfo.txt", getAnrMessage());
        // Finishes the zip before the event time is stored, which opens the protection window
        // checked by isInCrashOrAnrProtection.
        logWriter.close();

        if (getExceptionType() == 0) {
            PerformancePrefs.setLastCrashTime(context, System.currentTimeMillis());
        } else if (getExceptionType() == 1) {
            PerformancePrefs.setLastAnrTime(context, System.currentTimeMillis());
        }

        getEmpty();

    }

    /**
     * Resolves this type's zip directory under the given root. It does nothing if that path is not
     * a directory, or if listFiles returns null.
     */
    public void uploadZipFolder(String zipFolderPath) {
        File folder = new LogFilePaths(context).getZipFile(zipFolderPath, getExceptionType());
        if (folder.isDirectory()) {
            File[] zipFiles = folder.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    // Case-sensitive suffix match; uploadZipFile then filters further by the type
                    // marker.
                    return name.endsWith(".zip");
                }
            });
            if (zipFiles != null) {
                for (File zipFile : zipFiles) {
                    uploadZipFile(zipFile);
                }
            }
        }
    }

    public void uploadPending(boolean isForce) {
        // Nothing is uploaded until the provider reports a non-empty duid.
        if (appInfoGetter == null || TextUtils.isEmpty(appInfoGetter.getDuid())) {
            getEmpty();
            return;
        }

        if (hasContext()) {
            // Re-initialises the upload component on every pass, before the folder scan starts
            // uploads.
            ReportFileUtils.init(context, null);
            uploadZipFolder(packerParams.getFolderPath());
        }
    }

    public String getEmpty() {
        return "";
    }

    /**
     * Content of app.txt, one "key: value" line per field, with "" for provider fields when there
     * is no provider.
     */
    public String getDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("version: ").append(getVersionName()).append("(").append(getVersionCode()).append(")\n");
        sb.append("mobile: ").append(Build.BRAND).append("-").append(Build.MODEL).append("\n");
        sb.append("osVersion: ").append(Build.VERSION.RELEASE).append("\n");
        sb.append("abi: ").append(Arrays.toString(Build.SUPPORTED_ABIS)).append("\n");
        sb.append("engineVersion: ").append(getEngineVersion()).append("\n");
        sb.append("appState: ").append(getAppState()).append("\n");
        sb.append("where: ").append(getWhere()).append("\n");

        sb.append("sign: ").append(getSign()).append("\n");
        sb.append("duid: ").append(getDuid()).append("\n");
        sb.append("auid: ").append(getAuid()).append("\n");
        sb.append("language: ").append(getLanguage()).append("\n");
        sb.append("region: ").append(getRegion()).append("\n");

        sb.append("extraString: ").append(getExtraString()).append("\n");

        return sb.toString();
    }

    /**
     * Issue header followed by each live thread's description and its frames indented by four
     * spaces. Thread order follows the map's iteration and is not fixed.
     */
    public String getAllThreadStacks() {
        Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
        StringBuilder sb = new StringBuilder();
        sb.append(buildIssueInfo());

        for (Thread t : map.keySet()) {
            sb.append(t.toString()).append("\n");
            StackTraceElement[] elements = map.get(t);
            if (elements != null) {
                for (StackTraceElement element : elements) {
                    sb.append("    ").append(element.toString()).append("\n");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Only the first call that yields a context takes effect, and later calls return immediately.
     * A null config stores null and leaves context unset, so a later init can still succeed.
     */
    public void init(ReporterConfig packerParams, AppInfoGetter appInfoGetter) {

        if (hasContext()) {
            getEmpty();
            return;
        }

        getEmpty();

        this.packerParams = packerParams;
        if (packerParams == null) {
            getEmpty();
            return;
        }

        // Keeps the application context, so the reporter holds no reference to a shorter-lived
        // component.
        this.context = packerParams.getContext().getApplicationContext();
        this.appInfoGetter = appInfoGetter;

        if (packerParams.getProtectionTime() > 0) {
            anrProtectionTime = packerParams.getProtectionTime();
        }

        this.callback = packerParams.getCallback();

    }
}
