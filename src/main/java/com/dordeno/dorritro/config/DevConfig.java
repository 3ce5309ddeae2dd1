/*
 * Decides per-install sampling for ANR, crash, engine and Kaka use, and serves a few engine and
 * refresh switches, all from a remote DevConfig. Each should… method reads a rate from
 * getRemoteConfig() and compares it with a local tag. That tag is drawn once in 0..100, stored in
 * preferences and cached in a static field. Because the tag persists, a device stays in or out of
 * a sample across launches until the tag is reset. getRemoteConfig() runs on every query, so a
 * changed remote value shows up on the next call.
 */
package com.dordeno.dorritro.config;

import commonutils.file.BuildFlags;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import remoteconfig.ConfigManager;
import logging.Logger;

import java.io.Serializable;
import java.util.Random;

public class DevConfig implements Serializable {
    public static final String SPKEY_DEV_LOCAL_CRASH_TAG = "spkey_local_crash_tag_v444";
    public static final String SPKEY_DEV_LOCAL_ANR_TAG = "spkey_local_anr_tag_v444";
    public static final String SPKEY_DEV_LOCAL_ENGINE_TAG = "spkey_local_engine_tag_v444";
    public static final String SPKEY_DEV_KAKA_TAG = "spkey_local_engine_tag_v447";
    /**
     * -1 marks a tag not yet loaded. A drawn tag is never -1, because draws range from 0 to 100.
     */
    private static int localReportCrashTag = -1;
    private static int localReportAnrTag = -1;
    private static int localReportEngineTag = -1;
    private static int localKakaTag = -1;

    /**
     * ANR 概率
     */
    private int anrReportRate = -1;
    /**
     * Crash 概率
     */
    private int crashReportRate = -1;

    /**
     * 是否使用Kaka
     */
    private int useKakaRate = 100;

    /**
     * Engine report probability.
     */
    private int engineReportRate = -1;

    /**
     * engine asyncPlayer switch rate.
     * if   engineAsyncPlayer >= 1  ,asyncPlayer will be open.
     */
    private int engineAsyncPlayer = -1;

    /**
     * 是否异步做人像检测。 如果<= 0，则异步执行
     */
    private int asyncFaceScanWhenGalleryFinish = -1;

    /**
     * Engine report service name
     */
    private String engineReporter = "jsmith";

    /**
     * 300000 by default. getRefreshTimeOrDefault replaces only negative values, so 0 is returned
     * as is.
     */
    private long refreshTime = 5 * 60 * 1000;

    private boolean applyTopRule = true;

    /**
     * Fallback used when the debug key has no entry. Crash and ANR rates of 100 sample every
     * device, since tags never exceed 100, while an engine rate of -1 keeps engine reporting off.
     */
    private static DevConfig getTestValue() {
        DevConfig devConfig = new DevConfig();
        devConfig.crashReportRate = 100;
        devConfig.anrReportRate = 100;
        devConfig.engineReportRate = -1;
        devConfig.useKakaRate = 100;
        devConfig.engineAsyncPlayer = 1;
        return devConfig;
    }

    /**
     * Loads the tag from PreferenceUtils once, or else draws nextInt(101), which gives 0 to 100, and
     * stores it. Later calls serve it from the static field.
     */
    private static int getLocalAnrTag() {
        if (localReportAnrTag != -1) {
            Logger.d("DevConfig", "localReportAnrTag = " + localReportAnrTag);
            return localReportAnrTag;
        }

        localReportAnrTag = PreferenceUtils.getInt(SPKEY_DEV_LOCAL_ANR_TAG, -1);
        if (localReportAnrTag == -1) {
            localReportAnrTag = new Random().nextInt(101);
            PreferenceUtils.putInt(SPKEY_DEV_LOCAL_ANR_TAG, localReportAnrTag);
        }

        Logger.d("DevConfig", "localReportAnrTag = " + localReportAnrTag);
        return localReportAnrTag;
    }


    /**
     * Same load, draw and store steps as getLocalAnrTag, applied to crash reports under their own
     * key.
     */
    private static int getLocalCrashTag() {
        if (localReportCrashTag != -1) {
            Logger.d("DevConfig", "localReportCrashTag = " + localReportCrashTag);
            return localReportCrashTag;
        }

        localReportCrashTag = PreferenceUtils.getInt(SPKEY_DEV_LOCAL_CRASH_TAG, -1);
        if (localReportCrashTag == -1) {
            localReportCrashTag = new Random().nextInt(101);
            PreferenceUtils.putInt(SPKEY_DEV_LOCAL_CRASH_TAG, localReportCrashTag);
        }
        Logger.d("DevConfig", "localReportCrashTag = " + localReportCrashTag);
        return localReportCrashTag;
    }

