/*
 * Decides whether the share page may show an interstitial ad, then loads and shows it through an
 * AdmobFbanAdClientProxy, and reports each step as a user-behaviour event. The constructor first
 * restores today's displayed-ad count from preferences, then reads the remote config (falling back
 * to a default), then builds the loader with the config's id list. Callers are expected to call
 * loadAd, check isAdLoaded and shouldShowSharePageAd, and then call showAd. Each shown ad raises
 * the persisted daily count and timestamp. The dismissal time is kept in a static field shared by
 * every instance.
 */
package app.ads;

import android.app.Activity;

import adclient.AdCallback;
import adclient.AdIdConfig;
import adclient.AdListenerUtils;
import adclient.AdLoadListener;
import adclient.AdmobFbanAdClientProxy;
import adclient.ImpressionRevenue;
import app.ad.config2.HomeRewardPopAdConfig;
import app.ad.config2.RemoteAdConfig;
import app.ad.template.HomeRewardAdPresenter;
import app.ad.template.InterstitialAdPolicy;
import app.apk.TimeFormatUtils;
import app.apk.UserBehaviorStats;
import appcontext.AppContextHolder;
import remoteconfig.ConfigManager;
import logging.Logger;

import com.dordeno.dorritro.lib.ad.Vendor;

import commonutils.file.BuildFlags;
import commonutils.file.PackageInfoUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Description  分享页广告辅助类
 */
public class SharePageAdHelper {
    private static final String TAG = "AdMobHelper";
    private static final String LAST_AD_MILLIS_KEY = "SP_KEY_LAST_SHARE_PAGE_AD_MILLIS";
    private static final String AD_COUNT_KEY = "SP_KEY_SHARE_PAGE_AD_COUNT_DISPLAYED";
    /**
     * Time of the last shown ad, restored from preferences; only used to tell whether the stored
     * count belongs to today.
     */
    private long lastAdMillis = 0;
    /**
     * Ads shown today, compared with the config's maximum; stays 0 when the stored timestamp is
     * not from today.
     */
    private int adCountDisplayed = 0;
    /**
     * Never null once loadConfig has run, because the default config replaces a missing remote
     * one.
     */
    private HomeRewardPopAdConfig adConfig = null;
    private AdmobFbanAdClientProxy adLoader;
    /**
     * Set only by a successful load whose activity is still alive; showAd does nothing until it is
     * true.
     */
    private boolean adLoaded = false;
    /**
     * Static, so a dismissal through one instance is seen by wasRecentlyShown on every instance.
     */
    private static long lastShownMillis;

    public SharePageAdHelper() {
        // Must run before any showing, so the daily count is correct for the cap check.
        validateDate();
        // Must come before the loader is built, which reads adConfig.
        loadConfig();
        if (adLoader == null) {
            adLoader = new AdmobFbanAdClientProxy(AppContextHolder.getContext(), Vendor.ADMOB);
            // Debug and test builds pass a different id to getAdmobKeyList than release builds do.
            adLoader.setAdIdList("sharePageAdConfig", adConfig.getAdmobKeyList((BuildFlags.IS_DEBUG || BuildFlags.IS_TEST) ?
                "ca-app-pub-3940256099942544/8691691433"
                : "ADMOB_SHARE_PAGE_INTERSTITIAL_ID"));
        }
    }

    /**
     * load config of share page ad
     */
    private void loadConfig() {
        // Debug and test builds read a different remote key from release builds, so each build
        // type can be configured on its own.
        RemoteAdConfig adConfig = ConfigManager.getInstance().getObject(
            (BuildFlags.IS_DEBUG || BuildFlags.IS_TEST) ?
                "debug_ad_config_v1_0_8"
                : "RELEASE_AD_CONFIG_V_1_0_8",
            RemoteAdConfig.class);
        if (adConfig != null) {
            this.adConfig = adConfig.getSharePageAdConfig();
        }
        // default
        if (this.adConfig == null) {
            this.adConfig = HomeRewardPopAdConfig.createDefault();
        }
    }

    // whether is new user
    private boolean isNewUser(int duration) {
        // The install time is compared with the protection window given in hours.
        long install = PackageInfoUtils.getInstallTime(AppContextHolder.getContext(), AppContextHolder.getContext().getPackageName());
        // For example, with a 24-hour window an app installed 30 hours ago is old, so isNewUser
        // returns false.
        boolean isOldUser = TimeFormatUtils.isOlderThanHours(install, duration);
        Logger.debug(TAG, "[isNewUser] first: " + install + " isNewUser: " + !isOldUser);
        return !isOldUser;
    }

