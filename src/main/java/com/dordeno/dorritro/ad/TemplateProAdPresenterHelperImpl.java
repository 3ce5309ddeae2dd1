/*
 * Decides whether a pro template may be used and, if not, loads and shows a rewarded AdMob ad that
 * grants a timed unlock. The constructor fixes config once, from the debug or release
 * remote-config key, falling back to ProTemplateAdConfig.create(). showPlacement and loadPlacement
 * both go through one lazily built AdmobOnlyClientProxy: they register load and close listeners,
 * log Ad_Request start, success or failure to UserBehaviorStats, then call requestAd. When the ad
 * closes, now plus the effective time is stored as an expiry, and isPlacementOpen later compares
 * that value with the clock. showRewardedAd wraps the caller's listener to track isPlaying.
 */
package com.dordeno.dorritro.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.privatra.dorritro.library.commonutils.AppConfig;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.dordeno.dorritro.config.AdConfigs;
import com.dordeno.dorritro.config.ProTemplateAdConfig;
import com.dordeno.dorritro.lib.ad.AdCloseListener;
import com.dordeno.dorritro.lib.ad.AdIds;
import com.dordeno.dorritro.lib.ad.AdListener2;
import com.dordeno.dorritro.lib.ad.AdListenerUtils;
import com.dordeno.dorritro.lib.ad.AdLoadListener;
import com.dordeno.dorritro.lib.ad.AdRevenueInfo;
import com.dordeno.dorritro.lib.ad.AdmobOnlyClientProxy;
import com.dordeno.dorritro.lib.ad.Vendor;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import app.apk.UserBehaviorStats;
import com.selterel.garvotia.module.service.pay.IModulePayService;

import java.util.HashMap;

import appcontext.AppContextHolder;
import logging.Logger;
import remoteconfig.ConfigManager;

/**
 * Presenter for the rewarded ad that unlocks pro templates. Watching the ad stores an expiry time
 * per entrance name in the PreferenceUtils file MMKV_NAME.
 */
public class TemplateProAdPresenterHelperImpl implements PlacementAdPresenter {

    public static final String TAG = "TemplateProAdPresenterHelperImpl";
    public static final String RELEASE_AD_UNIT_ID = "YOUR_PRO_TEMPLATE_AD_UNIT_ID";
    public static final String TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    /**
     * The key is this prefix plus the entrance name, so entrance "poster" uses
     * "sp_te_pro_t_poster"; saveRewardTime, the close listener in showPlacement and
     * isPlacementOpen must all build it the same way.
     */
    public static final String SP_KEY_PREFIX = "sp_te_pro_t_";
    public static final String MMKV_NAME = "mmkv_pro_ad";
    /**
     * Created by initAdLoader on first use and reused by every later load and show call.
     */
    public AdmobOnlyClientProxy adLoader;
    public ProTemplateAdConfig config;
    /**
     * Set true when the shown ad is clicked and false when it closes; hasShown reports it, and
     * showPlacement's load callback will not show another ad while it is true.
     */
    public boolean isPlaying = false;


    /**
     * Builds the shared instance on the first call and returns it afterwards; the public
     * constructor can still create others, each with its own loader and flag.
     */
    public static TemplateProAdPresenterHelperImpl getInstance() {
        if (instance == null) {
            instance = new TemplateProAdPresenterHelperImpl();
        }
        return instance;
    }

    public static TemplateProAdPresenterHelperImpl instance;

    public TemplateProAdPresenterHelperImpl() {
        AdConfigs adConfigs;
        // Either flag selects the debug config key; the config is read once here and not refreshed
        // later.
        boolean newDebug = AppConfig.sAppInForeground || AppConfig.sTestMode;
        if (newDebug) {
            adConfigs = ConfigManager.getInstance().getConfig("debug_ad_config_v1_0_8", AdConfigs.class);
        } else {
            adConfigs = ConfigManager.getInstance().getConfig("RELEASE_AD_CONFIG_V_1_0_8", AdConfigs.class);
        }
        if (adConfigs != null) {
            config = adConfigs.getProTemplateAdConfig();
        }
        // Covers both a missing AdConfigs and one without a pro-template entry, so config is
        // non-null once construction ends, which initAdLoader and canShowPlacement rely on.
        if (config == null) {
            config = ProTemplateAdConfig.create();
        }
    }

    @Override
    public boolean isEnabled() {
        return config != null && config.isVariantB();
    }

    @Override
    public boolean hasShown() {
        return isPlaying;
    }

    @Override
    public boolean isReady() {
        return config != null && !config.isDisplayHidden();
    }

    @Override
    public boolean isOpen() {
        return config != null && config.isOpen();
    }

