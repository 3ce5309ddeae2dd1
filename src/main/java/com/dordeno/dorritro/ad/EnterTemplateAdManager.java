/*
 * Decides whether an interstitial ad may be shown when a template is entered, and loads and shows
 * it through one lazily created multi-vendor ad client. Eligibility depends on remote config,
 * first-install age, a per-day count of template entries, a per-day count of displayed ads, the
 * time since the last ad and an unlock flag from another helper. The two daily counts are kept in
 * preferences together with their timestamps and are reloaded once, at construction. Callers load
 * or call showWithListener, then show; the wrapped listener records displays, play and revenue
 * events and passes callbacks on to the caller.
 */
package com.dordeno.dorritro.ad;

import android.app.Activity;

import appcontext.AppContextHolder;
import com.privatra.dorritro.library.commonutils.AppConfig;
import commonutils.file.PackageInfoUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.dordeno.dorritro.config.AdConfigs;
import com.dordeno.dorritro.config.EnterTemplateAdConfig;
import com.dordeno.dorritro.lib.ad.AdIds;
import com.dordeno.dorritro.lib.ad.AdListener2;
import com.dordeno.dorritro.lib.ad.AdLoadListener;
import com.dordeno.dorritro.lib.ad.AdRevenueInfo;
import com.dordeno.dorritro.lib.ad.MultiVendorClientProxy;
import com.dordeno.dorritro.lib.ad.Vendor;
import app.apk.UserBehaviorStats;
import com.dordeno.dorritro.utils.NumberUtils;
import logging.Logger;
import remoteconfig.ConfigManager;

import java.util.HashMap;

public class EnterTemplateAdManager implements InterstitialAdPresenter {


    public static final String TAG = "EnterTemplateAd";
    /**
     * Lazily created by getInstance or ensureInstance; both only build it when it is still null.
     */
    private static EnterTemplateAdManager instance;
    /**
     * Never null once the constructor returns, because a missing remote config falls back to
     * EnterTemplateAdConfig.create().
     */
    private EnterTemplateAdConfig adConfig;
    /**
     * Static and shared by all instances; set by updateShowAdTime and read by isTooSoon. At 0 the
     * elapsed time is the whole epoch, so the first check passes.
     */
    private static long lastAdShownMillis = 0L;
    /**
     * Set when the shown ad closes; at 0, isRecentlyClosed is false.
     */
    private static long lastAdClosedMillis = 0L;


    private EnterTemplateAdManager() {
        // The config key depends on whether the build is in debug or test mode, so each mode reads
        // its own remote entry.
        AdConfigs adConfigs = ConfigManager.getInstance()
                .getConfig(AppConfig.isDebug || AppConfig.sTestMode ? "debug_ad_config_v1_0_8" : "RELEASE_AD_CONFIG_V_1_0_8" , AdConfigs.class);
        if (adConfigs != null) {
            adConfig = adConfigs.getEnterTemplateAdConfig();
        }
        if (adConfig == null) {
            adConfig = EnterTemplateAdConfig.create();
        }
        Logger.info(TAG, "[init] adConfig: " + adConfig);
        // Restores today's counts from preferences; it must run after adConfig is set, because
        // later checks compare these counts against it.
        validateDailyCounters();
    }

    public static EnterTemplateAdManager getInstance() {
        if (instance == null) {
            instance = new EnterTemplateAdManager();
        }
        return instance;
    }

    public static void ensureInstance() {
        if (instance == null) {
            instance = new EnterTemplateAdManager();
        }
    }

    /**
     * Created on first use by ensureClient and reused for every later load and show.
     */
    private MultiVendorClientProxy adClient;


    public static final String KEY_TODAY_ENTER_VIDEO_COUNT = "SP_KEY_TODAY_ENTER_VIDEO_COUNT";
    public static final String KEY_LAST_ENTER_VIDEO_MILLIS = "SP_KEY_LAST_ENTER_VIDEO_MILLIS";
    private long lastEnterMillis = 0;
    /**
     * Count of template entries today, raised by onEnterTemplate and compared with getStartFromN
     * in isAvailable.
     */
    private int todayEnterCount = 0;