    private void validateDate() {
        //load from local prefs
        lastAdMillis = PreferenceUtils.getLong(AppContextHolder.getContext(), LAST_AD_MILLIS_KEY, 0);
        // A timestamp from an earlier day, or the default 0, means the count is stale and starts
        // again at 0.
        if (TimeFormatUtils.isToday(lastAdMillis)) {
            Logger.debug(TAG, "[validateDate] is today: " + lastAdMillis);
            // is today
            adCountDisplayed = PreferenceUtils.getInt(AppContextHolder.getContext(), AD_COUNT_KEY, 0);
        } else {
            Logger.debug(TAG, "[validateDate] is not today " + lastAdMillis);
            // Removes the stale count so that the first ad today is stored as 1 and not added to
            // yesterday's value.
            PreferenceUtils.remove(AppContextHolder.getContext(), AD_COUNT_KEY);
        }
    }

    public boolean wasRecentlyShown() {
        // True within 3000 ms of the last dismissal. Math.abs also treats a dismissal time ahead
        // of the clock as recent. For example, dismissed at 10,000 and now 12,500 gives 2,500,
        // which is recent.
        return Math.abs(System.currentTimeMillis() - lastShownMillis) < 3000;
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    /**
     * Sends an Ad_Request "start" event, installs a listener that reports success, failure,
     * revenue and clicks, and then asks the loader to load with retries.
     */
    public void loadAd(Activity activity, AdLoadListener callback) {
        HashMap<String, String> props = new HashMap<>();
        String adSource = adConfig.getAdChannelForUserBehavior();
        props.put("ad_source", adSource);
        props.put("ad_format", "Interstitial");
        props.put("from", "back_template");
        props.put("action", "start");
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", props);

        // Weak references keep the helper and activity collectable while the listener stays
        // registered on the loader.
        WeakReference<SharePageAdHelper> weakReference = new WeakReference<>(this);
        WeakReference<Activity> actRef = new WeakReference<>(activity);
        adLoader.setAdListener(new AdLoadListener() {

            @Override
            public void onAdLoaded() {

                HashMap<String, String> props = new HashMap<>();
                props.put("action", "success");
                props.put("ad_source", adSource);
                props.put("ad_format", "Interstitial");
                props.put("from", "back_template");
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(),
                    "Ad_Request",
                    props);

                HashMap<String, String> value = new HashMap<>();
                value.put("state", "success");
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(),
                    "Back_Template_Ad_Request_V_1_0_0",
                    value);

                if (callback != null) {
                    // The caller hears of the load even when the activity has since gone; only the
                    // loaded flag depends on the activity.
                    callback.onAdLoaded();
                }
                // A finishing or collected activity leaves adLoaded false, so showAd will not show
                // this ad.
                if (actRef.get() == null || actRef.get().isFinishing()) return;
                weakReference.get().adLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Logger.info(TAG, "AD: onAdFailedToLoad = " + errorCode);

                HashMap<String, String> props = new HashMap<>();
                props.put("action", "failed");
                props.put("ad_source", adSource);
                props.put("ad_format", "Interstitial");
                props.put("from", "back_template");
                props.put("errorCode", String.valueOf(errorCode));
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request",
                    props);

                HashMap<String, String> value = new HashMap<>();
                value.put("state", "fail");
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(),
                    "Back_Template_Ad_Request_V_1_0_0",
                    value);

                if (callback != null) {
                    // adLoaded is left unchanged here.
                    callback.onAdFailedToLoad(errorCode);
                }
            }

