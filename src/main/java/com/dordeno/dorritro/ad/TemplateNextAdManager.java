/*
 * Checks, loads and shows the interstitial placed at gallery_enter through the
 * InterstitialAdPresenter contract. A lazily created singleton reads TemplatePreviewAdConfig from
 * remote config with a default fallback and restores today's show count from preferences.
 * initAdClient creates the MultiVendorClientProxy on first use. load requests an ad and reports
 * Ad_Request events, show plays it only once loaded, and the listener installed by
 * showInterstitial saves each showing and forwards callbacks to the caller. canShow applies the
 * config, new-user, daily-cap and unlock rules, while several contract methods pass this instance
 * to AdPresenterDefaults.
 */
package com.dordeno.dorritro.ad;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privatra.dorritro.library.commonutils.AppConfig;
import commonutils.file.PackageInfoUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.dordeno.dorritro.config.AdKeyConfig;
import com.dordeno.dorritro.config.AdConfigs;
import com.dordeno.dorritro.config.TemplatePreviewAdConfig;
import com.dordeno.dorritro.lib.ad.AdListener2;
import com.dordeno.dorritro.lib.ad.AdListenerUtils;
import com.dordeno.dorritro.lib.ad.AdLoadListener;
import com.dordeno.dorritro.lib.ad.AdIds;
import com.dordeno.dorritro.lib.ad.AdRevenueInfo;
import com.dordeno.dorritro.lib.ad.MultiVendorClientProxy;
import com.dordeno.dorritro.lib.ad.Vendor;
import app.apk.UserBehaviorStats;
import com.dordeno.dorritro.utils.NumberUtils;
import appcontext.AppContextHolder;
import remoteconfig.ConfigManager;
import logging.Logger;

import java.util.HashMap;

public class TemplateNextAdManager implements InterstitialAdPresenter {

    public static final String TAG = "TemplateNextAd";
    /**
     * Preference keys for today's show count and the last showing time; validateDate reads both
     * and the show listener writes both.
     */
    public static final String COUNT_DISPLAYED_KEY = "SP_KEY_TEMPLATE_NEXT_AD_COUNT_DISPLAYED";
    public static final String LAST_SHOWN_MILLIS_KEY = "SP_KEY_LAST_TEMPLATE_NEXT_AD_MILLIS";
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static TemplateNextAdManager sInstance;

    @Nullable
    public TemplatePreviewAdConfig adConfig;

    /**
     * True from the moment the ad shows until it closes; hasRewarded returns it.
     */
    public boolean adShowing = false;
    public long lastShownMillis = 0;
    /**
     * Today's show count, loaded by validateDate and incremented in the show listener; canShow
     * compares it with the configured maximum.
     */
    public int displayedCount = 0;

    @Nullable
    public MultiVendorClientProxy interstitialAd;

    public static TemplateNextAdManager getInstance() {
        if (null == sInstance) {
            sInstance = new TemplateNextAdManager();
        }
        return sInstance;
    }

    public TemplateNextAdManager() {
        // Release or debug config area, picked by the foreground and test-mode flags.
        String adArea = !AppConfig.sAppInForeground && !AppConfig.sTestMode ? "RELEASE_AD_CONFIG_V_1_0_8" : "debug_ad_config_v1_0_8";
        AdConfigs config = ConfigManager.getSource().getConfig(adArea, AdConfigs.class);
        if (config == null) {
            adConfig = TemplatePreviewAdConfig.create();
        } else {
            adConfig = config.getTemplatePreviewNextAdConfig();
        }
        // Also falls back when AdConfigs exists but lacks the template-preview section, so
        // adConfig is non-null afterwards.
        if (adConfig == null) {
            adConfig = TemplatePreviewAdConfig.create();
        }
        Logger.info(TAG, "[init] adConfig: " + adConfig);
        // Loads today's stored count once the config is in place.
        validateDate();
    }

    public final void validateDate() {
        lastShownMillis = PreferenceUtils.getLong(AppContextHolder.getContext(), LAST_SHOWN_MILLIS_KEY, 0);
        // When the stored showing time is today, the stored count is loaded into displayedCount;
        // otherwise the stored count key is removed.
        if (NumberUtils.isToday(lastShownMillis)) {
            Logger.info(TAG, "[validateDate] is today: " + lastShownMillis);
            displayedCount = PreferenceUtils.getInt(AppContextHolder.getContext(), COUNT_DISPLAYED_KEY, 0);
        } else {
            Logger.info(TAG, "[validateDate] is not today " + lastShownMillis);
            PreferenceUtils.remove(AppContextHolder.getContext(), COUNT_DISPLAYED_KEY);
        }
    }

