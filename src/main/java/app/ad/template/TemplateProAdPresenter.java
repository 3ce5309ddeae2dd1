/*
 * Manages a rewarded ad that unlocks a template for a limited time. Like the interstitial
 * presenter, it picks its remote config by build type and falls back to a default. When a rewarded
 * ad closes, an expiry time of now plus getEffectiveTimeMillis is written to a named preference
 * store under a key built from the placement. isPlaceEnabled reads that time back and otherwise
 * asks the pay service whether the user is pro. loadAd only preloads; showAd either shows a loaded
 * ad or starts a retrying load that shows the ad from onAdLoaded. rewardShowing tracks whether a
 * reward ad is on screen.
 */
package app.ad.template;

import android.app.Activity;
import android.text.TextUtils;

import appcontext.AppContextHolder;

import commonutils.file.BuildFlags;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;

import app.apk.UserBehaviorStats;

import app.ad.config2.ProTemplateAdConfig;
import app.ad.config2.RemoteAdConfig;

import adclient.AdCallback;
import adclient.AdCloseListener;
import adclient.AdIdConfig;
import adclient.AdListenerUtils;
import adclient.AdLoadListener;
import adclient.AdmobAdClientProxy;
import adclient.ImpressionRevenue;

import remoteconfig.ConfigManager;
import logging.Logger;

import com.dordeno.dorritro.lib.ad.Vendor;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.pay.IModulePayService;

import java.util.HashMap;

public class TemplateProAdPresenter implements AdControl {
    private static final String TAG = "TemplateProAdPresenterHelperImpl";
    /**
     * Prefix of the per-placement unlock key; placement "abc" is stored as "sp_te_pro_t_abc".
     */
    private static final String unlockKeyPrefix = "sp_te_pro_t_";
    private static final String rewardAdUnitKey = "YOUR_TEMPLATE_PRO_AD_UNIT_ID";
    private static final String testRewardAdUnit = "ca-app-pub-3940256099942544/1033173712";
    /**
     * Name of the preference store passed to every PreferenceUtils call in this class.
     */
    private static final String storeName = "mmkv_pro_ad";
    private static TemplateProAdPresenter instance;

    public static TemplateProAdPresenter getInstance() {
        if (instance == null) {
            instance = new TemplateProAdPresenter();
        }
        return instance;
    }

    /**
     * Public and reassignable; every method here that reads it either null-checks it or relies on
     * the constructor having set it.
     */
    public ProTemplateAdConfig adConfig;
    private AdmobAdClientProxy adClient;
    /**
     * True from onAdShown until onAdDismissed of the show callback; isVip returns it.
     */
    public boolean rewardShowing = false;



    private TemplateProAdPresenter() {
        String configKey = BuildFlags.IS_DEBUG || BuildFlags.IS_TEST_BUILD ? "debug_ad_config_v1_0_8" : "RELEASE_AD_CONFIG_V_1_0_8";
        RemoteAdConfig remoteAdConfig = ConfigManager.getInstance().getObject(configKey, RemoteAdConfig.class);
        if (null != remoteAdConfig) {
            adConfig = remoteAdConfig.getProTemplateAdConfig();
        }
        if (null == adConfig) {
            adConfig = ProTemplateAdConfig.createDefault();
        }
    }


    /**
     * Stores an expiry, not a flag. With an effective time of 3,600,000 ms and now T, it stores T
     * + 3,600,000, and isPlaceEnabled returns true until that moment passes.
     */
    private void markRewarded(String ttid) {
        Logger.debug(TAG, "AD: onAdRewarded ");
        PreferenceUtils.putLong(storeName, unlockKeyPrefix + ttid, System.currentTimeMillis() + adConfig.getEffectiveTimeMillis());
    }


    @Override
    public boolean isEnabled() {
        // Depends only on the config's isRearLocalProPopB flag.
        return null != adConfig && adConfig.isRearLocalProPopB();
    }

    @Override
    public boolean isPlaceEnabled(String placement) {
        boolean open = isOpen();
        // True when the ad gate is closed or this template's reward unlock has not expired yet
        if (!(open && (TextUtils.isEmpty(placement)
                || PreferenceUtils.getLong(storeName, unlockKeyPrefix + placement, 0L) <= System.currentTimeMillis()))) {
            return true;
        }
        IModulePayService service = ModuleServiceMgr.getService(IModulePayService.class);
        // Returns false when no pay service is registered.
        return service != null && service.isPro();
    }

