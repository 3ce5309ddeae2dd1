/*
 * Tracks the app's activities through the platform lifecycle callbacks, keeping a shared list of
 * weak references to created activities plus two counters, created minus destroyed and started
 * minus stopped. The started counter moving from 0 to 1 or from 1 to 0 marks the app entering the
 * foreground or background. Those moves post event-bus events, show or request an app-open ad,
 * schedule a delayed recall notification and start a throttled disk cleanup on a worker thread.
 * The callbacks also feed the scheme manager in order: creation hands over the intent URI,
 * starting updates whether the main screen is active, and resuming triggers pending deep-link
 * handling. The single instance subscribes itself to the event bus when built so a back-to-home
 * event can finish screens.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import commonutils.file.TraceLogger;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.privatra.dorritro.library.commonutils.NetworkUtils;
import app.disk.DiskCleaner;
import app.disk.LogCleaner;
import app.ad.template.AppOpenAdManager;
import app.apk.UserBehaviorStats;
import app.status.AppStatus;
import app.scheme.SchemeManager;
import commonutils.storage.AppPaths;
import app.event.EventBusHelper;
import mainapp.ui.activity.ActivityHelper;
import mainapp.h5.H5Helper;
import remoteconfig.ConfigManager;
import common.log.LogCache;
import logging.Logger;
import app.core.CrashReporter;
import appcontext.AppContextHolder;

import com.facebook.FacebookActivity;
import com.google.android.gms.ads.AdActivity;
import com.privatra.status.video.edit.page.SplashActivity;
import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.dordeno.dorritro.base.BaseActivity;
import com.dordeno.dorritro.eventbus.AppLifeCycleEvent;
import com.dordeno.dorritro.eventbus.LocalPushEvent;
import com.dordeno.dorritro.eventbus.NeedBackToHomeEvent;
import com.dordeno.dorritro.home.page.MainActivity;
import com.dordeno.dorritro.home.utils.NotificationHelper;
import com.dordeno.dorritro.task.ThreadPoolTaskManagerKt;
import com.selterel.hybrid.biz.CommonWebPage;
import com.selterel.vidbox.page.ToolBoxActivity;
import com.garvotia.mast.R;
import com.vivavideo.mobile.h5core.ui.H5Activity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity lifecycle manager
 *
 */
