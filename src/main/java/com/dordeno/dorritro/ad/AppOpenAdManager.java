/*
 * Decides when the app-open ad may be requested and shown, and keeps its daily show count; events
 * report its placement as back_app. A lazily created singleton loads AppOpenAdConfig from remote
 * config, falling back to defaults, and builds one AdmobClientProxy whose listener saves each
 * showing to preferences. requestAd runs shouldShowSplashAd, stamps lastRequestMillis, installs a
 * new load listener and starts a request. showIfAllowed later shows the ad only when the same
 * check passes and the configured background time has passed since that stamp. The count and
 * timestamp live in preferences, and validateDate reloads them into the fields before the check
 * and before each count.
 */
package com.dordeno.dorritro.ad;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.privatra.dorritro.library.commonutils.AppConfig;
import commonutils.file.PackageInfoUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.dordeno.dorritro.config.AdConfigs;
import com.dordeno.dorritro.config.AppOpenAdConfig;
import com.dordeno.dorritro.lib.ad.AdListener2;
import com.dordeno.dorritro.lib.ad.AdListenerUtils;
import com.dordeno.dorritro.lib.ad.AdLoadListener;
import com.dordeno.dorritro.lib.ad.AdRevenueInfo;
import com.dordeno.dorritro.lib.ad.AdmobClientProxy;
import com.dordeno.dorritro.lib.ad.Vendor;
import app.apk.UserBehaviorStats;
import com.dordeno.dorritro.utils.NumberUtils;
import appcontext.AppContextHolder;
import remoteconfig.ConfigManager;
import logging.Logger;

import java.util.HashMap;

/**
 * 开屏广告管理
 */
public class AppOpenAdManager {
    public static final String TAG = "AppOpenAd";

    /**
     * Preference keys for the last showing time and the number of showings on that day;
     * validateDate reads both and onAdClicked writes both.
     */
    public static final String LAST_SHOWN_MILLIS_KEY = "SP_KEY_LAST_APP_OPEN_AD_AD_MILLIS";
    public static final String WATCHED_KEY = "SP_KEY_APP_OPEN_AD_AD_WATCHED";

    /**
     * Static time of the last request started by requestAd, in epoch milliseconds. It is zero
     * until the first request, so the gap measured against it is then the whole epoch time and the
     * background check passes.
     */
    public static long lastRequestMillis;

    /**
     * Created on the first getInstance call and then reused, so requestAd and showIfAllowed share
     * one client and one count.
     */
    public static AppOpenAdManager instance;

    /**
     * In-memory copies of the stored timestamp and today's count, overwritten by every
     * validateDate call.
     */
    public long lastShownMillis = 0;
    public int displayedCount = 0;

    /**
     * Declared nullable, but initConfig always leaves a non-null value, and the constructor and
     * shouldShowSplashAd dereference getConfig() directly.
     */
    @Nullable
    public AppOpenAdConfig config;

    public AdmobClientProxy adClient;

