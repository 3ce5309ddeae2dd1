/*
 * Decides whether an interstitial may be shown at the template preview's next step, then loads it
 * and shows it through one lazily built AdMob proxy. Request, play, click and revenue events are
 * logged along the way. The constructor picks the remote ad config by build type, falls back to a
 * default, and restores today's display count from preferences. isReady checks the config's open
 * flag, a new-user window, a daily cap and the reward presenter's showing state. loadAd must have
 * produced a loaded ad before showInterstitial will show one, and each shown ad is mirrored to
 * preferences so the cap survives restarts.
 */
package app.ad.template;

import android.app.Activity;

import appcontext.AppContextHolder;

import commonutils.file.BuildFlags;
import commonutils.file.PackageInfoUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;

import app.apk.TimeFormatUtils;
import app.apk.UserBehaviorStats;

import app.ad.config2.AdChannelConfig;
import app.ad.config2.RemoteAdConfig;
import app.ad.config2.TemplatePreviewBackAdConfig;

import adclient.AdCallback;
import adclient.AdIdConfig;
import adclient.AdListenerUtils;
import adclient.AdLoadListener;
import adclient.AdmobFbanAdClientProxy;
import adclient.ImpressionRevenue;

import remoteconfig.ConfigManager;
import logging.Logger;

import com.dordeno.dorritro.lib.ad.Vendor;

import java.util.HashMap;

public class TemplateNextAdPresenter implements AdPresenter {
    private static final String TAG = "TemplateNextAd";
    private TemplatePreviewBackAdConfig adConfig;
    /**
     * Built lazily by getInstance, so the constructor's config lookup and preference read happen
     * once for this instance's lifetime.
     */
    private static TemplateNextAdPresenter instance;
    /**
     * True from the show callback's onAdShown until its onAdDismissed; isVip returns it.
     */
    private boolean isAdShowing = false;

    /**
     * Preference key for the epoch millis of the last shown ad; paired with displayCountKey to
     * scope the count to one day.
     */
    private static final String lastShownMillisKey = "SP_KEY_LAST_TEMPLATE_NEXT_AD_MILLIS";
    /**
     * Epoch millis of the last shown ad, 0 when nothing was stored; updated in onAdShown together
     * with its preference.
     */
    private long lastShownMillis = 0;

    private static final String displayCountKey = "SP_KEY_TEMPLATE_NEXT_AD_COUNT_DISPLAYED";
    /**
     * Ads shown on the day of lastShownMillis, compared against getMaxAdDisplayed in isReady.
     */
    private int shownCount = 0;

    /**
     * Created by initAdClient and nulled by destroy, which is why every method that uses it calls
     * initAdClient first.
     */
    private AdmobFbanAdClientProxy adClient;


    public static TemplateNextAdPresenter getInstance() {
        if (instance == null) {
            instance = new TemplateNextAdPresenter();
        }
        return instance;
    }

    private TemplateNextAdPresenter() {
        // Debug and test builds read a different remote config key than release builds; both
        // presenters in this package use the same pair of keys.
        String configKey = BuildFlags.IS_DEBUG || BuildFlags.IS_TEST_BUILD ? "debug_ad_config_v1_0_8" : "RELEASE_AD_CONFIG_V_1_0_8";
        RemoteAdConfig remoteAdConfig = ConfigManager.getInstance().getObject(configKey, RemoteAdConfig.class);
        if (null != remoteAdConfig) {
            adConfig = remoteAdConfig.getTemplatePreviewNextAdConfig();
        }
        // Covers both a missing remote object and one without this section, so adConfig is
        // non-null once construction ends.
        if (null == adConfig) {
            adConfig = TemplatePreviewBackAdConfig.createDefault();
        }
        Logger.info(TAG, "[init] adConfig: " + adConfig);

        // Runs once per instance. shownCount is loaded here, grows in onAdShown and is cleared in
        // isReady once the last display was on another day.
        validateDate();
    }

    /**
     * Builds the proxy only when none exists, so after destroy the next call makes a fresh one.
     * Debug and test builds pass a fixed test unit to getAdmobKeyList, other builds the release
     * key, and the resulting list is registered under "templatePreviewNextAdConfig".
     */
    private void initAdClient() {
        if (adClient == null) {
            adClient = new AdmobFbanAdClientProxy(AppContextHolder.getContext(), Vendor.ADMOB);
            String adKey;
            if (BuildFlags.IS_DEBUG || BuildFlags.IS_TEST_BUILD) {
                adKey = "ca-app-pub-3940256099942544/8691691433";
            } else {
                adKey = "YOUR_TEMPLATE_NEXT_AD_UNIT_ID";
            }
            adClient.setAdIdList("templatePreviewNextAdConfig", adConfig.getAdmobKeyList(adKey));
        }
    }

