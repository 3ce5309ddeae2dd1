/*
 * Runs one ad slot reported as source 720Ad with format reward. A lazily created singleton reads
 * its config from remote configuration, falling back to a default, and creates one ad client proxy
 * on first need that every later call shares. showAd either shows an ad that is already loaded, or
 * installs a load listener, starts a retrying load and shows the ad once it arrives if the
 * activity is still alive; preloadAd only loads. Request start, success and failure, plays and
 * clicks all go to the user-behaviour stats service, tagged with the channel taken from config.
 */
package app.ad.template;

import android.app.Activity;

import app.ad.config2.HdExportAdConfig;
import app.ad.config2.RemoteAdConfig;
import app.apk.UserBehaviorStats;

import adclient.AdCallback;
import adclient.AdCloseListener;
import adclient.AdIdConfig;
import adclient.AdListenerUtils;
import adclient.AdLoadListener;
import adclient.AdmobAdClientProxy;
import adclient.ImpressionRevenue;

import appcontext.AppContextHolder;
import remoteconfig.ConfigManager;
import logging.Logger;

import commonutils.file.BuildFlags;

import com.dordeno.dorritro.lib.ad.Vendor;

import java.util.HashMap;
import java.util.Map;

public class ExportHdAdPresenter implements ExportAdPresenter {
    private static final String TAG = "ExportHdAdPresenterHelperImpl";
    /**
     * Created by ensureAdClient; destroy calls onDestroy on it but keeps the reference, so a later
     * call reuses the same proxy.
     */
    private AdmobAdClientProxy adClient;
    private static final String adUnitId = "ca-app-pub-3940256099942544/5224354917";
    /**
     * Used as the ad key in debug and internal builds instead of the key from config.
     */
    private static final String defaultAdUnitId = "ca-app-pub-0000000000000000/0000000001";

    /**
     * Non-null once the constructor ends, holding either the remote value or the default; the
     * report methods and ensureAdClient read it without a null check.
     */
    public HdExportAdConfig config;

    private String ttid;
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static ExportHdAdPresenter instance;

    private ExportHdAdPresenter() {
        // Either the DEBUG or the INTERNAL build flag selects the debug config key; a missing
        // remote object and a remote object without an HdExportAdConfig both fall through to
        // createDefault.
        RemoteAdConfig remoteConfig = ConfigManager.getInstance().getObject(BuildFlags.DEBUG || BuildFlags.INTERNAL ? "debug_ad_config_v1_0_8" : "RELEASE_AD_CONFIG_V_1_0_8", RemoteAdConfig.class);
        if (remoteConfig != null) {
            config = remoteConfig.getHdExportAdConfig();
        }
        if (config == null) {
            config = HdExportAdConfig.createDefault();
        }
        Logger.info(TAG, "[init] HdExportAdConfig: " + config);
    }


    public static ExportHdAdPresenter getInstance() {
        if (instance == null) {
            instance = new ExportHdAdPresenter();
        }
        return instance;
    }


    /**
     * 点击事件上报
     */
    private void reportClick() {
        // Sends Ad_Click with the channel from config, source 720Ad and format reward.
        Map<String, String> extMap = new HashMap<>(4);
        extMap.put("ad_source", config.getAdChannelForUserBehavior());
        extMap.put("from", "720Ad");
        extMap.put("ad_format", "reward");
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Click", extMap);
    }


    /**
     * Sends Ad_Request with the action passed by the load paths (start, success or failed);
     * errorCode is added only when non-null, so a failure with code 3 sends action=failed and
     * errorCode="3", while start and success carry no errorCode key.
     */
    private void reportRequest(String action, Integer errorCode) {
        Map<String, String> extMap = new HashMap<>(4);
        extMap.put("ad_source", config.getAdChannelForUserBehavior());
        extMap.put("from", "720Ad");
        extMap.put("ad_format", "reward");
        extMap.put("action", action);
        if (errorCode != null) {
            extMap.put("errorCode", errorCode.toString());
        }
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", extMap);
    }

