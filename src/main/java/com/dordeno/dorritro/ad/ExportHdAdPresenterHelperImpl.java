/*
 * Runs one AdMob reward ad for the HD export flow through a single lazily built
 * AdmobOnlyClientProxy that every call shares. Remote AdConfigs supply the HdExportAdConfig, which
 * picks the ad unit ids and is reported as the ad channel on each analytics event. showRewardAd
 * either shows a loaded ad at once or requests one and shows it from the load callback via showAd,
 * while preloadAd only requests. Both log start, success and failure through logAdRequest, and
 * showAd wraps the caller's AdListener2 so that opens and clicks are logged too.
 */
package com.dordeno.dorritro.ad;

import android.app.Activity;

import appcontext.AppContextHolder;
import remoteconfig.ConfigManager;
import logging.Logger;

import com.privatra.dorritro.library.commonutils.AppConfig;
import com.dordeno.dorritro.config.AdConfigs;
import com.dordeno.dorritro.config.HdExportAdConfig;
import com.dordeno.dorritro.lib.ad.AdCloseListener;
import com.dordeno.dorritro.lib.ad.AdIds;
import com.dordeno.dorritro.lib.ad.AdListener2;
import com.dordeno.dorritro.lib.ad.AdLoadListener;
import com.dordeno.dorritro.lib.ad.AdRevenueInfo;
import com.dordeno.dorritro.lib.ad.AdmobOnlyClientProxy;
import com.dordeno.dorritro.lib.ad.Vendor;
import app.apk.UserBehaviorStats;

import java.util.HashMap;

public class ExportHdAdPresenterHelperImpl implements ExportHdAdPresenterHelper {
    public static final String TAG = "ExportHdAdPresenterHelperImpl";
    /**
     * Null until initAdClient first runs. After that the same proxy serves preloadAd, showRewardAd
     * and showAd, and destroy does not clear the field, so later calls reuse it.
     */
    public AdmobOnlyClientProxy adClientProxy;
    /**
     * Set in the constructor from remote config, or else from HdExportAdConfig.create().
     * initAdClient and the log helpers read it without a null check.
     */
    public HdExportAdConfig config;

    /**
     * Stored by setTtid and read only by preloadAd.
     */
    public String ttid;

    public static final String DEBUG_AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";

    public static final String RELEASE_AD_UNIT_ID = "YOUR_HD_EXPORT_AD_UNIT_ID";

    public ExportHdAdPresenterHelperImpl() {
        // Either AppConfig.sAppInForeground or AppConfig.sTestMode selects the debug config key;
        // with both false the release key is read.
        AdConfigs adConfigs = ConfigManager.getInstance().getConfig(AppConfig.sAppInForeground || AppConfig.sTestMode ? "debug_ad_config_v1_0_8" : "RELEASE_AD_CONFIG_V_1_0_8", AdConfigs.class);
        if (adConfigs != null) {
            config = adConfigs.getHdExportAdConfig();
        }
        // Covers both a missing AdConfigs and an AdConfigs that has no HD export entry.
        if (config == null) {
            config = HdExportAdConfig.create();
        }

        Logger.info(TAG, "[init] HdExportAdConfig: " + config);
    }

    public static ExportHdAdPresenterHelperImpl instance;

    /**
     * The first call builds the instance, which reads remote config once. Later calls return that
     * same object, so config changes after that point are not picked up.
     */
    public static ExportHdAdPresenterHelperImpl getInstance() {
        if (instance == null) {
            instance = new ExportHdAdPresenterHelperImpl();
        }
        return instance;
    }

    @Override
    public void destroy() {
        // Does nothing if no ad work has started yet.
        if (adClientProxy != null) {
            adClientProxy.onDestroy();
        }
    }