    /**
     * Returns true while the install time is not yet older than hourNum hours. For example, with
     * hourNum 24 and an install 5 hours ago it returns true, and isReady refuses the ad.
     */
    private boolean isNewUser(int hourNum) {
        long first = PackageInfoUtils.getFirstInstallTime(AppContextHolder.getContext(), AppContextHolder.getContext().getPackageName());
        boolean notNewUser = TimeFormatUtils.isOlderThanHours(first, hourNum);
        Logger.info(TAG, "[isNewUser] first: " + first + " isNewUser: " + (!notNewUser));
        return (!notNewUser);
    }

    // Keeps today's display count and clears it once the last display was on another day
    private void validateDate() {
        lastShownMillis = PreferenceUtils.getLong(AppContextHolder.getContext(), lastShownMillisKey, 0L);
        if (TimeFormatUtils.isToday(lastShownMillis)) {
            Logger.info(TAG, "[validateDate] is today: " + lastShownMillis);
            shownCount = PreferenceUtils.getInt(AppContextHolder.getContext(), displayCountKey, 0);
        } else {
            Logger.info(TAG, "[validateDate] is not today " + lastShownMillis);
            // Only the stored count is removed; shownCount keeps its current value, 0 on
            // construction, and isReady resets it separately.
            PreferenceUtils.remove(AppContextHolder.getContext(), displayCountKey);
        }
    }

    @Override
    public void destroy() {
        // After this, loadAd and the show methods rebuild the proxy through initAdClient.
        if (adClient != null) {
            adClient.onDestroy();
            adClient = null;
        }
    }

    @Override
    public void loadAd(AdLoadListener listener) {
        initAdClient();
        if (adClient != null) {
            // With a load already in flight, the caller is told onAdLoaded at once and the
            // listener set by the earlier call stays on the proxy.
            if (adClient.isLoading()) {
                Logger.debug(TAG, "AD: preloadAd not Start, isAdLoading already");
                if (listener != null) listener.onAdLoaded();
                return;
            }
            // The "start" request event; the listener below logs the matching "success" or
            // "failed" with the same ad_source, from and ad_format values.
            HashMap<String, String> params = new HashMap<>(4);
            params.put("ad_source", adConfig.getAdChannelForUserBehavior());
            params.put("from", "gallery_enter");
            params.put("ad_format", "Interstitial");
            params.put("action", "start");
            UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", params);
            Logger.debug(TAG, "AD: preloadAd Start");

            // Replaces any listener an earlier loadAd call set on the proxy.
            adClient.setAdListener(new AdLoadListener() {
                @Override
                public void onAdImpression() {
                    AdListenerUtils.detachListener(this);
                }

                @Override
                public void onAdRevenue(ImpressionRevenue revenue) {
                    // display_type is "2" here and "1" in the reward presenter. template_id and
                    // traceId are read from AdIdConfig's static fields when the revenue callback
                    // fires.
                    HashMap<String, String> revenueParams = new HashMap<>();
                    revenueParams.put("result_platform", revenue.getResultPlatform());
                    revenueParams.put("display_type", "2");
                    revenueParams.put("placement", "gallery_enter");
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
                    Logger.debug(TAG, "AD: preloadAd onAdFailedToLoad = " + errorCode);
                    // The caller is notified before the failure event is logged; the error code is
                    // sent as a string.
                    if (listener != null) {
                        listener.onAdFailedToLoad(errorCode);
                    }
                    HashMap<String, String> params = new HashMap<>(4);
                    params.put("ad_source", adConfig.getAdChannelForUserBehavior());
                    params.put("from", "gallery_enter");
                    params.put("ad_format", "Interstitial");
                    params.put("action", "failed");
                    params.put("errorCode", String.valueOf(errorCode));
                    UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", params);
                }

                @Override
                public void onAdLoaded() {
                    Logger.debug(TAG, "AD: preloadAd onAdLoaded");
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    HashMap<String, String> params = new HashMap<>(4);
                    params.put("ad_source", adConfig.getAdChannelForUserBehavior());
                    params.put("from", "gallery_enter");
                    params.put("ad_format", "Interstitial");
                    params.put("action", "success");
                    UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", params);
                }
            });
            // Results arrive only through the listener set above.
            adClient.loadAd();
        } else {
            Logger.debug(TAG, "AD: preloadAd NOT, adClientProxy= NULL");
        }
    }