    /**
     * 播放事件上报
     */
    private void reportPlay() {
        // Sends Ad_Play with the same three common fields as the click event.
        Map<String, String> extMap = new HashMap<>(4);
        extMap.put("ad_source", config.getAdChannelForUserBehavior());
        extMap.put("from", "720Ad");
        extMap.put("ad_format", "reward");
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Play", extMap);
    }

    @Override
    public void destroy() {
        if (adClient != null) {
            adClient.onDestroy();
        }
    }

    @Override
    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    @Override
    public boolean showAd(Activity activity, final AdLoadListener onAdLoadedListener, final AdCallback adCallback, AdCloseListener adCloseListener) {
        // The client must exist before a close listener can be set on it.
        ensureAdClient();
        // Installed before either branch, so the loaded path and the load path both forward
        // closing to the caller's listener when one was given.
        adClient.setAdCloseListener(new AdCloseListener() {
            @Override
            public void onAdClosed() {
                Logger.debug(TAG, "AD: onAdRewarded");
                if (adCloseListener != null) {
                    adCloseListener.onAdClosed();
                }
            }
        });
        // A loaded ad is shown at once; true is returned here even if showLoadedAd declines
        // because the activity is finishing.
        if (adClient.isAdLoaded()) {
            Logger.info(TAG, "[showAd] prepare to show ad");
            showLoadedAd(activity, adCallback);
            return true;
        } else {
            Logger.debug(TAG, "AD: start loadAd");
            adClient.setAdListener(new AdLoadListener() {
                @Override
                public void onAdImpression() {
                    AdListenerUtils.detachListener(this);
                }

                @Override
                public void onAdRevenue(ImpressionRevenue revenue) {
                    // Revenue is reported under placement 720Ad, with the two AdIdConfig ids added
                    // as template_id and traceId.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("result_platform", revenue.getPlatform());
                    map.put("display_type", "1");
                    map.put("placement", "720Ad");
                    map.put("adValue", revenue.getAdValue());
                    map.put("currencyCode", revenue.getCurrencyCode());
                    map.put("precisionType", revenue.getPrecisionType());
                    map.put("response_ad_id", revenue.getResponseAdId());
                    map.put("template_id", AdIdConfig.adIdPrimary);
                    map.put("traceId", AdIdConfig.adIdSecondary);
                    UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue", map);
                }

                @Override
                public void onAdClicked() {
                    if (onAdLoadedListener != null) {
                        onAdLoadedListener.onAdClicked();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The failure goes to the caller first and is then reported as a failed
                    // request carrying the code.
                    Logger.debug(TAG, "AD: onAdFailedToLoad = " + errorCode);
                    if (onAdLoadedListener != null) {
                        onAdLoadedListener.onAdFailedToLoad(errorCode);
                    }
                    reportRequest("failed", errorCode);
                }

                @Override
                public void onAdLoaded() {
                    Logger.debug(TAG, "AD: onAdLoaded");
                    if (onAdLoadedListener != null) {
                        onAdLoadedListener.onAdLoaded();
                    }
                    // The success event and the show both happen only while the activity is alive,
                    // so a load that finishes after the activity is gone sends no success event.
                    if (activity != null && !activity.isFinishing()) {
                        reportRequest("success", null);
                        showLoadedAd(activity, adCallback);
                    }
                }
            });
            // Returns before the load resolves, so true means a show was started or scheduled, not
            // that an ad appeared; the start event is sent after the load has begun.
            adClient.loadAdWithRetry(false);
            reportRequest("start", null);
            return true;
        }
    }


    /**
     * 预加载广告
     *
     * @param activity
     */
    @Override
    public void preloadAd(Activity activity, AdLoadListener onAdLoadedListener) {
        ensureAdClient();
        Map<String, String> extMap = new HashMap<>();
        extMap.put("ttid", ttid);
        if (adClient != null) {
            // When a load is already running, the caller is told onAdLoaded straight away and the
            // running load's listener is left in place.
            if (adClient.isLoading()) {
                Logger.debug(TAG, "AD: preloadAd not Start, isAdLoading already");
                if (onAdLoadedListener != null) {
                    onAdLoadedListener.onAdLoaded();
                }
                return;
            }
            Logger.debug(TAG, "AD: preloadAd Start");
            // This listener never shows the ad; a later showAd takes the loaded branch if the
            // client then reports the ad as loaded.
            adClient.setAdListener(new AdLoadListener() {
                @Override
                public void onAdImpression() {
                    AdListenerUtils.detachListener(this);
                }

                @Override
                public void onAdRevenue(ImpressionRevenue revenue) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("result_platform", revenue.getPlatform());
                    map.put("display_type", "1");
                    map.put("placement", "720Ad");
                    map.put("adValue", revenue.getAdValue());
                    map.put("currencyCode", revenue.getCurrencyCode());
                    map.put("precisionType", revenue.getPrecisionType());
                    map.put("response_ad_id", revenue.getResponseAdId());
                    map.put("template_id", AdIdConfig.adIdPrimary);
                    map.put("traceId", AdIdConfig.adIdSecondary);
                    UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue", map);
                }

                @Override
                public void onAdClicked() {
                    AdListenerUtils.attachListener(this);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Logger.debug(TAG, "AD: preloadAd onAdFailedToLoad = " + errorCode);
                    if (onAdLoadedListener != null) {
                        onAdLoadedListener.onAdFailedToLoad(errorCode);
                    }
                    reportRequest("failed", errorCode);
                }

                @Override
                public void onAdLoaded() {
                    Logger.debug(TAG, "AD: preloadAd onAdLoaded");
                    if (onAdLoadedListener != null) {
                        onAdLoadedListener.onAdLoaded();
                    }
                    reportRequest("success", null);
                }
            });

            // Plain loadAd here, not the retrying variant that showAd uses.
            adClient.loadAd();

            reportRequest("start", null);

        } else {
            Logger.debug(TAG, "AD: preloadAd NOT, adClientProxy= NULL");
        }
    }