    @Override
    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    @Override
    public boolean showRewardAd(Activity activity, AdLoadListener adLoadListener, AdListener2 adListener, AdCloseListener closeListener) {
        initAdClient();
        // Installed before the loaded check so the caller's close listener is forwarded on both
        // the immediate-show path and the load-then-show path. A null closeListener is allowed.
        adClientProxy.setCloseListener(new AdCloseListener() {
            @Override
            public void onAdClose() {
                Logger.debug("ExportHdAdPresenterHelperImpl", "AD: onAdRewarded");
                if (closeListener != null) {
                    closeListener.onAdClose();
                }
            }
        });
        // An already loaded ad is shown at once, with no request and no request log. activity must
        // be non-null on this path because showAd calls isFinishing on it directly.
        if (adClientProxy.isAdLoaded()) {
            Logger.info(TAG, "[showAd] prepare to show ad");
            //ad已经加载好直接显示广告
            showAd(activity, adListener);
            return true;
        }

        Logger.debug("ExportHdAdPresenterHelperImpl", "AD: start loadAd");
        adClientProxy.setAdLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                Logger.debug("ExportHdAdPresenterHelperImpl", "AD: onAdLoaded");
                if (adLoadListener != null) {
                    adLoadListener.onAdLoaded();
                }
                // The load can finish after the screen is gone. The caller's listener is told in
                // every case, but success is logged and the ad shown only while the activity is
                // still alive.
                if (activity != null && !activity.isFinishing()) {
                    logAdRequest("success", null);
                    showAd(activity, adListener);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Logger.debug("ExportHdAdPresenterHelperImpl", "AD: onAdFailedToLoad = " + i);
                if (adLoadListener != null) {
                    adLoadListener.onAdFailedToLoad(i);
                }
                logAdRequest("failed", i);
            }

            @Override
            public void onReward(AdRevenueInfo adRevenueInfo) {
                // Each revenue callback sends one Ad_Impression_Revenue event. adRevenueInfo must
                // be non-null because its getters are called directly, and the ad value is sent
                // twice, under adValue and under value.
                HashMap<String, String> value = new HashMap<>();
                value.put("result_platform", adRevenueInfo.getPlatform());
                value.put("display_type", "1");
                value.put("placement", "720Ad");
                value.put("adValue", adRevenueInfo.getAdValue());
                value.put("value", adRevenueInfo.getAdValue());
                value.put("currencyCode", adRevenueInfo.getCurrencyCode());
                value.put("precisionType", adRevenueInfo.getPrecisionType());
                value.put("response_ad_id", adRevenueInfo.getResponseAdId());
                value.put("template_id", AdIds.admobId);
                value.put("traceId", AdIds.fbanId);
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue", value);
            }

            @Override
            public void onAdEvent() {
                if (adLoadListener != null) {
                    adLoadListener.onAdEvent();
                }
            }

        });
        // The request is made after the listener is set so that the load result reaches it. The
        // method returns true on both paths, even when the later load fails.
        adClientProxy.requestAd(false);
        logAdRequest("start", null);
        return true;
    }

    @Override
    public void preloadAd(Activity activity, AdLoadListener adLoadListener) {
        initAdClient();
        HashMap<String, String> map = new HashMap<>();
        map.put("ttid", ttid);
        if (adClientProxy != null) {
            // If the proxy already holds an ad client, the caller gets onAdLoaded at once and no
            // further request is made.
            if (adClientProxy.hasAdClient()) {
                Logger.debug("ExportHdAdPresenterHelperImpl", "AD: preloadAd not Start, isAdLoading already");
                if (adLoadListener != null) {
                    adLoadListener.onAdLoaded();
                }
                return;
            }
            Logger.debug("ExportHdAdPresenterHelperImpl", "AD: preloadAd Start");
            // Unlike the listener in showRewardAd, this one shows nothing on load and does not
            // forward onAdEvent. It only forwards load results, logs them and records revenue.
            adClientProxy.setAdLoadListener(new AdLoadListener() {
                @Override
                public void onAdLoaded() {
                    Logger.debug("ExportHdAdPresenterHelperImpl", "AD: preloadAd onAdLoaded");
                    if (adLoadListener != null) {
                        adLoadListener.onAdLoaded();
                    }
                    logAdRequest("success", null);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    Logger.debug("ExportHdAdPresenterHelperImpl", "AD: preloadAd onAdFailedToLoad = " + i);
                    if (adLoadListener != null) {
                        adLoadListener.onAdFailedToLoad(i);
                    }
                    logAdRequest("failed", i);
                }

                @Override
                public void onReward(AdRevenueInfo adRevenueInfo) {
                    HashMap<String, String> value = new HashMap<>();
                    value.put("result_platform", adRevenueInfo.getPlatform());
                    value.put("display_type", "1");
                    value.put("placement", "720Ad");
                    value.put("adValue", adRevenueInfo.getAdValue());
                    value.put("value", adRevenueInfo.getAdValue());
                    value.put("currencyCode", adRevenueInfo.getCurrencyCode());
                    value.put("precisionType", adRevenueInfo.getPrecisionType());
                    value.put("response_ad_id", adRevenueInfo.getResponseAdId());
                    value.put("template_id", AdIds.admobId);
                    value.put("traceId", AdIds.fbanId);
                    UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue", value);
                }

            });
            adClientProxy.requestAd(false);
            logAdRequest("start", null);
        } else {
            Logger.debug("ExportHdAdPresenterHelperImpl", "AD: preloadAd NOT, adClientProxy= NULL");
        }
    }

    @Override
    public HdExportAdConfig getConfig() {
        return config;
    }

    @Override
    public boolean isOpen() {
        // Reports closed when config is null or when its own isOpen flag is false.
        return config != null && config.isOpen();
    }

    public void initAdClient() {
        // The body runs only once per instance, so the ad id list is chosen from the mode and
        // config at first use and never read again.
        if (adClientProxy == null) {
            adClientProxy = new AdmobOnlyClientProxy(AppContextHolder.getContext(), Vendor.ADMOB);
            String testId = "YOUR_HD_EXPORT_FALLBACK_AD_UNIT_ID";
            boolean isDebug = AppConfig.sAppInForeground || AppConfig.sTestMode;
            // Example: with neither flag set and getAdmobKey returning null or an empty string,
            // admobKey becomes the fallback constant, which is then passed to getAdmobKeyList.
            String admobKey = isDebug ? DEBUG_AD_UNIT_ID : config.getAdmobKey(testId);
            if (admobKey == null || admobKey.isEmpty()) {
                admobKey = testId;
            }
            adClientProxy.setAdIdList("hdExportAdConfig", config.getAdmobKeyList(admobKey));
        }
    }

    /**
     * Sent from the onAdOpened callback in showAd.
     */
    public final void logAdClick() {
        HashMap<String, String> map = new HashMap<>(4);
        map.put("ad_source", config.getAdChannelForUserBehavior());
        map.put("from", "720Ad");
        map.put("ad_format", "reward");
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Click", map);
    }

    /**
     * Here action is start, success or failed. errorCode is added only when it is non-null, so a
     * failure with code 3 gives action failed and errorCode 3, while start and success carry no
     * errorCode.
     */
    public final void logAdRequest(String action, Integer errorCode) {
        HashMap<String, String> map = new HashMap<>(4);
        map.put("ad_source", config.getAdChannelForUserBehavior());
        map.put("from", "720Ad");
        map.put("ad_format", "reward");
        map.put("action", action);
        if (errorCode != null) {
            map.put("errorCode", errorCode.toString());
        }
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", map);
    }

    /**
     * Sent from the onAdClicked callback in showAd.
     */
    public final void logAdPlay() {
        HashMap<String, String> map = new HashMap<>(4);
        map.put("ad_source", config.getAdChannelForUserBehavior());
        map.put("from", "720Ad");
        map.put("ad_format", "reward");
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Play", map);
    }

    /**
     * Returns false without showing when the activity is finishing, and activity must not be null.
     * Otherwise it installs a listener that calls the superclass first, forwards to a non-null
     * caller listener and logs, then calls showAd on the proxy. A result of true only means that
     * call was made.
     */
    public boolean showAd(Activity activity, AdListener2 listener) {
        initAdClient();
        if (activity.isFinishing()) {
            return false;
        }

        adClientProxy.setAdListener(new AdListener2() {

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Logger.debug("ExportHdAdPresenterHelperImpl", "AD: onAdClicked");
                if (listener != null) {
                    listener.onAdOpened();
                }
                logAdClick();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Logger.debug("ExportHdAdPresenterHelperImpl", "AD: onAdClosed");
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Logger.debug("ExportHdAdPresenterHelperImpl", "AD: onAdOpened");
                if (listener != null) {
                    listener.onAdClicked();
                }

                logAdPlay();
            }

        });
        adClientProxy.showAd(activity);
        Logger.debug("ExportHdAdPresenterHelperImpl", "AD: call showAd");
        return true;
    }


}