public class AppActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "AppActivityLifecycleManage";
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile AppActivityLifecycleManager instance;
    /**
     * Static list kept in creation order; weak references keep it from holding finished activities
     * alive. Entries are appended in onActivityCreated and removed in onActivityDestroyed, so the
     * last element is the most recently created activity still listed.
     */
    public static List<WeakReference<Activity>> activities = new ArrayList<>();
    private WeakReference<Activity> startedActivity;
    /**
     * Started minus stopped; 0 means nothing is visible. Example: A starts (1), B starts (2), A
     * stops (1): still in the foreground, so no background event fires.
     */
    private int startedCount = 0;
    /**
     * Created minus destroyed; reaching 0 in onActivityDestroyed posts an app status whose first
     * flag is true.
     */
    private int createdCount = 0;
    private int lastResumedHash = 0;

    /**
     * Registering here means the first getInstance call also subscribes backToMainActivity; the
     * isRegistered check guards against registering the same object twice.
     */
    private AppActivityLifecycleManager() {
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }
    }

    /**
     * Splash and ad screens are left out of app-open ad handling, both when showing on start and
     * when requesting on stop.
     */
    private boolean shouldHandleActivity(Activity activity) {
        return !(activity instanceof SplashActivity)
                && !(activity instanceof AdActivity);
    }

    /**
     * The unsynchronized check skips the lock once built; the second check inside the lock stops
     * two threads from both constructing, and so both registering, an instance.
     */
    public static AppActivityLifecycleManager getInstance() {
        if (instance == null) {
            synchronized (AppActivityLifecycleManager.class) {
                if (instance == null) {
                    instance = new AppActivityLifecycleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the main thread, where finish() belongs. It finishes each listed live activity that
     * is not a MainActivity and not already finishing. The list is not changed here; entries drop
     * out later as onActivityDestroyed fires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backToMainActivity(NeedBackToHomeEvent event) {
        if (activities != null && activities.size() > 0) {
            for (WeakReference<Activity> activityRef : activities) {
                if (activityRef.get() != null) {
                    if (!(activityRef.get() instanceof MainActivity)) {
                        if (!activityRef.get().isFinishing())
                            activityRef.get().finish();
                    }
                }
            }
        }
    }

    /**
     * Unlike backToMainActivity, this finishes MainActivity too and does not skip activities
     * already finishing.
     */
    public void finishAllActivities() {
        for (WeakReference<Activity> activityRef : activities) {
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Returns the live static list, so any change a caller makes alters the tracking state.
     */
    public List<WeakReference<Activity>> getActivities() {
        return activities;
    }

    public int getStartedCount() {
        return startedCount;
    }

    public int getCreatedCount() {
        return createdCount;
    }

    /**
     * The list must be non-empty or ArrayList.get(-1) throws IndexOutOfBoundsException; the
     * returned reference may already be cleared.
     */
    public WeakReference<Activity> getTopActivityRef() {
        return activities.get(activities.size() - 1);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        TraceLogger.trace(activity.toString() + "#onActivityCreated");
        Logger.info("App onActivityCreated:", activity.toString());
        createdCount++;
        LogCache.init(AppContextHolder.getContext(), false);
        ActivityHelper.attach(activity);
        // Locks to portrait unless the activity opts into landscape through BaseActivity or is one
        // of the listed third-party, toolbox, web, splash or ad screens, which keep their own
        // orientation.
        if (!(activity instanceof BaseActivity && ((BaseActivity) activity).isLandScapeAllowed())
                && !(activity instanceof FacebookActivity)
                && !(activity instanceof ToolBoxActivity)
                && !(activity instanceof CommonWebPage)
                && !(activity instanceof SplashActivity)
                && !(activity instanceof AdActivity)) {
            // setRequestedOrientation may throw; the failure is logged and reported, and a failure
            // to report is swallowed so creation still completes.
            try {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                Logger.error(String.valueOf(e));
                try {
                    CrashReporter.recordException(e);
                } catch (Exception e1) {
                }
            }
        }
        // Appended after orientation handling, so list order is creation order.
        activities.add(new WeakReference<Activity>(activity));
        // For splash activities this stores the launch URI that handleScheme dispatches later,
        // once MainActivity has been started.
        SchemeManager.getCallback().captureIntentUri(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        TraceLogger.trace(activity.toString() + "#onActivityDestroyed");
        Logger.info(TAG, "App onActivityDestroyed: " + activity.toString());
        // When the last created activity goes, the posted status has its first flag true; its
        // second flag shows whether anything is still started.
        createdCount--;
        if (createdCount == 0) {
            EventBusHelper.getDefault().post(AppStatus.create(createdCount <= 0, startedCount <= 0));
        }
        // The log cache is released with the main screen, while onActivityCreated calls
        // LogCache.init again on every creation.
        if (activity instanceof MainActivity) {
            LogCache.release();
        }
        // Removes the first entry that points at this activity. Breaking right after remove stops
        // the for-each from continuing over a modified ArrayList, which would throw
        // ConcurrentModificationException. Cleared references are skipped, not pruned.
        for (WeakReference<Activity> activityRef : activities) {
            if (activityRef.get() != null) {
                if (activity == activityRef.get()) {
                    activities.remove(activityRef);
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        TraceLogger.trace(activity.toString() + "#onActivityPaused");
        Logger.info(TAG, "App onActivityPaused: " + activity.toString());
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        TraceLogger.trace(activity.toString() + "#onActivityResumed");
        Logger.info(TAG, "App onActivityResumed: " + activity.toString());
        // Checked on every resume, so each return to a screen while offline shows the no-network
        // toast again.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.show(activity, AppContextHolder.getContext().getString(R.string.str_no_network_tips), Toast.LENGTH_SHORT, ToastUtils.ToastType.NO_NETWORK);
        }
        lastResumedHash = activity.hashCode();
        // onActivityStarted has already set mainActive, so a pending launch URI is dispatched on
        // the first resume after MainActivity starts.
        SchemeManager.getCallback().handleScheme(activity);
        // Every resume reports the app as neither fully destroyed nor in the background.
        EventBusHelper.getDefault().post(AppStatus.create(false, false));

        // 通知关闭本地推送弹窗
        EventBusHelper.getDefault().post(new LocalPushEvent("type_close"));

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        TraceLogger.trace(activity.toString() + "#onActivityStarted");
        Logger.info("App onActivityStarted:", activity.toString());
        startedCount++;
        startedActivity = new WeakReference<>(activity);
        // Starting MainActivity sets the flag and starting SplashActivity clears it; other
        // activities leave it unchanged.
        SchemeManager.getCallback().setMainActive(activity);
        // Only the 0 to 1 move counts as coming to the foreground, so switching between screens
        // does not repeat the event or the ad.
        if (startedCount == 1) {
            EventBusHelper.getDefault().post(AppLifeCycleEvent.newMoveToforegroundInstance());
            if (shouldHandleActivity(activity)) {
                AppOpenAdManager.showAd(activity);
            }
            // Ad_Trigger is logged whenever AppOpenAdManager.lastShowMillis is nonzero, whether or
            // not showAd ran for this activity.
            if (AppOpenAdManager.lastShowMillis != 0) {
                HashMap<String, String> params = new HashMap<>();
                params.put("from", "back_app");
                params.put("ad_format", "openscreen");
                UserBehaviorStats.getInstance().onKVEvent(activity, "Ad_Trigger", params);
            }
        }

        if (activity instanceof H5Activity) {
            H5Helper.setup(activity, true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        TraceLogger.trace(activity.toString() + "#onActivityStopped");
        Logger.info("App onActivityStopped:", activity.toString());
        Logger.info("App System language :", Locale.getDefault().getLanguage());
        startedCount--;
        Logger.info("App onActivityStopped:", "count = " + startedCount);
        // Reaching 0 means the last visible activity has stopped; that activity's view is the one
        // used to post the delayed notification.
        if (startedCount == 0) {
            // App moved to the background.
            EventBusHelper.getDefault().post(AppLifeCycleEvent.newMoveToBackgroundInstance());
            EventBusHelper.getDefault().post(AppStatus.create(createdCount <= 0, startedCount <= 0));
            scheduleBackgroundNotification(activity);
            // Mirrors the exclusion in front of showAd in onActivityStarted.
            if (shouldHandleActivity(activity)) {
                AppOpenAdManager.requestAd();
            }
            // Cleanup runs on the shared executor, off the main thread, and is throttled by a
            // timestamp in preferences. 600 s is 600,000 ms: going to the background at t and
            // again at t+5 min skips the second run, while t+11 min runs it. The timestamp is
            // saved before cleaning, so a failing cleanup still waits out the interval.
            ThreadPoolTaskManagerKt.getExecutor().execute(() -> {
                int cacheSpaceCleanDelay = 600;
                // 保证10分钟间隔
                long lastCacheTime = PreferenceUtils.getLong("sp_last_cache_time_v1118", 0L);
                long curTime = System.currentTimeMillis();
                if ((curTime - lastCacheTime) > 1000 * cacheSpaceCleanDelay) {
                    // 记录执行时间
                    PreferenceUtils.putLong("sp_last_cache_time_v1118", curTime);
                    // The log cleaner is passed 3, the first template folder a limit of 200 * 1024
                    // * 1024 = 209,715,200, and the second folder 1.
                    LogCleaner.clearExpiredLogs(AppPaths.getLogDir(), 3);
                    String path = AppPaths.rootDir + "Moito" + File.separator + "Templates" + File.separator + "dl";
                    DiskCleaner.clearTemplateCache(path, 200 * 1024 * 1024L);

                    String path2 = AppPaths.rootDir + "mAst Tamil" + File.separator + "Templates" + File.separator + "dl";
                    DiskCleaner.clearTemplateCache(path2, 1);
                } else {
                    Logger.debug("DiskUtil", "-- 未执行清理任务，距离上次执行间隔未超过 " + cacheSpaceCleanDelay + " 秒 ------");
                }
            });
        }
    }


    /**
     * Reads the remote config as JSON, e.g. {"isForeground":2,"delayTime":0}. optInt gives 0 for a
     * missing key, so delayTime 0 falls back to 20 s and isForeground 2 picks the foreground push.
     * An empty string, unparsable JSON or isForeground 0 leaves notifyType at 0, and nothing is
     * scheduled.
     */
    private void scheduleBackgroundNotification(Activity activity) {
        // A set double-back flag in preferences suppresses the notification entirely.
        if (PreferenceUtils.getBoolean(activity, "sp_key_double_back_flag", false)) {
            return;
        }

        //后台推送配置，isForeground 为 0 时不推送，delayTime 为 0 时默认 20 秒
        String switchString = ConfigManager.getInstance().getString("RELEASE_LOCAL_NOTIFICATION_3_3_6");
        int delaySeconds = 20;
        int notifyType = 0;
        if (!TextUtils.isEmpty(switchString)) {
            try {
                JSONObject switchObj = new JSONObject(switchString);
                delaySeconds = switchObj.optInt("delayTime");
                notifyType = switchObj.optInt("isForeground");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (notifyType == 0){
            return;
        }
        if (delaySeconds == 0) {
            delaySeconds = 20;
        }
        final int finalDelaySeconds = delaySeconds;
        int finalNotifyType = notifyType;
        // Posted on the stopped activity's decor view, so it runs on the main thread after
        // delaySeconds * 1000 ms. The started count is read again at that point; if any activity
        // started in the meantime, nothing is shown. Type 2 starts a foreground push, and any
        // other nonzero type shows a local recall notification.
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.info(TAG, "app background 6s");
                if (getStartedCountOf(AppActivityLifecycleManager.this) != 0) {
                    Logger.info(TAG, "app is running");
                } else {
                    if (finalNotifyType == 2) {
                        NotificationHelper.startForegroundPush(activity);
                    } else {
                        NotificationHelper.showLocalRecallNotification(activity);
                    }
                }
            }
        }, finalDelaySeconds * 1000);

    }

    /**
     * Same value as getStartedCount, reached here through a static call from the delayed runnable.
     */
    public static int getStartedCountOf(AppActivityLifecycleManager manager) {
        return manager.startedCount;
    }
}