    @Override
    public void loadAd(AdLoadListener listener, String placement) {
        initAdClient();
        if (adClient != null) {
            // As in the interstitial presenter, an in-flight load answers onAdLoaded at once and
            // keeps the earlier listener.
            if (adClient.isLoading()) {
                if (listener != null) listener.onAdLoaded();
                return;
            }

            adClient.setAdListener(new AdLoadListener() {
                @Override
                public void onAdImpression() {
                    AdListenerUtils.detachListener(this);
                }

                @Override
                public void onAdRevenue(ImpressionRevenue revenue) {
                    HashMap<String, String> revenueParams = new HashMap<>();
                    revenueParams.put("result_platform", revenue.getResultPlatform());
                    revenueParams.put("display_type", "1");
                    revenueParams.put("placement", "pro");
                    revenueParams.put("adValue", revenue.getAdValue());
                    revenueParams.put("currencyCode", revenue.getCurrencyCode());
                    revenueParams.put("precisionType", revenue.getPrecisionType());
                    revenueParams.put("response_ad_id", revenue.getResponseAdId());
                    revenueParams.put("template_id", AdIdConfig.adIdPrimary);
                    revenueParams.put("traceId", AdIdConfig.adIdSecondary);
                    UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue", revenueParams);
                }

                @Override
                public void onAdClicked() {
                    AdListenerUtils.attachListener(this);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(errorCode);
                    }
                    HashMap<String, String> params = new HashMap<>(4);
                    params.put("ad_source", "admob");
                    params.put("from", "pro");
                    params.put("ad_format", "reward");
                    params.put("action", "failed");
                    params.put("errorCode", String.valueOf(errorCode));
                    UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", params);
                }

                @Override
                public void onAdLoaded() {
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    HashMap<String, String> params = new HashMap<>(4);
                    params.put("ad_source", "admob");
                    params.put("from", "pro");
                    params.put("ad_format", "reward");
                    params.put("action", "success");
                    UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", params);
                }
            });

            // The close listener captures this call's placement and replaces any earlier one, so
            // the unlock goes to the placement of the last loadAd or showAd that set it.
            adClient.setAdCloseListener(() -> markRewarded(placement));
            HashMap<String, String> params = new HashMap<>(4);
            params.put("ad_source", "admob");
            params.put("from", "pro");
            params.put("ad_format", "reward");
            params.put("action", "start");
            UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", params);

            adClient.loadAd();
        }
    }

    @Override
    public String getAdId() {
        // Returns the config's create text, or an empty string when adConfig is null; getPlacement
        // does the same with the notice text.
        return adConfig == null ? "" : adConfig.getCreateText();
    }

    @Override
    public String getPlacement() {
        return adConfig == null ? "" : adConfig.getNoticeText();
    }

    @Override
    public boolean isVip() {
        return rewardShowing;
    }

    @Override
    public boolean showAd(String placement, Activity activity, AdLoadListener listener, AdCallback callback) {
        initAdClient();
        // A loaded ad is shown at once. Otherwise the branch below starts a load and shows the ad
        // when it arrives.
        if (adClient.isAdLoaded()) {
            showRewardAd(activity, callback);
            return true;
        } else {
            HashMap<String, String> params = new HashMap<>(4);
            params.put("ad_source", "admob");
            params.put("from", "pro");
            params.put("ad_format", "reward");
            params.put("action", "start");
            UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", params);

            adClient.setAdListener(new AdLoadListener() {
                @Override
                public void onAdImpression() {
                    AdListenerUtils.detachListener(this);
                }

                @Override
                public void onAdRevenue(ImpressionRevenue revenue) {
                    HashMap<String, String> revenueParams = new HashMap<>();
                    revenueParams.put("result_platform", revenue.getResultPlatform());
                    revenueParams.put("display_type", "1");
                    revenueParams.put("placement", "pro");
                    revenueParams.put("adValue", revenue.getAdValue());
                    revenueParams.put("currencyCode", revenue.getCurrencyCode());
                    revenueParams.put("precisionType", revenue.getPrecisionType());
                    revenueParams.put("response_ad_id", revenue.getResponseAdId());
                    revenueParams.put("template_id", AdIdConfig.adIdPrimary);
                    revenueParams.put("traceId", AdIdConfig.adIdSecondary);
                    UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue", revenueParams);
                }

                @Override
                public void onAdClicked() {
                    AdListenerUtils.attachListener(this);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(errorCode);
                    }
                    HashMap<String, String> params = new HashMap<>(4);
                    params.put("ad_source", "admob");
                    params.put("from", "pro");
                    params.put("ad_format", "reward");
                    params.put("action", "failed");
                    params.put("errorCode", String.valueOf(errorCode));
                    UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", params);
                }

                @Override
                public void onAdLoaded() {
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    HashMap<String, String> params = new HashMap<>(4);
                    params.put("ad_source", "admob");
                    params.put("from", "pro");
                    params.put("ad_format", "reward");
                    params.put("action", "success");
                    UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", params);
                    // The ad is shown on load only while the activity is not finishing and no
                    // reward ad is already on screen; otherwise it stays loaded for a later call.
                    if (activity != null && !activity.isFinishing() && !rewardShowing) {
                        showRewardAd(activity, callback);
                    }
                }
            });
            // Writes the same expiry as markRewarded, keyed by the placement given to this call.
            adClient.setAdCloseListener(new AdCloseListener() {
                @Override
                public void onAdClosed() {
                    PreferenceUtils.putLong(storeName, unlockKeyPrefix + placement, System.currentTimeMillis() + adConfig.getEffectiveTimeMillis());
                }
            });
            adClient.loadAdWithRetry(false);
            // True here means a load was started, not that an ad was shown.
            return true;
        }
    }


    @Override
    public boolean hasPlacement(String placement) {
        // Empty or null placements never match. Otherwise the gate must be open and the placement
        // must be in the config's template list.
        if (TextUtils.isEmpty(placement)) {
            return false;
        }
        return isOpen() && adConfig.getTempList().contains(placement);
    }

    @Override
    public boolean isReady() {
        // Ready unless the config hides the pop-up.
        return adConfig != null && !adConfig.isPopHidden();
    }

    @Override
    public boolean isOpen() {
        return adConfig != null && adConfig.isOpen();
    }

    public void initAdClient() {
        if (adClient == null) {
            adClient = new AdmobAdClientProxy(AppContextHolder.getContext(), Vendor.ADMOB);
            // Only IS_DEBUG selects the test unit here; the interstitial presenter also uses its
            // test unit for IS_TEST_BUILD.
            String adKey = BuildFlags.IS_DEBUG ? testRewardAdUnit : rewardAdUnitKey;
            adClient.setAdIdList("proTemplateADConfig", adConfig.getAdmobKeyList(adKey));
        }
    }

    /**
     * Returns false only when the activity is finishing; otherwise it installs the callback, asks
     * the proxy to show and returns true.
     */
    public boolean showRewardAd(Activity activity, final AdCallback callback) {
        initAdClient();
        if (activity.isFinishing()) {
            return false;
        }
        // Replaces any earlier callback. Ad_Click is logged from onAdClicked. rewardShowing is true
        // from onAdShown until onAdDismissed, and isVip reports it.
        adClient.setAdCallback(new AdCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (callback != null) {
                    callback.onAdClicked();
                }
                HashMap<String, String> params = new HashMap<>(4);
                params.put("ad_source", "admob");
                params.put("from", "pro");
                params.put("ad_format", "reward");
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Click", params);
            }

            @Override
            public void onAdDismissed() {
                super.onAdDismissed();
                rewardShowing = false;
                if (callback != null) {
                    callback.onAdDismissed();
                }
            }

            @Override
            public void onAdShown() {
                // rewardShowing is set before the caller hears onAdShown, so a showAd call made
                // from that callback will not show a second ad from onAdLoaded.
                super.onAdShown();
                rewardShowing = true;
                if (callback != null) {
                    callback.onAdShown();
                }
                HashMap<String, String> params = new HashMap<>(4);
                params.put("ad_source", "admob");
                params.put("from", "pro");
                params.put("ad_format", "reward");
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Play", params);
            }
        });
        adClient.showAd(activity);
        return true;
    }


}