    public AppOpenAdManager() {
        // validateDate runs first so displayedCount already holds today's stored count; initConfig
        // must come before the client setup because the ad unit list is read from config.
        validateDate();

        initConfig();

        adClient = new AdmobClientProxy(AppContextHolder.getContext(), Vendor.ADMOB);
        // The ad unit list comes from config under the key appOpenAdConfig; the fallback string is
        // picked by the same foreground and test-mode flags that pick the config area in
        // initConfig.
        adClient.setAdIdList("appOpenAdConfig", config.getAdmobKeyList(!AppConfig.sAppInForeground && !AppConfig.sTestMode ? "YOUR_ADMOB_APP_OPEN_AD_UNIT_ID" : "ca-app-pub-3940256099942544/1033173712"));
        adClient.setAdListener(new AdListener2() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Logger.debug(TAG, "AD: onAdOpened");
                // Reload from preferences first, so a count left from an earlier day is dropped
                // before it is incremented.
                validateDate();
                // WATCHED_KEY holds today's showing count, written when the ad shows (the client
                // reports that as onAdClicked) together with the timestamp that validateDate
                // compares against today.
                PreferenceUtils.putInt(AppContextHolder.getContext(), WATCHED_KEY, ++displayedCount);
                // The assignment updates the field and stores the same value in one step.
                PreferenceUtils.putLong(AppContextHolder.getContext(), LAST_SHOWN_MILLIS_KEY, lastShownMillis = System.currentTimeMillis());
                HashMap<String, String> params = new HashMap<>(4);
                params.put("ad_source", "admob");
                params.put("from", "back_app");
                // Reports the showing as Ad_Play with source admob and placement back_app.
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Play", params);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(int code) {
                super.onAdFailed(code);
            }
        });
    }

    public static AppOpenAdManager getInstance() {
        if (null == instance) {
            instance = new AppOpenAdManager();
        }
        return instance;
    }

    public static void warmUp() {
    }

    public static void requestAd() {
        AppOpenAdManager manager = AppOpenAdManager.getInstance();
        // No request starts when showing would not be allowed, and lastRequestMillis then stays
        // unchanged.
        if (!manager.shouldShowSplashAd()) {
            return;
        }
        // Stamped before the request starts; isBackgroundTimeoutReached measures from this time.
        lastRequestMillis = System.currentTimeMillis();

        HashMap<String, String> params = new HashMap<>(4);
        params.put("ad_source", "admob");
        params.put("from", "back_app");
        params.put("action", "start");
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", params);

        // The load listener is replaced on every request, so callbacks go to the newest one. It
        // reports success or failure as Ad_Request events told apart by the action field.
        AppOpenAdManager.getInstance().adClient.setAdLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                HashMap<String, String> paramsAfter = new HashMap<>(4);
                paramsAfter.put("ad_source", "admob");
                paramsAfter.put("from", "back_app");
                paramsAfter.put("action", "success");
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", paramsAfter);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                HashMap<String, String> paramsAfter = new HashMap<>(4);
                paramsAfter.put("ad_source", "admob");
                paramsAfter.put("from", "back_app");
                paramsAfter.put("action", "failed");
                paramsAfter.put("errorCode", String.valueOf(errorCode));
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", paramsAfter);
            }

            @Override
            public void onReward(AdRevenueInfo info) {
                HashMap<String, String> params = new HashMap<>();
                params.put("result_platform", info.getPlatform());
                // Revenue is reported with display_type 5 and placement back_app; the template
                // interstitial uses 2 and gallery_enter.
                params.put("display_type", "5");
                params.put("placement", "back_app");
                params.put("adValue", info.getAdValue());
                params.put("value", info.getAdValue());
                params.put("currencyCode", info.getCurrencyCode());
                params.put("precisionType", info.getPrecisionType());
                params.put("response_ad_id", info.getResponseAdId());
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
        AppOpenAdManager.getInstance().adClient.requestAd(true);
    }

    public static void showIfAllowed(Activity activity) {
        AppOpenAdManager manager = AppOpenAdManager.getInstance();
        // Both checks must pass: the user and daily rules, and the minimum time since the last
        // request. Example: with a 30 second minimum, a call 20 seconds after requestAd shows
        // nothing.
        if (manager.shouldShowSplashAd() && manager.isBackgroundTimeoutReached()) {
            manager.adClient.showAd(activity);
        }
    }

    @Nullable
    public AppOpenAdConfig getConfig() {
        return config;
    }

    public final void initConfig() {
        // Release or debug config area, picked by the same two flags as the ad unit fallback.
        String adArea = !AppConfig.sAppInForeground && !AppConfig.sTestMode ? "RELEASE_AD_CONFIG_V_1_0_8" : "debug_ad_config_v1_0_8";

        AdConfigs config = ConfigManager.getSource().getConfig(adArea, AdConfigs.class);
        if (config == null) {
            this.config = AppOpenAdConfig.defaultValue();
        } else {
            this.config = config.getAppOpenAdConfig();
        }
        // Covers the case where AdConfigs exists but has no app-open section, so config is
        // non-null after this.
        if (this.config == null) {
            this.config = AppOpenAdConfig.defaultValue();
        }
        Logger.info(TAG, "[init] adConfig: " + this.config);
    }

    public boolean isBackgroundTimeoutReached() {
        final long now = System.currentTimeMillis();
        // Example: a minimum of 30 seconds gives 30000 ms, so a request at time t allows showing
        // from t + 30000 on. Multiplying by 1000L keeps the product in long arithmetic.
        return now - getInstance().lastRequestMillis >= getConfig().getMinBackgroundTime() * 1000L;
    }

    public final boolean isNewUser(int hour) {
        long first = PackageInfoUtils.getFirstInstallTime(AppContextHolder.getContext(), AppContextHolder.getContext().getPackageName());
        // Negates NumberUtils.isOldUser for the install time and the given hour value, so true
        // means the user still counts as new.
        boolean isOldUser = NumberUtils.isOldUser(first, hour);
        Logger.info(TAG, "[isNewUser] first: " + first + " isNewUser: " + !isOldUser);
        return !isOldUser;
    }

    public boolean shouldShowSplashAd() {
        // Refreshes displayedCount first so the cap below compares against today's stored count.
        validateDate();
        Logger.info(TAG, "[shouldShowSplashAd] " +
                "isOldUser(" + getConfig().getHourNewUserProtection() + "): " + !isNewUser(getConfig().getHourNewUserProtection()));
        Logger.info(TAG, "[shouldShowSplashAd] " +
                "config.isOpen(): " + getConfig().isOpen());
        Logger.info(TAG, "[shouldShowSplashAd] " +
                "HomeRewardAdPresenterHelperImpl.getInstance().isEffectivePro(): " + HomeRewardAdPresenterHelperImpl.getInstance().isUnlocked());
        Logger.info(TAG, "[shouldShowSplashAd] " +
                "mAdCountDisplayed=" + displayedCount + ",mMaxAdCountDisplayed=" + getConfig().getMaxAdDisplayed());
        // All four must hold: not a new user, config open, not unlocked through
        // HomeRewardAdPresenterHelperImpl, and under the daily cap. Example: a maximum of 3 with
        // displayedCount 3 gives false.
        return !isNewUser(getConfig().getHourNewUserProtection()) &&
                getConfig().isOpen() &&
                !HomeRewardAdPresenterHelperImpl.getInstance().isUnlocked() &&
                displayedCount < getConfig().getMaxAdDisplayed();
    }

    /**
     * Same daily reset as the template ad. It runs at construction, on each check and before each
     * count, so a count from before midnight is cleared on the new day.
     */
    public final void validateDate() {

        lastShownMillis = PreferenceUtils.getLong(AppContextHolder.getContext(), LAST_SHOWN_MILLIS_KEY, 0);
        // A showing time from today keeps the stored count. Otherwise the count starts at zero and
        // its key is removed, while the old timestamp stays until the next showing overwrites it.
        if (NumberUtils.isToday(lastShownMillis)) {
            Logger.info(TAG, "[validateDate] is today: " + lastShownMillis);
            displayedCount = PreferenceUtils.getInt(AppContextHolder.getContext(), WATCHED_KEY, 0);
        } else {
            Logger.info(TAG, "[validateDate] is not today " + lastShownMillis);
            displayedCount = 0;
            PreferenceUtils.remove(AppContextHolder.getContext(), WATCHED_KEY);
        }
    }
}