    public static final String KEY_ENTER_VIDEO_AD_COUNT_DISPLAYED = "SP_KEY_ENTER_VIDEO_AD_COUNT_DISPLAYED";
    public static final String KEY_LAST_ENTER_VIDEO_AD_MILLIS = "SP_KEY_LAST_ENTER_VIDEO_AD_MILLIS";

    private long lastAdMillis = 0;
    /**
     * Count of ads displayed today, raised in the onAdClicked callback and compared with
     * getMaxAdDisplayed in isAvailable.
     */
    private int displayedAdCount = 0;

    /**
     * Filled by onReward in either load listener, then read for the revenue event when the ad is
     * displayed.
     */
    private AdRevenueInfo loadedAd;

    /**
     * Sends the same Ad_Request event as reportRequestSuccess, with action set to failed.
     */
    private void reportRequestFailed() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ad_source", adConfig.getAdChannelForUserBehavior());
        map.put("from", "enter_preview");
        map.put("action", "failed");
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", map);
    }

    private void reportRequestSuccess() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ad_source", adConfig.getAdChannelForUserBehavior());
        map.put("from", "enter_preview");
        map.put("action", "success");
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", map);
    }

    /**
     * True from the onAdClicked callback until onAdClosed; hasRewarded returns it.
     */
    private boolean adOpen = false;

    /**
     * Registers a new listener that wraps the caller's listener, then asks the client to show.
     * Always returns true, so it does not report whether the ad actually appeared.
     */
    public boolean showLoadedAd(Activity activity, final AdListener2 listener) {
        ensureClient();
        adClient.setAdListener(new AdListener2() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Logger.debug(TAG, "AD: onAdClicked");
                HashMap<String, String> actionMap = new HashMap<>(4);
                actionMap.put("ad_source", adConfig.getAdChannelForUserBehavior());
                actionMap.put("from", "enter_preview");
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Click", actionMap);
                if (listener != null) {
                    listener.onAdOpened();
                }
            }

            @Override
            public void onAdClosed() {
                // Stamped before anything else so isRecentlyClosed sees the close time even if a
                // later callback throws.
                lastAdClosedMillis = System.currentTimeMillis();
                super.onAdClosed();
                Logger.debug(TAG, "AD: onAdClosed");
                adOpen = false;
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            // Display bookkeeping happens here: this callback sets adOpen, restarts the spacing
            // timer, bumps and persists the daily display count with a fresh timestamp, and sends
            // Ad_Play and Ad_Impression_Revenue.
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Logger.debug(TAG, "AD: onAdOpened");
                adOpen = true;
                updateShowAdTime();

                // Pre-increment stores the new value, so the first display of a day writes 1.
                PreferenceUtils.putInt(AppContextHolder.getContext(), KEY_ENTER_VIDEO_AD_COUNT_DISPLAYED, ++displayedAdCount);
                PreferenceUtils.putLong(AppContextHolder.getContext(), KEY_LAST_ENTER_VIDEO_AD_MILLIS, lastAdMillis = System.currentTimeMillis());
                HashMap<String, String> actionMap = new HashMap<>(4);
                actionMap.put("ad_source", adConfig.getAdChannelForUserBehavior());
                actionMap.put("from", "enter_preview");
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Play", actionMap);

                if (listener != null) {
                    listener.onAdClicked();
                }

                SubscriptionAdHelper.recordInterstitialShown();
                HashMap<String, String> map = new HashMap<>();
                // Reads the revenue info captured by onReward during loading.
                map.put("result_platform", loadedAd.getPlatform());
                map.put("display_type", "2");
                map.put("placement", "enter_preview");

                map.put("adValue", loadedAd.getAdValue());
                map.put("value", loadedAd.getAdValue());
                map.put("currencyCode", loadedAd.getCurrencyCode());
                map.put("precisionType", loadedAd.getPrecisionType());
                map.put("response_ad_id", loadedAd.getResponseAdId());
                map.put("template_id", AdIds.admobId);
                map.put("traceId", AdIds.fbanId);
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue", map);
            }
        });

        adClient.showAd(activity);
        Logger.debug(TAG, "AD: call showAd");
        return true;
    }

    /**
     * Clears the loaded ad but keeps the client object for reuse; prepare does the same.
     */
    public void releaseClient() {
        if (adClient != null) {
            adClient.clearAd();
        }
    }

    /**
     * Restarts the minimum gap checked by isTooSoon.
     */
    public void updateShowAdTime() {
        Logger.info(TAG, "[updateShowAdTime] call");
        lastAdShownMillis = System.currentTimeMillis();
    }

    /**
     * For each counter, the stored timestamp decides the case. If it falls on today, the stored
     * count is loaded; otherwise the stored count is removed and the field keeps its default 0.
     * Example: last ad yesterday with 4 displays stored, so displayedAdCount starts today at 0.
     */
    private void validateDailyCounters() {
        lastEnterMillis = PreferenceUtils.getLong(AppContextHolder.getContext(), KEY_LAST_ENTER_VIDEO_MILLIS, 0L);
        if (NumberUtils.isToday(lastEnterMillis)) {
            Logger.info(TAG, "[validateDate][Video] is today: " + lastEnterMillis);
            todayEnterCount = PreferenceUtils.getInt(AppContextHolder.getContext(), KEY_TODAY_ENTER_VIDEO_COUNT, 0);
        } else {
            Logger.info(TAG, "[validateDate][Video] is not today " + lastEnterMillis);
            PreferenceUtils.remove(AppContextHolder.getContext(), KEY_TODAY_ENTER_VIDEO_COUNT);
        }

        // The stored timestamp is always copied into lastAdMillis, even when it is not from today.
        lastAdMillis = PreferenceUtils.getLong(AppContextHolder.getContext(), KEY_LAST_ENTER_VIDEO_AD_MILLIS, 0L);
        if (NumberUtils.isToday(lastAdMillis)) {
            Logger.info(TAG, "[validateDate][AD] is today: " + lastAdMillis);
            displayedAdCount = PreferenceUtils.getInt(AppContextHolder.getContext(), KEY_ENTER_VIDEO_AD_COUNT_DISPLAYED, 0);
        } else {
            Logger.info(TAG, "[validateDate][AD] is not today " + lastAdMillis);
            PreferenceUtils.remove(AppContextHolder.getContext(), KEY_ENTER_VIDEO_AD_COUNT_DISPLAYED);
        }
    }

    @Override
    public void destroy() {
        if (adClient != null) {
            adClient.onDestroy();
        }
    }

    /**
     * Preloads without showing. A request starts only when the client reports neither an existing
     * ad client nor a loaded ad; otherwise the listener gets onAdLoaded straight away.
     */
    @Override
    public void load(final AdLoadListener listener) {
        ensureClient();
        if (adClient != null) {
            if (!adClient.hasAdClient() && !adClient.isAdLoaded()) {
                HashMap<String, String> actionMap = new HashMap<>(4);
                actionMap.put("ad_source", adConfig.getAdChannelForUserBehavior());
                actionMap.put("from", "enter_preview");
                actionMap.put("action", "start");
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", actionMap);
                Logger.debug(TAG, "AD: preloadAd Start");
                // Each request replaces the load listener, so only the latest caller hears about
                // this request.
                adClient.setAdLoadListener(new AdLoadListener() {
                    @Override
                    public void onReward(AdRevenueInfo revenueInfo) {
                        loadedAd=  revenueInfo;
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        Logger.debug(TAG, "AD: preloadAd onAdFailedToLoad = " + i);
                        reportRequestFailed();
                        if (listener != null) {
                            listener.onAdFailedToLoad(i);
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        Logger.debug(TAG, "AD: preloadAd onAdLoaded");
                        reportRequestSuccess();
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }
                });
                adClient.requestAd(false);
            } else {
                Logger.debug(TAG, "AD: preloadAd not Start, isAdLoading already");
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        } else {
            Logger.debug(TAG, "AD: preloadAd NOT, adClientProxy= NULL");
        }

    }

    /**
     * Shows only an ad that is already loaded; returns false without starting any request.
     */
    @Override
    public boolean show(Activity activity, AdListener2 listener) {
        ensureClient();
        if (adClient.isAdLoaded()) {
            Logger.info(TAG, "[showAd] prepare to show ad");
            showLoadedAd(activity, listener);
            return true;
        }
        return false;
    }

    /**
     * Three outcomes. If an ad is loaded, it is shown now. If preloading is on in config but
     * nothing is loaded, the caller gets onAdAllKeysFailedToLoad and false, with no request.
     * Otherwise a request starts, the method returns true, and the ad is shown on load.
     */
    @Override
    public boolean showWithListener(Activity activity, AdLoadListener listener, AdListener2 adListener) {
        ensureClient();

        if (adClient.isAdLoaded()) {
            Logger.info(TAG, "[showAd] prepare to show ad");
            showLoadedAd(activity, adListener);
            return true;
        } else {
            if (null != adConfig && Boolean.TRUE.equals(adConfig.getPreLoadOpen())) {
                Logger.debug(TAG, "AD: early onAdAllKeysFailedToLoad = ");
                if (null != listener){
                    listener.onAdAllKeysFailedToLoad();
                }
                return false;
            }
        }
        Logger.debug(TAG, "AD: start loadAd");
        adClient.setAdLoadListener(new AdLoadListener() {
            @Override
            public void onReward(AdRevenueInfo revenueInfo) {
                loadedAd=  revenueInfo;
            }

            @Override
            public void onAdAllKeysFailedToLoad() {
                Logger.debug(TAG, "AD: onAdAllKeysFailedToLoad = ");
                if (null != listener) {
                    listener.onAdAllKeysFailedToLoad();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Logger.debug(TAG, "AD: onAdFailedToLoad = " + i);
                if (null != listener){
                    listener.onAdFailedToLoad(i);
                }
                reportRequestFailed();
            }

            @Override
            public void onAdLoaded() {
                Logger.debug(TAG, "AD: onAdLoaded");
                if (null != listener) {
                    listener.onAdLoaded();
                }
                // The ad is shown only if the activity is still alive when loading ends; otherwise
                // the success is neither reported nor shown.
                if (activity != null && !activity.isFinishing()) {
                    reportRequestSuccess();
                    showLoadedAd(activity, adListener);
                }
            }
        });
        HashMap<String, String> actionMap = new HashMap<>(6);
        actionMap.put("ad_source", adConfig.getAdChannelForUserBehavior());
        actionMap.put("from", "enter_preview");
        actionMap.put("action", "start");
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", actionMap);
        // The returned true means a request was started, not that an ad was shown.
        adClient.requestAd(false);
        return true;
    }

    @Override
    public void prepare() {
        if (adClient != null) {
            adClient.clearAd();
        }
    }

    @Override
    public boolean hasRewarded() {
        // Reports whether an ad is on screen right now, going by the open/close callbacks.
        return adOpen;
    }

    @Override
    public boolean canShow() {
        // The time gap is checked first, so isTooSoon logs its reason even when isAvailable would
        // also fail. Example: spacing 60000 ms, last ad 20000 ms ago, so false.
        return !isTooSoon() && isAvailable();
    }


    /**
     * Returns false as soon as one of these checks fails:
     *  0，adConfig == null
     *  1，isOpen == false
     *  2，isNewUser(adConfig.getHourNewUserProtection());
     *  3，todayEnterCount < adConfig.getStartFromN();
     *  4，displayedAdCount >= adConfig.getMaxAdDisplayed();
     *  5，EffectiveAdPro == true
     * @return true if none of the checks fails
     */
    @Override
    public boolean isAvailable() {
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

        // Example: getStartFromN is 3 and onEnterTemplate has run twice today, so 2 < 3 and no ad
        // is allowed until the third entry.
        if (todayEnterCount < adConfig.getStartFromN()) {
            Logger.info(TAG, "[shouldShowAd] false because - isDownToCount :true");
            return false;
        }

        if (displayedAdCount >= adConfig.getMaxAdDisplayed()) {
            Logger.info(TAG, "[shouldShowAd] false because - isUpToCount :true"
                    + ", max=" + adConfig.getMaxAdDisplayed());
            return false;
        }

        // An unlocked state in the home reward helper blocks this ad for as long as it lasts.
        if (HomeRewardAdPresenterHelperImpl.getInstance().isUnlocked()) {
            Logger.info(TAG, "[shouldShowAd] false because - isEffectiveAdPro :true");
            return false;
        }

        return true;
    }

    @Override
    public boolean isAdLoaded() {
        // Unlike the other entry points it does not create the client, so it returns false before
        // the first load or show.
        return adClient != null && adClient.isAdLoaded();
    }

    @Override
    public EnterTemplateAdConfig getConfig() {
        return adConfig;
    }

    /**
     * Builds the client once with ADMOB as vendor and registers the key list from config under the
     * enterTemplateAdConfig name. The id passed to getAdmobKeyList depends on AppConfig.isDebug.
     */
    private void ensureClient() {
        if (adClient == null) {
            adClient =
                    new MultiVendorClientProxy(AppContextHolder.getContext(), Vendor.ADMOB);
            // Debug builds use the AdMob test ad unit
            adClient.setAdIdList("enterTemplateAdConfig", adConfig.getAdmobKeyList(AppConfig.isDebug ?
                    "ca-app-pub-3940256099942544/8691691433":"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"));
        }
    }


    /**
     * True for 3000 ms after the last close; Math.abs also gives true if the clock moved back by
     * less than that.
     */
    public boolean isRecentlyClosed() {
        return Math.abs(System.currentTimeMillis() - lastAdClosedMillis) < 3000L;
    }

    public boolean isTooSoon() {
        // Math.abs treats a clock set backwards the same as a forward gap, so either way the ad is
        // held back until the configured spacing has passed.
        boolean isTooShort = Math.abs(System.currentTimeMillis() - lastAdShownMillis) < adConfig.getMinAdStepTimeMillis();
        if (isTooShort) {
            Logger.info(TAG, "[shouldShowAd] false because - isTooShort :true");
        }
        return isTooShort;
    }

    /**
     * Returns true until hourProtection hours have passed since first install. Example: protection
     * 24 and installed 10 hours ago, so new user and isAvailable returns false.
     */
    private boolean isNewUser(int hourProtection) {
        long first = PackageInfoUtils.getFirstInstallTime(AppContextHolder.getContext(), AppContextHolder.getContext().getPackageName());
        boolean isOldUser = NumberUtils.isHoursPassed(first, hourProtection);
        Logger.info(TAG, "[isNewUser] first: " + first + " isNewUser: " + !isOldUser);
        return !isOldUser;
    }

    /**
     * Counts entries only while the config is open, and persists the count and timestamp together
     * so validateDailyCounters can tell on the next start whether the count is from today.
     */
    public void onEnterTemplate() {
        if (null != adConfig && adConfig.isOpen()) {
            PreferenceUtils.putInt(AppContextHolder.getContext(), KEY_TODAY_ENTER_VIDEO_COUNT, ++todayEnterCount);
            PreferenceUtils.putLong(AppContextHolder.getContext(), KEY_LAST_ENTER_VIDEO_MILLIS, lastEnterMillis = System.currentTimeMillis());
            Logger.debug(TAG, "AD: onEnterTemplate, time=" + todayEnterCount);
        }
    }
}