    @Override
    public HdExportAdConfig getConfig() {
        return config;
    }

    @Override
    public boolean isOpen() {
        // False if config has been set to null from outside.
        return config != null && config.isOpen();
    }


    public void ensureAdClient() {
        // Builds the proxy only once. Release builds ask config for a key, passing a local
        // default, and a null or empty answer also falls back to that default; the chosen key is
        // turned into the id list by config.getAdmobKeyList and stored under hdExportAdConfig.
        if (adClient == null) {
            adClient = new AdmobAdClientProxy(AppContextHolder.getContext(), Vendor.ADMOB);
            String defaultAd = "ca-app-pub-0000000000000000/0000000002";
            String admobKey;
            if (BuildFlags.DEBUG || BuildFlags.INTERNAL) {
                admobKey = defaultAdUnitId;
            } else {
                admobKey = config.getAdmobKey(defaultAd);
            }
            if (admobKey == null || admobKey.isEmpty()) {
                admobKey = defaultAd;
            }
            adClient.setAdIdList("hdExportAdConfig", config.getAdmobKeyList(admobKey));
        }
    }


    /**
     * 展示广告
     *
     * @param activity
     * @return
     */
    public boolean showLoadedAd(Activity activity, final AdCallback adCallback) {
        ensureAdClient();
        // Returns false without showing when the activity is finishing; activity must be non-null,
        // since isFinishing is called on it without a check.
        if (activity.isFinishing()) {
            return false;
        }
        // Each event runs the superclass behaviour and forwards to the caller's callback when one
        // was given; clicks and shows are also reported as events.
        adClient.setAdCallback(new AdCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Logger.debug(TAG, "AD: onAdClicked");
                if (adCallback != null) {
                    adCallback.onAdClicked();
                }
                reportClick();
            }

            @Override
            public void onAdDismissed() {
                super.onAdDismissed();
                Logger.debug(TAG, "AD: onAdClosed");
                if (adCallback != null) {
                    adCallback.onAdDismissed();
                }
            }

            @Override
            public void onAdShown() {
                super.onAdShown();
                Logger.debug(TAG, "AD: onAdOpened");
                if (adCallback != null) {
                    adCallback.onAdShown();
                }
                reportPlay();
            }
        });
        adClient.showAd(activity);
        Logger.debug(TAG, "AD: call showAd");
        // True only means showAd was called on the client, not that the ad was displayed.
        return true;
    }
}