    public final boolean isNewUser(int hour) {
        // Returns the negation of NumberUtils.isOldUser for the install time and the given hour
        // value, so true means the user still counts as new.
        long first = PackageInfoUtils.getFirstInstallTime(AppContextHolder.getContext(), AppContextHolder.getContext().getPackageName());
        boolean isOldUser = NumberUtils.isOldUser(first, hour);
        Logger.info(TAG, "[isNewUser] first: " + first + " isNewUser: " + !isOldUser);
        return !isOldUser;
    }

    @Override
    public boolean show(Activity act, AdListener2 listener) {
        // initAdClient makes sure the client exists before it is asked whether an ad is loaded; if
        // none is loaded this returns false without showing or loading anything.
        initAdClient();
        if (interstitialAd.isAdLoaded()) {
            Logger.info(TAG, "[showAd] prepare to show ad");
            // Returns true once showing is requested, whatever the ad does afterwards.
            showInterstitial(act, listener);
            return true;
        }
        return false;
    }

    public boolean showInterstitial(@NonNull Activity act, @Nullable AdListener2 listener) {
        initAdClient();
        MultiVendorClientProxy client = interstitialAd;
        // Each call installs a new listener that wraps the given listener, which may be null, and
        // replaces the previous one on the shared client.
        client.setAdListener(new AdListener2() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Logger.debug(TAG, "AD: onAdClicked");
                if (listener != null) {
                    listener.onAdOpened();
                }
                HashMap<String, String> params = new HashMap<>(4);
                params.put("ad_source", adConfig.getAdChannelForUserBehavior());
                params.put("ad_format", "Interstitial");
                params.put("from", "gallery_enter");
                // Ad_Click is sent from onAdOpened, while Ad_Play and the count come from
                // onAdClicked below; the caller's listener gets the same callback names.
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Click", params);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Logger.debug(TAG, "AD: onAdClosed");
                // Cleared on close, so hasRewarded reports false once the ad is dismissed.
                adShowing = false;
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Logger.debug(TAG, "AD: onAdOpened");
                adShowing = true;
                // The count and timestamp are written when the ad shows (the client reports that
                // as onAdClicked), not when showing is requested, so only ads that really appear
                // count toward the daily cap. lastShownMillis is also the day marker that
                // validateDate checks.
                PreferenceUtils.putInt(AppContextHolder.getContext(), COUNT_DISPLAYED_KEY, ++displayedCount);
                PreferenceUtils.putLong(AppContextHolder.getContext(), LAST_SHOWN_MILLIS_KEY, lastShownMillis = System.currentTimeMillis());

                HashMap<String, String> params = new HashMap<>(4);
                params.put("ad_source", adConfig.getAdChannelForUserBehavior());
                params.put("ad_format", "Interstitial");
                params.put("from", "gallery_enter");
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Play", params);
                if (listener != null) {
                    listener.onAdClicked();
                }
                SubscriptionAdHelper.recordInterstitialShown();
            }
        });
        client.showAd(act);
        Logger.debug(TAG, "AD: call showAd");

        // Always true, whatever showAd does.
        return true;
    }

    @Override
    public boolean showWithListener(@Nullable Activity act, AdLoadListener loadListener, @Nullable AdListener2 playListener) {
        return AdPresenterDefaults.showDefaultAd(this, act, loadListener, playListener);
    }

    @Override
    public boolean isAdLoaded() {
        // False before initAdClient has created a client, and this check does not create one.
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    @Override
    public AdKeyConfig getConfig() {
        return AdPresenterDefaults.getDefaultConfig(this);
    }

    @Override
    public boolean isAvailable() {
        return AdPresenterDefaults.isAdAllowed(this);
    }

    /**
     * Reports whether the interstitial is on screen: set when it shows, cleared on close. No
     * reward is tracked.
     */
    @Override
    public boolean hasRewarded() {
        return adShowing;
    }

    @Override
    public boolean canShow() {
        // Checks run in order, and the first one that fails is logged and ends the call. Example:
        // a maximum of 2 with displayedCount 2 stops at the cap check, before the unlock check
        // runs.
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
        // displayedCount holds whatever was last loaded or incremented; canShow does not call
        // validateDate itself.
        boolean isUpToCount = displayedCount >= adConfig.getMaxAdDisplayed();
        if (isUpToCount) {
            Logger.info(TAG, "[shouldShowAd] false because - isUpToCount :" + isUpToCount);
            return false;
        }
        boolean isEffectiveAdFree = HomeRewardAdPresenterHelperImpl.getInstance().isUnlocked();
        if (isEffectiveAdFree) {
            Logger.info(TAG, "[shouldShowAd] false because - isEffectiveAdPro :" + isEffectiveAdFree);
            return false;
        }
        return true;
    }

    public final void initAdClient() {
        // Created once; later calls keep the same client and its ad unit list, so the list is
        // fixed at first use.
        if (null == interstitialAd) {
            interstitialAd = new MultiVendorClientProxy(AppContextHolder.getContext(), Vendor.ADMOB);

            // Fallback ad unit picked by the same two flags as the config area.
            String defaultId = !AppConfig.sAppInForeground && !AppConfig.sTestMode ? "YOUR_ADMOB_TEMPLATE_NEXT_INTERSTITIAL_AD_UNIT_ID" : "ca-app-pub-3940256099942544/8691691433";
            interstitialAd.setAdIdList("templatePreviewNextAdConfig", adConfig.getAdmobKeyList(defaultId));
        }
    }

    @Override
    public void prepare() {
        AdPresenterDefaults.prepareDefaultAd(this);
    }

    @Override
    public void load(@Nullable AdLoadListener loadListener) {
        initAdClient();
        if (interstitialAd == null) {
            Logger.debug(TAG, "AD: preloadAd NOT, adClientProxy= NULL");
            return;
        }
        // When the proxy already reports a client, no request or Ad_Request event is made and the
        // caller gets onAdLoaded right away.
        if (interstitialAd.hasAdClient()) {
            Logger.debug(TAG, "AD: preloadAd not Start, isAdLoading already");
            if (loadListener != null) {
                loadListener.onAdLoaded();
            }
        } else {
            // The request is reported as Ad_Request with action start here, then as success, or as
            // failed with the error code, from the callbacks.
            HashMap<String, String> params = new HashMap<>(4);
            params.put("ad_source", adConfig.getAdChannelForUserBehavior());
            params.put("from", "gallery_enter");
            params.put("ad_format", "Interstitial");
            params.put("action", "start");
            UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", params);
            Logger.debug(TAG, "AD: preloadAd Start");
            // Replaces any earlier load listener on the client; the caller's listener, if given,
            // is called before the event is sent.
            interstitialAd.setAdLoadListener(new AdLoadListener() {
                @Override
                public void onAdLoaded() {
                    Logger.debug(TAG, "AD: preloadAd onAdLoaded");
                    if (loadListener != null) {
                        loadListener.onAdLoaded();
                    }
                    HashMap<String, String> paramsAfter = new HashMap<>(4);
                    paramsAfter.put("ad_source", adConfig.getAdChannelForUserBehavior());
                    paramsAfter.put("from", "gallery_enter");
                    paramsAfter.put("ad_format", "Interstitial");
                    paramsAfter.put("action", "success");
                    UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", paramsAfter);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Logger.debug(TAG, "AD: preloadAd onAdFailedToLoad = " + errorCode);
                    if (loadListener != null) {
                        loadListener.onAdFailedToLoad(errorCode);
                    }
                    HashMap<String, String> paramsAfter = new HashMap<>(4);
                    paramsAfter.put("ad_source", adConfig.getAdChannelForUserBehavior());
                    paramsAfter.put("from", "gallery_enter");
                    paramsAfter.put("ad_format", "Interstitial");
                    paramsAfter.put("action", "failed");
                    paramsAfter.put("errorCode", String.valueOf(errorCode));
                    UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", paramsAfter);
                }

                @Override
                public void onReward(AdRevenueInfo info) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("result_platform", info.getPlatform());
                    // Revenue event with display_type 2 and placement gallery_enter, also carrying
                    // AdIds.admobId as template_id and AdIds.fbanId as traceId.
                    params.put("display_type", "2");
                    params.put("placement", "gallery_enter");
                    params.put("adValue", info.getAdValue());
                    params.put("value", info.getAdValue());
                    params.put("currencyCode", info.getCurrencyCode());
                    params.put("precisionType", info.getPrecisionType());
                    params.put("response_ad_id", info.getResponseAdId());
                    params.put("template_id", AdIds.admobId);
                    params.put("traceId", AdIds.fbanId);
                    UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue", params);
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
            interstitialAd.requestAd(false);
        }
    }

    @Override
    public void destroy() {
        // Nothing is released when no client was ever created.
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }
    }
}
