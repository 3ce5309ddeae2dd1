/*
 * Installs a process-wide crash handler, enables Crashlytics collection outside internal and debug
 * builds, and sets up the crash packer so archives from earlier crashes are sent on start. When an
 * uncaught exception reaches the handler, it reports an event if a remote flag allows it, logs
 * whether a known OEM WebView crash is being blocked, writes the stack trace and packs it with the
 * logs, flushes the log cache, and then relaunches the app while the restart count stays under
 * three before ending the process. CrashAppInfo supplies the locale, device and version details
 * the packer attaches.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import commonutils.file.BuildFlags;
import app.apk.RomUtils;
import app.crash.CrashHandlerManager;
import app.crash.packer.CrashPacker;
import app.device.DeviceManager;
import app.perf.inspector.AppInfoGetter;
import app.perf.inspector.AppStateMonitor;
import app.perf.inspector.ReporterConfig;
import commonutils.file.PackageInfoUtils;
import engine.AppEngineSession;
import app.apk.UserBehaviorStats;
import remoteconfig.ConfigManager;
import logging.Logger;
import common.log.LogCache;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Locale;

/**
 * 崩溃捕获与上报
 */
public class CrashReporter {

    public static void init(Application application) {
        // Both branches register the handler; only builds that are neither internal nor debug also
        // enable Crashlytics collection.
        if (BuildFlags.isInternalBuild || BuildFlags.isDebug) {
            registerCrashHandler(application);
        } else {
            registerCrashHandler(application);
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        }
        // The crash archives that the handler packed are uploaded and reported at the next start.
        CrashPacker.getInstance().init(new ReporterConfig(application), new CrashAppInfo(application));
        CrashPacker.getInstance().checkAndUpload();
    }

    /**
     * A caught exception, sent to Crashlytics as non-fatal.
     */
    public static void recordException(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    /**
     * Returns null when there is no throwable or stack; otherwise one frame per line, each
     * followed by a newline, so two frames give the first frame, a newline, the second and a final
     * newline. The message and causes are left out.
     */
    private static String stackTraceToString(Throwable e) {
        String result = null;
        if (e != null && e.getStackTrace() != null) {
            StringBuilder builder = new StringBuilder();
            for (StackTraceElement s : e.getStackTrace()) {
                builder.append(s.toString())
                        .append("\n");
            }
            result = builder.toString();
        }
        return result;
    }

    private static void registerCrashHandler(Application application) {
        CrashHandlerManager crashHandlerManager = CrashHandlerManager.getInstance();
        crashHandlerManager.init(application);
        crashHandlerManager.setHandler((t, e) -> {

            // The config key depends on the build, and only the value open, in any letter case,
            // turns on the Catch_Java_Crash event; any other value, null included, leaves it off.
            String flag = ConfigManager.getInstance()
                    .getString(BuildFlags.isDebug ? "debug_catch_all_java_crash_v3_5_0" : "RELEASE_CATCH_ALL_JAVA_CRASH_V_3_5_0");
            boolean isCatch = "open".equalsIgnoreCase(flag);
            Logger.info("CrashServiceImpl", "isCatch = " + isCatch);

            if (isCatch) {
                try {
                    //仅供埋点
                    HashMap<String, String> map = new HashMap<>();
                    // Application.getProcessName exists only from API 28, so older devices send no
                    // process entry.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        map.put("process", Application.getProcessName());
                    }
                    map.put("thread", t.getName());
                    map.put("message", e.getMessage());

                    String stackInfo = stackTraceToString(e);
                    if (!TextUtils.isEmpty(stackInfo)) {
                        map.put("stackInfo", stackInfo);
                    }

                    UserBehaviorStats.getUserBehaviorService().onKVEvent(application, "Catch_Java_Crash", map);
                    Logger.info("CrashServiceImpl", map.toString());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            try {
                // 对已知 OEM 设备上的已知崩溃类型进行屏蔽
                if (("oppo".equalsIgnoreCase(RomUtils.getManufacturer()) || "samsung".equalsIgnoreCase(RomUtils.getManufacturer())
                ) && e.getMessage() != null && e.getMessage()
                        .contains("Using WebView from more than one process")) { //简单兼容OPPO,samsung 部分设备
                    Logger.info("CrashServiceImpl", "Block: 『Using WebView from more than one process』");
                } else {
                    Logger.info("CrashServiceImpl", "call Crashlytics.logException ");
                    if (BuildFlags.isInternalBuild) {
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // If the OEM check throws, the handler returns false at once, skipping packing,
                // the log flush and the restart.
                return false;
            }

            try {
                packCrash(application, e);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // Runs after packing and before restartApp, which ends the process, so cached log
            // lines are pushed out first.
            LogCache.flush();

            try {
                // 捕获异常后重启 app
                restartApp(application);
                return isCatch;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return false;
        });
    }

    /**
     * Writes the crash's stack trace to a file and packs it with the app's logs into the crash
     * archive.
     */
    private static void packCrash(Context context, Throwable e) throws Exception {
        // The file name is fixed, so each crash overwrites the previous stack file in the cache
        // directory.
        File stack = new File(context.getCacheDir(), "crash_stack.txt");
        try (PrintWriter out = new PrintWriter(stack)) {
            e.printStackTrace(out);
        }
        // The writer was closed by try-with-resources before the packer reads the path, so the
        // file holds the whole trace.
        CrashPacker.getInstance().pack(stack.getPath());
    }

    /** What a crash archive and its report say about the app. */
    private static class CrashAppInfo implements AppInfoGetter {
        private final Context context;

        CrashAppInfo(Context context) {
            this.context = context;
        }

        public String getAppState() {
            return AppStateMonitor.INSTANCE.isAppForeground() ? "Foreground" : "Background";
        }

        public String getAuid() {
            return "";
        }

        public String getDuid() {
            return String.valueOf(DeviceManager.getDuid());
        }

        public String getEngineVersion() {
            return "";
        }

        public String getExtraString() {
            return "";
        }

        public String getLanguage() {
            return Locale.getDefault().getLanguage();
        }

        public String getCountryCode() {
            return Locale.getDefault().getCountry();
        }

        public String getSign() {
            return "";
        }

        public String getVersionCode() {
            return String.valueOf(PackageInfoUtils.getVersionCode(context));
        }

        public String getVersionName() {
            return PackageInfoUtils.getVersionName(context);
        }

        public String getProjectPath() {
            return AppEngineSession.getInstance().getProjectPath();
        }
    }

    private static void restartApp(Context context) {
        Logger.debug("mAst 主动 restartApp , from CrashServiceImpl restartApp");
        // With a count of 2 the relaunch carries 3 in appCrashCauseRestartTimes; once
        // getCrashRestartTimes returns 3 or more, no activity is started and the process just
        // exits.
        if (BuildFlags.getCrashRestartTimes() < 3) { // 避免死循环重开
            // makeRestartActivityTask builds an intent that clears the existing task and starts
            // the package's launch activity as the root of a new one.
            Intent intent = Intent.makeRestartActivityTask(
                    context.getPackageManager()
                            .getLaunchIntentForPackage(context.getPackageName())
                            .getComponent()
            );
            //埋一个标记，告诉下次启动 app 自己是因为 crash 重启的
            intent.putExtra("appCrashCauseRestartTimes", BuildFlags.getCrashRestartTimes() + 1);
            context.startActivity(intent);
        }
        // The process exits with status 0 whether or not a relaunch was started.
        Runtime.getRuntime().exit(0);
    }

}