    /**
     * Shows only an ad that is already loaded. Otherwise it returns false without starting a load,
     * so loadAd must run first.
     */
    @Override
    public boolean showInterstitial(Activity activity, AdCallback callback) {
        initAdClient();
        // initAdClient has just run, so adClient is non-null here.
        if (adClient.isAdLoaded()) {
            Logger.info(TAG, "[showAd] prepare to show ad");
            showAd(activity, callback);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean showAd(Activity activity, AdLoadListener listener, AdCallback callback) {
        // Delegates to AdBridge, passing this presenter; getConfig, isEnabled and reset do the
        // same.
        return AdBridge.showAd(this, activity, listener, callback);
    }

    @Override
    public void reset() {
        AdBridge.release(this);
    }

    @Override
    public boolean isVip() {
        return isAdShowing;
    }

    /**
     * Checks run in order and the first failing one returns false. Example: with a cap of 3 and
     * shownCount 3 from yesterday, the day check below sets shownCount to 0 and the cap check
     * passes.
     */
    @Override
    public boolean isReady() {
        if (adConfig == null) {
            Logger.info(TAG, "[shouldShowAd] false because - adConfig == null");
            return false;
        }
        if (!adConfig.isOpen()) {
            Logger.debug(TAG, "[shouldShowAd] false because - isOpen = false");
            return false;
        }
        if (isNewUser(adConfig.getHourNewUserProtection())) {
            Logger.info(TAG, "[shouldShowAd] false because - isNewUser :" + adConfig.getHourNewUserProtection());
            return false;
        }
        if (!TimeFormatUtils.isToday(lastShownMillis)) shownCount = 0;
        boolean isUpToCount = shownCount >= adConfig.getMaxAdDisplayed();
        if (isUpToCount) {
            Logger.info(TAG, "[shouldShowAd] false because - isUpToCount :" + true);
            return false;
        }
        // Refuses while HomeRewardAdPresenter's isVip returns true.
        boolean isEffectiveAdPro = HomeRewardAdPresenter.getInstance().isVip();
        if (isEffectiveAdPro) {
            Logger.info(TAG, "[shouldShowAd] false because - isEffectiveAdPro :" + true);
            return false;
        }
        return true;
    }

    @Override
    public AdChannelConfig getConfig() {
        return AdBridge.getConfig(this);
    }

    @Override
    public boolean isEnabled() {
        return AdBridge.isEnabled(this);
    }

    @Override
    public boolean isAdLoaded() {
        // Does not create a client, so it returns false after destroy or before the first loadAd.
        return adClient != null && adClient.isAdLoaded();
    }

    /**
     * Does not itself check that an ad is loaded, unlike showInterstitial, and returns true once
     * showAd on the proxy has been called.
     */
    public boolean showAd(Activity activity, AdCallback listener) {
        initAdClient();
        // Replaces any earlier callback. Ad_Click is logged from this callback's onAdClicked.
        adClient.setAdCallback(new AdCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Logger.debug(TAG, "AD: onAdClicked");
                if (listener != null) {
                    listener.onAdClicked();
                }
                HashMap<String, String> params = new HashMap<>(4);
                params.put("ad_source", adConfig.getAdChannelForUserBehavior());
                params.put("ad_format", "Interstitial");
                params.put("from", "gallery_enter");
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Click", params);
            }

            @Override
            public void onAdDismissed() {
                super.onAdDismissed();
                Logger.debug(TAG, "AD: onAdClosed");
                isAdShowing = false;
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onAdShown() {
                super.onAdShown();
                Logger.debug(TAG, "AD: onAdOpened");
                isAdShowing = true;
                // The pre-increment stores the new count. Example: with 2 shown today it stores 3,
                // and with a cap of 3 isReady refuses for the rest of the day. The assignment
                // inside putLong keeps the field and the stored time equal.
                PreferenceUtils.putInt(AppContextHolder.getContext(), displayCountKey, ++shownCount);
                PreferenceUtils.putLong(AppContextHolder.getContext(), lastShownMillisKey, lastShownMillis = System.currentTimeMillis());

                HashMap<String, String> params = new HashMap<>(4);
                params.put("ad_source", adConfig.getAdChannelForUserBehavior());
                params.put("ad_format", "Interstitial");
                params.put("from", "gallery_enter");
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Play", params);
                if (listener != null) {
                    listener.onAdShown();
                }

                // InterstitialAdPolicy is told only after the caller's onAdShown has run.
                InterstitialAdPolicy.recordAdShown();
            }
        });
        adClient.showAd(activity);
        Logger.debug(TAG, "AD: call showAd");
        return true;
    }
}