    // Unlocked when the ad gate is closed, a reward for this entrance is still valid, or the user is pro.
    @Override
    public boolean isPlacementOpen(String createEntranceName) {
        boolean isOpen = isOpen();
        // Worked cases with the gate open: a stored expiry of 5,000 at clock 4,000 gives 5,000 <=
        // 4,000 false, so the method returns true; at clock 6,000 the test passes and the result
        // comes from the pro check. An entrance never rewarded reads the default 0, and an empty
        // name skips the lookup, so both need pro while the gate is open.
        if (!(isOpen && (TextUtils.isEmpty(createEntranceName)
                || PreferenceUtils.getLong(MMKV_NAME, SP_KEY_PREFIX + createEntranceName, 0L) <= System.currentTimeMillis()))) {
            return true;
        }
        IModulePayService iModulePayService = ModuleServiceMgr.getService(IModulePayService.class);
        // A missing pay service counts as not pro.
        return iModulePayService != null && iModulePayService.isPro();
    }

    @Override
    public boolean canShowPlacement(String createEntranceName) {
        // isOpen() is tested before the list lookup and returns false for a null config, so
        // getTempList is only reached with a config present.
        boolean canShow = !TextUtils.isEmpty(createEntranceName) && isOpen() && config.getTempList().contains(createEntranceName);
        return canShow;
    }

    @Override
    public boolean showPlacement(final String createEntranceName, final Activity activity, final AdLoadListener adLoadListener, final AdListener2 adListener2) {
        initAdLoader();
        // With no ad loaded yet, the method requests one and shows it from the load callback;
        // otherwise it shows the loaded ad at once. Both branches return true, so the result says
        // an attempt began, not that an ad was seen.
        if (!adLoader.isAdLoaded()) {
            HashMap<String, String> map = new HashMap<>(4);
            map.put("ad_source", "admob");
            map.put("from", "pro");
            map.put("ad_format", "reward");
            map.put("action", "start");
            UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", map);
            adLoader.setAdLoadListener(new AdLoadListener() {
                @Override
                public void onReward(AdRevenueInfo adRevenueInfo) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("result_platform", adRevenueInfo.getPlatform());
                    map.put("display_type", "1");
                    map.put("placement", "pro");
                    map.put("adValue", adRevenueInfo.getAdValue());
                    map.put("value", adRevenueInfo.getAdValue());
                    map.put("currencyCode", adRevenueInfo.getCurrencyCode());
                    map.put("precisionType", adRevenueInfo.getPrecisionType());
                    map.put("response_ad_id", adRevenueInfo.getResponseAdId());
                    map.put("template_id", AdIds.admobId);
                    map.put("traceId", AdIds.fbanId);
                    UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue", map);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (adLoadListener != null) {
                        adLoadListener.onAdFailedToLoad(errorCode);
                    }
                    HashMap<String, String> map = new HashMap<>(4);
                    map.put("ad_source", "admob");
                    map.put("from", "pro");
                    map.put("ad_format", "reward");
                    map.put("action", "failed");
                    map.put("errorCode", String.valueOf(errorCode));
                    UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", map);
                }

                @Override
                public void onAdLoaded() {
                    if (adLoadListener != null) {
                        adLoadListener.onAdLoaded();
                    }
                    HashMap<String, String> map = new HashMap<>(4);
                    map.put("ad_source", "admob");
                    map.put("from", "pro");
                    map.put("ad_format", "reward");
                    map.put("action", "success");
                    UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", map);
                    // 如果广告加载完成后且activity没有销毁，且当前没有在播放广告，则展示广告。
                    if (activity != null && !activity.isFinishing() && !isPlaying) {
                        showRewardedAd(activity, adListener2);
                    }
                }

                @Override
                public void onAdStarted() {
                    // Lifecycle events are handed to AdListenerUtils with this listener as the
                    // argument.
                    AdListenerUtils.onAdStarted(this);
                }

                @Override
                public void onAdDismissed() {
                    AdListenerUtils.onAdDismissed(this);
                }
            });