    /**
     * Same steps as getLocalAnrTag under the engine key. After resetLocalEngineTag writes -1 to
     * both the field and preferences, the next call draws a fresh value.
     */
    private static int getLocalEngineTag() {
        if (localReportEngineTag != -1) {
            Logger.d("DevConfig", "localReportEngineTag = " + localReportEngineTag);
            return localReportEngineTag;
        }

        localReportEngineTag = PreferenceUtils.getInt(SPKEY_DEV_LOCAL_ENGINE_TAG, -1);
        if (localReportEngineTag == -1) {
            localReportEngineTag = new Random().nextInt(101);
            PreferenceUtils.putInt(SPKEY_DEV_LOCAL_ENGINE_TAG, localReportEngineTag);
        }

        Logger.d("DevConfig", "localReportEngineTag = " + localReportEngineTag);
        return localReportEngineTag;
    }

    /**
     * Same steps for the Kaka tag, which has its own preference key.
     */
    private static int getLocalKakaTag() {
        if (localKakaTag != -1) {
            Logger.d("DevConfig", "localKakaTag = " + localKakaTag);
            return localKakaTag;
        }

        localKakaTag = PreferenceUtils.getInt(SPKEY_DEV_KAKA_TAG, -1);
        if (localKakaTag == -1) {
            localKakaTag = new Random().nextInt(101);
            PreferenceUtils.putInt(SPKEY_DEV_KAKA_TAG, localKakaTag);
        }

        Logger.d("DevConfig", "localKakaTag = " + localKakaTag);
        return localKakaTag;
    }


    public static String getReporterName() {
        return getRemoteConfig().engineReporter;
    }

    public static boolean isAsyncPlayerEnable() {
        // The field default of -1 leaves this false. getTestValue sets 1, so on the debug key with
        // no remote entry it turns on.
        return getRemoteConfig().engineAsyncPlayer >= 1;
    }

    public static boolean isAsyncFaceScan(){
        // True for the default -1, so scanning runs asynchronously unless the remote value is
        // positive.
        return getRemoteConfig().asyncFaceScanWhenGalleryFinish <= 0;
    }

    public static boolean shouldReportEngine() {

        int engineReportRate = getRemoteConfig().engineReportRate;
        Logger.d("DevConfig", "engineReportRate = " + engineReportRate);
        // A rate of zero or less turns reporting off before the tag is touched, so no tag is drawn
        // or stored.
        if (engineReportRate <= 0) {
            return false;
        }
        // Inclusive compare over 101 possible tags. For example, a rate of 30 admits tags 0 to 30,
        // which is 31 values or about 31 percent; a rate of 100 or more admits all tags.
        return getLocalEngineTag() <= engineReportRate;
    }

    public static boolean shouldReportAnr() {
        int remoteAnrReportRate = getRemoteConfig().anrReportRate;
        Logger.d("DevConfig", "remoteAnrReportRate = " + remoteAnrReportRate);
        if (remoteAnrReportRate <= 0) {
            return false;
        }
        return getLocalAnrTag() <= remoteAnrReportRate;
    }

    public static boolean shouldReportCrash() {
        int remoteCrashReportRate = getRemoteConfig().crashReportRate;
        Logger.d("DevConfig", "remoteCrashReportRate = " + remoteCrashReportRate);
        if (remoteCrashReportRate <= 0) {
            return false;
        }
        return getLocalCrashTag() <= remoteCrashReportRate;
    }

    public static boolean shouldUseKaka() {
        int remoteKeyRate = getRemoteConfig().useKakaRate;
        Logger.d("DevConfig", "useKakaRate = " + remoteKeyRate);
        // The default rate of 100 admits every tag, so Kaka is used unless the remote config sets
        // a lower rate.
        if (remoteKeyRate <= 0) {
            return false;
        }
        return getLocalKakaTag() <= remoteKeyRate;
    }

    /**
     * 重置本地的engine tag
     */
    public static void resetLocalEngineTag() {
        localReportEngineTag = -1;
        // Stores -1, the same marker the getter treats as missing, so the stored value is read
        // back as absent and replaced by a new draw.
        PreferenceUtils.putInt(SPKEY_DEV_LOCAL_ENGINE_TAG, localReportEngineTag);
        Logger.d("DevConfig", "call resetLocalEngineTag === ");
    }

    private static DevConfig getRemoteConfig() {
        boolean isDebug = BuildFlags.isRelease || BuildFlags.isTest;
        String key = isDebug ? "debug_dev_config" : "RELEASE_DEV_CONFIG";
        DevConfig config = ConfigManager.getInstance().getConfig(key, DevConfig.class);

        // A null entry falls back to getTestValue() on the debug key and to field defaults
        // otherwise, so this method never returns null.
        if (config == null) {
            if (isDebug) {
                config = getTestValue();
            } else {
                config = new DevConfig();
            }
        }

        return config;
    }


    public static long getRefreshTimeOrDefault(long defaultTime) {
        long time = getRemoteConfig().refreshTime;
        if (time < 0) {
            return defaultTime;
        }
        return time;
    }

    public static boolean isRecommendApplyToRule() {
        return getRemoteConfig().applyTopRule;
    }
}
