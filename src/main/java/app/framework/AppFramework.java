/*
 * Sets up application-wide services once at startup. init checks the key, configures AppConfig,
 * then builds the framework, whose constructor runs initSdks and then initBackground on the
 * caller's thread, so both steps finish before init returns. The single instance lives in a static
 * field that getInstance reads. It stays null until the first init completes, and each later init
 * call builds and runs everything again.
 */
package app.framework;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.mediarecorder.engine.PerfBenchmark;

import engine.AppConfig;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import engine.AssetStore;
import engine.AsyncEngine;
import engine.DebugLog;
import engine.ExternalStorage;
import engine.ResultListener;
import engine.TraceSetup;

import app.startup.CacheStorage;
import app.startup.ComponentBootstrap;
import app.startup.GlobalComponentsManager;

import base.BaseFramework;

import core.CoreGlobals;

import logging.Logger;

import perf.PerfMonitor;

public class AppFramework extends BaseFramework {

    public static final String TAG = "VivaAppFramework";

    public static final boolean DEBUG_ENABLED = true;
    public static AppFramework instance;
    public Application application;

    public AppFramework(Application mApplication) {
        super(mApplication);
        this.application = mApplication;
        initSdks();
        initBackground(this.application.getApplicationContext());
    }

    /**
     * Storage, assets and preferences come first so that later steps here and in initBackground
     * can use them. Tracing starts last, once its flag has been switched on above.
     */
    public final void initSdks() {
        Context mContext = application.getApplicationContext();
        ExternalStorage.init(mContext);
        AssetStore.setAssetManager(application.getAssets());
        PreferenceUtils.init(mContext);
        AppConfig.initialized = true;
        // Successes are ignored and only the message of a non-null error is logged, so failures
        // reported through AsyncEngine are not rethrown.
        AsyncEngine.setResultListener(new ResultListener() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onError(Throwable throwable) {
                if (throwable != null) {
                    Logger.log(TAG, "Result Listener " + throwable.getMessage());
                }
            }
        });
        DebugLog.level = 0x1f;
        DebugLog.enabled = true;
        AsyncEngine.setEnabled(true);
        AppConfig.traceEnabled = true;
        PerfBenchmark.startBenchmark("app_enter");
        if (AppConfig.traceEnabled) {
            TraceSetup.start(AppConfig.traceOptions);
        }
    }

    /**
     * Runs after initSdks. Display density and locale are read once from this context's resources
     * into CoreGlobals, and global components are started last.
     */
    public final void initBackground(Context mContext) {
        /**cache**/
        CacheStorage.setupStorage(application.getApplicationContext());

        //Service
        ComponentBootstrap.init(mContext);

        //框架里面的基础工程
        CoreGlobals.density = mContext.getResources().getDisplayMetrics().density;
        CoreGlobals.locale = mContext.getResources().getConfiguration().locale;

        //AppUtil
        AppUtil.init();

        PerfBenchmark.startBenchmark("app_bgk_task_done");


        //Background priority modification
        try {
            
            // A negative value asks Android for a priority above the default of 0 for the calling
            // thread. Any failure is swallowed, and if this call throws,
            // PerfMonitor.setEnabled(false) is skipped as well.
            android.os.Process.setThreadPriority(-1);
            PerfMonitor.setEnabled(false);
        } catch (Throwable ignore) {
        }

        //组件的后台异步任务
        GlobalComponentsManager.initGlobalComponents(mContext);

    }

    public static AppFramework getInstance() {
        return instance;
    }

    /**
     * Synchronized so concurrent callers create instances one at a time. An empty or null key
     * throws before any setup and leaves instance unchanged. Otherwise the new framework replaces
     * any earlier instance.
     */
    public synchronized static AppFramework init(final Application mApp, String appKey, String flavor,
                                                 boolean isOnline) throws Throwable {
        if (TextUtils.isEmpty(appKey)) {
            throw new Throwable("Please call XiaoYingApp.makeInstance() in your application construct function");
        }
        AppConfig.setup(appKey, flavor);
        instance = new AppFramework(mApp);
        return instance;
    }

}