            adLoader.setCloseListener(new AdCloseListener() {
                @Override
                public void onAdClose() {
                    // Example: closing at clock T with an effective time of 3,600,000 ms stores T
                    // + 3,600,000, so isPlacementOpen returns true for this entrance for the next
                    // hour.
                    PreferenceUtils.putLong(MMKV_NAME, SP_KEY_PREFIX + createEntranceName,
                            System.currentTimeMillis() + config.getEffectiveTimeMillis());
                }
            });
            // Both listeners are in place before the request is issued.
            adLoader.requestAd(false);
            return true;
        } else {
            // The loaded ad is shown with whatever load and close listeners an earlier call
            // installed, and showRewardedAd's false result for a finishing activity is not passed
            // back.
            showRewardedAd(activity, adListener2);
            return true;
        }
    }

    @Override
    public String getPlacementId() {
        // Falls back to an empty string only when config is null.
        return config == null ? "" : config.getCreateText();
    }

    @Override
    public String getPlacementName() {
        return config == null ? "" : config.getNoticeText();
    }

    @Override
    public void loadPlacement(AdLoadListener adLoadListenerActivity, final String placement) {
        initAdLoader();
        if (adLoader == null) {
            return;
        }
        // An existing ad client is treated as loaded: the caller hears onAdLoaded at once, and no
        // request is made and no listener is set.
        if (adLoader.hasAdClient()) {
            if (adLoadListenerActivity != null) {
                adLoadListenerActivity.onAdLoaded();
            }
            return;
        }

        adLoader.setAdLoadListener(new AdLoadListener() {
            @Override
            public void onReward(AdRevenueInfo adRevenueInfo) {
                HashMap<String, String> map = new HashMap<>();
                map.put("result_platform", adRevenueInfo.getPlatform());
                map.put("display_type", "1");
                map.put("placement", "pro");
                map.put("adValue", adRevenueInfo.getAdValue());
                map.put("value", adRevenueInfo.getAdValue());
                map.put("currencyCode", adRevenueInfo.getCurrencyCode());
                map.put("precisionType", adRevenueInfo.getPrecisionType());
                map.put("response_ad_id", adRevenueInfo.getResponseAdId());
                map.put("template_id", AdIds.admobId);
                map.put("traceId", AdIds.fbanId);
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue", map);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (adLoadListenerActivity != null) {
                    adLoadListenerActivity.onAdFailedToLoad(errorCode);
                }
                HashMap<String, String> map = new HashMap<>(4);
                map.put("ad_source", "admob");
                map.put("from", "pro");
                map.put("ad_format", "reward");
                map.put("action", "failed");
                map.put("errorCode", String.valueOf(errorCode));
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", map);
            }

            @Override
            public void onAdLoaded() {
                // Unlike the showPlacement callback, this one only forwards and logs; it never
                // shows the ad.
                if (adLoadListenerActivity != null) {
                    adLoadListenerActivity.onAdLoaded();
                }
                HashMap<String, String> map = new HashMap<>(4);
                map.put("ad_source", "admob");
                map.put("from", "pro");
                map.put("ad_format", "reward");
                map.put("action", "success");
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", map);
            }

            @Override
            public void onAdStarted() {
                AdListenerUtils.onAdStarted(this);
            }

            @Override
            public void onAdDismissed() {
                AdListenerUtils.onAdDismissed(this);
            }
        });
        // When the ad closes, saveRewardTime writes the expiry for the placement passed in.
        adLoader.setCloseListener(() -> saveRewardTime(placement));

        // The start event is logged after the listeners are set and just before the request.
        HashMap<String, String> map = new HashMap<>(4);
        map.put("ad_source", "admob");
        map.put("from", "pro");
        map.put("ad_format", "reward");
        map.put("action", "start");
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", map);
        adLoader.requestAd(false);
    }


    /**
     * Stores now plus the effective time under the same key that isPlacementOpen reads.
     */
    private void saveRewardTime(String placement) {
        Logger.debug(TAG, "AD: onAdRewarded ");
        PreferenceUtils.putLong(MMKV_NAME, SP_KEY_PREFIX + placement, System.currentTimeMillis() + config.getEffectiveTimeMillis());
    }

    public void initAdLoader() {
        // Runs once: later calls keep the first proxy and its ad ID list.
        if (adLoader == null) {
            adLoader = new AdmobOnlyClientProxy(AppContextHolder.getContext(), Vendor.ADMOB);
            // The test unit ID is used while AppConfig.sAppInForeground is set, otherwise the
            // release ID; config builds the key list from that ID.
            String adUnitId = AppConfig.sAppInForeground ? TEST_AD_UNIT_ID : RELEASE_AD_UNIT_ID;
            adLoader.setAdIdList("proTemplateADConfig", config.getAdmobKeyList(adUnitId));
        }
    }


    /**
     * activity must be non-null because it is dereferenced before the finishing check; when it is
     * finishing, nothing is shown and false is returned.
     */
    public boolean showRewardedAd(Activity activity, final AdListener2 listener) {
        initAdLoader();
        if (!activity.isFinishing()) {
            // Each wrapper callback calls super first, then the caller's listener if one was
            // given, then logs; onAdOpened logs Ad_Click and onAdClicked logs Ad_Play.
            adLoader.setAdListener(new AdListener2() {
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    if (listener != null) {
                        listener.onAdOpened();
                    }
                    HashMap<String, String> map = new HashMap<>(4);
                    map.put("ad_source", "admob");
                    map.put("from", "pro");
                    map.put("ad_format", "reward");
                    UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Click", map);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    isPlaying = false;
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    isPlaying = true;
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                    HashMap<String, String> map = new HashMap<>(4);
                    map.put("ad_source", "admob");
                    map.put("from", "pro");
                    map.put("ad_format", "reward");
                    UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Play", map);
                }
            });
            adLoader.showAd(activity);
            return true;
        }
        return false;
    }
}