            @Override
            public void onAdRevenue(ImpressionRevenue impressionRevenue) {
                HashMap<String, String> props = new HashMap<>();
                props.put("result_platform", impressionRevenue.getResultPlatform());
                props.put("display_type", "2");
                props.put("placement", "back_template");
                props.put("adValue", impressionRevenue.getAdValue());
                props.put("currencyCode", impressionRevenue.getCurrencyCode());
                props.put("precisionType", impressionRevenue.getPrecisionType());
                props.put("response_ad_id", impressionRevenue.getResponseAdId());
                props.put("template_id", AdIdConfig.adIdPrimary);
                props.put("traceId", AdIdConfig.adIdSecondary);
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(),
                        "Ad_Impression_Revenue", props);
            }

            @Override
            public void onAdClicked() {
                // Registers this listener with AdListenerUtils on click, and removes it on
                // impression.
                AdListenerUtils.attachListener(this);

            }

            @Override
            public void onAdImpression() {
                AdListenerUtils.detachListener(this);
            }
        });
        adLoader.loadAdWithRetry(false);
    }

    /**
     * judge if should show ad in share page
     *
     * @return show or not
     */
    public boolean shouldShowSharePageAd() {
        // These logs call isNewUser as well, so the install time is read again for the return
        // value.
        Logger.debug(TAG, "[shouldShowSharePageAd] isOldUser(" + adConfig.getHourNewUserProtection() + "): " + !isNewUser(adConfig.getHourNewUserProtection()));
        Logger.debug(TAG, "[shouldShowSharePageAd] config.isOpen(): " + adConfig.isOpen());
        Logger.debug(TAG, "[shouldShowSharePageAd] HomeRewardAdPresenterHelperImpl.getInstance().isEffectivePro(): " + HomeRewardAdPresenter.getInstance().isVip());
        Logger.debug(TAG, "[shouldShowSharePageAd] mAdCountDisplayed="
                + adCountDisplayed + ",mMaxAdCountDisplayed=" + adConfig.getMaxAdDisplayed());
        // All four must hold: past the new-user window, the placement is open, the user is not
        // VIP, and the count is under the cap. For example, with a maximum of 3, a count of 2
        // passes and a count of 3 fails.
        return !isNewUser(adConfig.getHourNewUserProtection())
                && adConfig.isOpen()
                && !HomeRewardAdPresenter.getInstance().isVip()
                && adCountDisplayed < adConfig.getMaxAdDisplayed();
    }

    /**
     * Returns true in every path, including when nothing is shown because the activity is
     * finishing or no ad has loaded.
     */
    public boolean showAd(Activity activity, AdCallback callback) {
        if (activity.isFinishing() || !adLoaded) {
            return true;
        }
        WeakReference<SharePageAdHelper> helper = new WeakReference<>(this);
        String adSource = adConfig.getAdChannelForUserBehavior();
        // The callback is replaced on each call, so only the most recent caller's callback gets
        // events.
        adLoader.setAdCallback(new AdCallback() {
            @Override
            public void onAdShown() {
                super.onAdShown();
                Logger.info(TAG, "AD: onAdOpened");
                SharePageAdHelper ref = helper.get();
                if (ref != null) {
                    // The count is increased before it is stored, so 1 shown earlier becomes 2 in
                    // memory and in preferences. The timestamp stored next marks the count as
                    // today's for validateDate.
                    PreferenceUtils.putInt(AppContextHolder.getContext(), AD_COUNT_KEY, ++ref.adCountDisplayed);
                    ref.lastAdMillis = System.currentTimeMillis();
                    PreferenceUtils.putLong(AppContextHolder.getContext(), LAST_AD_MILLIS_KEY, ref.lastAdMillis);
                }
                if (callback != null) {
                    callback.onAdShown();
                }

                HashMap<String, String> props = new HashMap<>(4);
                props.put("ad_source", adSource);
                props.put("ad_format", "Interstitial");
                props.put("from", "back_template");
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Play", props);

                HashMap<String, String> value = new HashMap<>();
                value.put("state", "success");
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(),
                        "Back_Template_Ad_Exposure_V_1_0_0",
                        value);

                // Also records the showing with the shared interstitial policy.
                InterstitialAdPolicy.recordAdShown();
            }

            @Override
            public void onAdDismissed() {
                // Set before the caller's callback runs, so wasRecentlyShown is already true
                // inside onAdDismissed.
                lastShownMillis = System.currentTimeMillis();
                super.onAdDismissed();
                Logger.info(TAG, "AD: onAdClosed");
                if (callback != null) {
                    callback.onAdDismissed();
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Logger.info(TAG, "AD: onAdClicked");
                if (callback != null) {
                    callback.onAdClicked();
                }

                HashMap<String, String> props = new HashMap<>(4);
                props.put("ad_source", adSource);
                props.put("ad_format", "Interstitial");
                props.put("from", "back_template");
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Click", props);

                HashMap<String, String> value = new HashMap<>();
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(),
                        "Back_Template_Ad_Click_V_1_0_0",
                        value);
            }
        });
        adLoader.showAd(activity);
        Logger.info(TAG, "AD: call showAd");
        return true;
    }
}
