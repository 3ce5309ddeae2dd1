/*
 * Decides whether to show a full-screen ad when a template preview is entered, loads and shows it
 * through an ad client proxy, and reports request, play, click and revenue events. A lazily
 * created singleton reads its config from remote config, falling back to a default, and restores
 * per-day counters from preferences when constructed. Callers record each entry with
 * onEnterTemplate, check isReady, then call showAd or showInterstitial. showAdNow installs display
 * callbacks that update the counters and timestamps isReady depends on. The load listeners store
 * the revenue data that the shown callback later reports.
 */
package app.ad.template;

import android.app.Activity;

import app.ad.config2.EnterTemplateAdConfig;
import app.ad.config2.RemoteAdConfig;
import app.apk.TimeFormatUtils;
import app.apk.UserBehaviorStats;

import adclient.AdCallback;
import adclient.AdIdConfig;
import adclient.AdListenerUtils;
import adclient.AdLoadListener;
import adclient.AdmobFbanAdClientProxy;
import adclient.ImpressionRevenue;

import appcontext.AppContextHolder;
import remoteconfig.ConfigManager;
import logging.Logger;

import commonutils.file.BuildFlags;
import commonutils.file.PackageInfoUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;

import com.dordeno.dorritro.lib.ad.Vendor;

import java.util.HashMap;

public class EnterTemplateAd implements AdPresenter {

    private static final String LOG_TAG = "EnterTemplateAd";

    /**
     * Created on first need by ensureAdClient and reused for every later load and show; cancelAd,
     * destroy and reset act on it only when it already exists.
     */
    private AdmobFbanAdClientProxy adClientProxy;

    /**
     * Not null once the constructor finishes, because a missing remote config is replaced by the
     * default one.
     */
    private EnterTemplateAdConfig adConfig;

    /**
     * True between the shown and dismissed callbacks; isVip returns this value.
     */
    private boolean adShowing = false;

    /**
     * The two count keys are removed at construction when their matching timestamp is not from
     * today, which is what makes both counts daily.
     */
    private static final String KEY_TODAY_ENTER_VIDEO_COUNT = "SP_KEY_TODAY_ENTER_VIDEO_COUNT";
    private static final String KEY_LAST_ENTER_VIDEO_MILLIS = "SP_KEY_LAST_ENTER_VIDEO_MILLIS";
    private static final String KEY_ENTER_VIDEO_AD_COUNT_DISPLAYED = "SP_KEY_ENTER_VIDEO_AD_COUNT_DISPLAYED";
    private static final String KEY_LAST_ENTER_VIDEO_AD_MILLIS = "SP_KEY_LAST_ENTER_VIDEO_AD_MILLIS";


    /**
     * The entry count and its timestamp are written together by onEnterTemplate; isExpired
     * compares the count with startFromN.
     */
    private long lastEnterVideoMillis = 0L;
    private int todayEnterVideoCount = 0;

    /**
     * Ads shown today and when the last one opened, written together in onAdShown; isExpired
     * compares the count with maxAdDisplayed.
     */
    private long lastEnterVideoAdMillis = 0L;
    private int adDisplayedCount = 0;

    /**
     * Starts at 0, so the first isTooShort check measures from the epoch and passes unless
     * minAdStepMillis is enormous.
     */
    private static long lastShowAdMillis;

    // time at which the last ad was dismissed
    private static long lastAdClosedMillis;

    /**
     * Assigned by getInstance or init, whichever runs first; both build it the same way.
     */
    private static EnterTemplateAd instance;

    /**
     * Set by onAdRevenue of whichever load listener is active and read in onAdShown to fill the
     * revenue event.
     */
    private ImpressionRevenue impressionRevenue;


    /**
     * Build flags select which remote config key is read.
     */
    private EnterTemplateAd() {
        RemoteAdConfig remoteAdConfig = ConfigManager.getInstance().getObject(BuildFlags.DEBUG || BuildFlags.INTERNAL ?
            "debug_ad_config_v1_0_8" :
            "RELEASE_AD_CONFIG_V_1_0_8", RemoteAdConfig.class);
        // A null remote object and a null template sub-config both end up on the default config
        // below.
        if (null != remoteAdConfig) {
            adConfig = remoteAdConfig.getEnterTemplateAdConfig();
        }

        if (adConfig == null) {
            adConfig = EnterTemplateAdConfig.createDefault();
        }

        Logger.info(LOG_TAG, "[init] adConfig: " + adConfig);

        // Fills the daily counters from preferences before any show or gating check can read them.
        validateDates();
    }

    /**
     * Ad_Request events with action "failed" or "success"; the "start" event is sent directly by
     * loadAd and showAd.
     */
    private void reportAdFailed() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ad_source", adConfig.getAdChannelForUserBehavior());
        map.put("from", "enter_preview");
        map.put("action", "failed");
        UserBehaviorStats.getInstance()
            .onKVEvent(AppContextHolder.getContext(), "Ad_Request", map);
    }

    private void reportAdSuccess() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ad_source", adConfig.getAdChannelForUserBehavior());
        map.put("from", "enter_preview");
        map.put("action", "success");
        UserBehaviorStats.getInstance()
            .onKVEvent(AppContextHolder.getContext(), "Ad_Request", map);
    }

    /**
     * Each stored count is loaded only when its timestamp falls on today; otherwise the stored
     * count is removed and the field keeps its initial 0. For example, if the last entry was
     * yesterday with a count of 5, the key is removed and todayEnterVideoCount stays 0.
     */
    private void validateDates() {
        lastEnterVideoMillis =
            PreferenceUtils.getLong(AppContextHolder.getContext(), KEY_LAST_ENTER_VIDEO_MILLIS, 0L);
        if (TimeFormatUtils.isToday(lastEnterVideoMillis)) {
            Logger.info(LOG_TAG, "[validateDate][Video] is today: " + lastEnterVideoMillis);
            todayEnterVideoCount =
                PreferenceUtils.getInt(AppContextHolder.getContext(), KEY_TODAY_ENTER_VIDEO_COUNT, 0);
        } else {
            Logger.info(LOG_TAG, "[validateDate][Video] is not today " + lastEnterVideoMillis);
            PreferenceUtils.remove(AppContextHolder.getContext(), KEY_TODAY_ENTER_VIDEO_COUNT);
        }

        lastEnterVideoAdMillis =
            PreferenceUtils.getLong(AppContextHolder.getContext(), KEY_LAST_ENTER_VIDEO_AD_MILLIS, 0L);
        if (TimeFormatUtils.isToday(lastEnterVideoAdMillis)) {
            Logger.info(LOG_TAG, "[validateDate][AD] is today: " + lastEnterVideoAdMillis);
            adDisplayedCount =
                PreferenceUtils.getInt(AppContextHolder.getContext(), KEY_ENTER_VIDEO_AD_COUNT_DISPLAYED, 0);
        } else {
            Logger.info(LOG_TAG, "[validateDate][AD] is not today " + lastEnterVideoAdMillis);
            PreferenceUtils.remove(AppContextHolder.getContext(), KEY_ENTER_VIDEO_AD_COUNT_DISPLAYED);
        }
    }

    /**
     * Returns the same object that init creates, constructing it on first call if init has not
     * run.
     */
    public static EnterTemplateAd getInstance() {
        if (instance == null) {
            instance = new EnterTemplateAd();
        }
        return instance;
    }

    /**
     * Ad IDs come from the config's admob key list, with a debug or release ID handed to
     * getAdmobKeyList as its fallback argument.
     */
    private void ensureAdClient() {
        if (adClientProxy == null) {
            adClientProxy = new AdmobFbanAdClientProxy(AppContextHolder.getContext(), Vendor.ADMOB);
            adClientProxy.setAdIdList("enterTemplateAdConfig",
                adConfig.getAdmobKeyList(BuildFlags.DEBUG ?
                    "ca-app-pub-3940256099942544/8691691433" :
                    "ca-app-pub-0000000000000000/0000000000"));
        }
    }

    public static void init() {
        if (null == instance) {
            instance = new EnterTemplateAd();
        }
    }

    /**
     * Returns the negation of TimeFormatUtils.isOlderThanHours for the package's first install
     * time, so a true result keeps isExpired from allowing an ad.
     */
    private boolean isNewUser(int preHours) {
        long first =
            PackageInfoUtils.getFirstInstallTime(AppContextHolder.getContext(), AppContextHolder.getContext().getPackageName());
        boolean isOldest = TimeFormatUtils.isOlderThanHours(first, preHours);
        Logger.info(LOG_TAG, "[isNewUser] first: " + first + " isNewUser: " + !isOldest);
        return !isOldest;
    }


    /**
     * Replaces the proxy's display callback on every call and then shows the ad; it returns true
     * without checking that anything was loaded or shown. Each callback does its own logging and
     * stats first, then forwards to the caller's listener if it is not null.
     */
    public boolean showAdNow(Activity activity, AdCallback listener) {
        ensureAdClient();

        adClientProxy.setAdCallback(new AdCallback() {

            @Override
            public void onAdClicked() {
                super.onAdClicked();

                Logger.debug(LOG_TAG, "AD: onAdClicked");
                HashMap<String, String> map = new HashMap<>(4);
                map.put("ad_source",
                    adConfig.getAdChannelForUserBehavior());
                map.put("from", "enter_preview");
                UserBehaviorStats.getInstance()
                    .onKVEvent(AppContextHolder.getContext(), "Ad_Click", map);
                if (null != listener) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdDismissed() {
                // The close time is stored before the caller is told, so isRecentlyClosed already
                // returns true inside the caller's onAdDismissed.
                lastAdClosedMillis = System.currentTimeMillis();
                super.onAdDismissed();
                Logger.debug(LOG_TAG, "AD: onAdClosed");
                adShowing = false;
                if (null != listener) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onAdShown() {
                super.onAdShown();
                Logger.debug(LOG_TAG, "AD: onAdOpened");
                // The pre-increment writes the new count, so the stored and in-memory values
                // match. The ad timestamp is written alongside it, so validateDates keeps the
                // count on a later start the same day.
                adShowing = true;
                updateShowAdTime();
                PreferenceUtils.putInt(
                    AppContextHolder.getContext(),
                    KEY_ENTER_VIDEO_AD_COUNT_DISPLAYED,
                    ++adDisplayedCount);
                PreferenceUtils
                    .putLong(AppContextHolder.getContext(), KEY_LAST_ENTER_VIDEO_AD_MILLIS,
                        lastEnterVideoAdMillis =
                            System.currentTimeMillis());
                HashMap<String, String> map = new HashMap<>(4);
                map.put("ad_source",
                    adConfig.getAdChannelForUserBehavior());
                map.put("from", "enter_preview");
                UserBehaviorStats.getInstance()
                    .onKVEvent(AppContextHolder.getContext(), "Ad_Play", map);
                if (null != listener) {
                    listener.onAdShown();
                }

                // InterstitialAdPolicy.recordAdShown runs after the caller's listener.
                InterstitialAdPolicy.recordAdShown();

                // Filled from the revenue object stored by the load listener's onAdRevenue, plus
                // the static AdIdConfig ids.
                HashMap<String, String> impressionMap = new HashMap<>();
                impressionMap.put("result_platform", impressionRevenue.getPlatform());
                impressionMap.put("display_type", "2");
                impressionMap.put("placement", "enter_preview");
                impressionMap.put("adValue", impressionRevenue.getAdValue());
                impressionMap.put("currencyCode", impressionRevenue.getCurrencyCode());
                impressionMap.put("precisionType", impressionRevenue.getPrecisionType());
                impressionMap.put("response_ad_id", impressionRevenue.getResponseAdId());
                impressionMap.put("template_id", AdIdConfig.adIdPrimary);
                impressionMap.put("traceId", AdIdConfig.adIdSecondary);
                UserBehaviorStats.getInstance()
                    .onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue",
                        impressionMap);
            }
        });
        adClientProxy.showAd(activity);
        Logger.debug(LOG_TAG, "AD: call showAd");
        return true;
    }

    public void cancelAd() {
        if (null != adClientProxy) {
            adClientProxy.cancel();
        }
    }

    /**
     * Sets the static timestamp that isTooShort measures from; it is called from onAdShown when
     * each ad opens.
     */
    public void updateShowAdTime() {
        Logger.info(LOG_TAG, "[updateShowAdTime] call");
        lastShowAdMillis = System.currentTimeMillis();
    }

    @Override
    public void destroy() {
        if (null != adClientProxy) {
            adClientProxy.onDestroy();
        }
    }

    /**
     * Preloads without showing. If the proxy is already loading or already has an ad, the caller's
     * onAdLoaded fires at once and no new request is made, even if the earlier load has not
     * finished.
     */
    @Override
    public void loadAd(AdLoadListener listener) {
        ensureAdClient();

        if (null != adClientProxy) {
            if (adClientProxy.isLoading() || adClientProxy.isAdLoaded()) {
                Logger.debug(LOG_TAG, "AD: preloadAd not Start, isAdLoading already");
                if (null != listener) {
                    listener.onAdLoaded();
                }
                return;
            }

            HashMap<String, String> map = new HashMap<>(4);
            map.put("ad_source", adConfig.getAdChannelForUserBehavior());
            map.put("from", "enter_preview");
            map.put("action", "start");
            UserBehaviorStats.getInstance()
                .onKVEvent(AppContextHolder.getContext(), "Ad_Request", map);
            Logger.debug(LOG_TAG, "AD: preloadAd Start");
            // Replaces any listener set by an earlier loadAd or showAd on the shared proxy.
            adClientProxy.setAdListener(new AdLoadListener() {

                @Override
                public void onAdImpression() {
                    // On impression this listener is passed to detachListener; after all keys fail
                    // it is passed to attachListener instead of being forwarded to the caller.
                    AdListenerUtils.detachListener(this);
                }

                @Override
                public void onAdRevenue(ImpressionRevenue impressionRevenue1) {
                    impressionRevenue = impressionRevenue1;
                }

                @Override
                public void onAdAllKeysFailedToLoad() {
                    AdListenerUtils.attachListener(this);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Logger.debug(LOG_TAG, "AD: preloadAd onAdFailedToLoad = " + errorCode);
                    reportAdFailed();
                    if (null != listener) {
                        listener.onAdFailedToLoad(errorCode);
                    }
                }

                @Override
                public void onAdLoaded() {
                    Logger.debug(LOG_TAG, "AD: preloadAd onAdLoaded");
                    reportAdSuccess();

                    if (null != listener) {
                        listener.onAdLoaded();
                    }
                }
            });
            // Starts a single load, unlike showAd's loadAdWithRetry.
            adClientProxy.loadAd();
        } else {
            Logger.debug(LOG_TAG, "AD: preloadAd NOT, adClientProxy= NULL");
        }
    }


    /**
     * Shows only an ad that is already loaded. Returns false without starting a load when none is
     * ready.
     */
    @Override
    public boolean showInterstitial(Activity activity, AdCallback listener) {
        ensureAdClient();
        if (adClientProxy.isAdLoaded()) {
            Logger.info(LOG_TAG, "[showAd] prepare to show ad");
            showAdNow(activity, listener);
            return true;
        }
        return false;
    }

    /**
     * Shows a loaded ad at once. When preloading is enabled in the config, it reports all keys
     * failed and returns false rather than loading on demand. Otherwise it starts a retrying load
     * that shows the ad as soon as it arrives, and returns true to mean the request has started.
     */
    @Override
    public boolean showAd(Activity activity, AdLoadListener loadListener, AdCallback adCallback) {
        ensureAdClient();
        if (adClientProxy.isAdLoaded()) {
            Logger.info(LOG_TAG, "[showAd] prepare to show ad");
            showAdNow(activity, adCallback);
            return true;
        }

        // Boolean.TRUE.equals treats a null getPreLoadOpen as false, so a config without the flag
        // falls through to on-demand loading.
        if (adConfig != null && Boolean.TRUE.equals(adConfig.getPreLoadOpen())) {
            Logger.debug(LOG_TAG, "AD: early onAdAllKeysFailedToLoad = ");
            if (loadListener != null) {
                loadListener.onAdAllKeysFailedToLoad();
            }
            return false;
        }

        Logger.debug(LOG_TAG, "AD: start loadAd");

        adClientProxy.setAdListener(new AdLoadListener() {

            // This listener handles impressions the same way as the one in loadAd, but it forwards
            // an all-keys failure to the caller's load listener.
            @Override
            public void onAdImpression() {
                AdListenerUtils.detachListener(this);
            }

            @Override
            public void onAdRevenue(ImpressionRevenue revenue) {
                impressionRevenue = revenue;
            }

            @Override
            public void onAdAllKeysFailedToLoad() {
                Logger.debug(LOG_TAG, "AD: onAdAllKeysFailedToLoad = ");
                if (null != loadListener) {
                    loadListener.onAdAllKeysFailedToLoad();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Logger.debug(LOG_TAG, "AD: onAdFailedToLoad = " + errorCode);
                if (null != loadListener) {
                    loadListener.onAdFailedToLoad(errorCode);
                }
                reportAdFailed();
            }

            @Override
            public void onAdLoaded() {
                // The caller hears onAdLoaded even when the ad is then not shown because the
                // activity is gone; the success event is sent only on the show path.
                Logger.debug(LOG_TAG, "AD: onAdLoaded");
                if (null != loadListener) {
                    loadListener.onAdLoaded();
                }
                // show right away only while the caller's screen is still alive
                if (activity != null && !activity.isFinishing()) {
                    reportAdSuccess();
                    showAdNow(activity, adCallback);
                }
            }
        });

        // Sent only when an on-demand load actually starts, after the listener above is installed.
        HashMap<String, String> map = new HashMap<>(6);
        map.put("ad_source", adConfig.getAdChannelForUserBehavior());
        map.put("from", "enter_preview");
        map.put("action", "start");
        UserBehaviorStats.getInstance()
            .onKVEvent(AppContextHolder.getContext(), "Ad_Request", map);

        adClientProxy.loadAdWithRetry(false);

        return true;
    }

    @Override
    public void reset() {
        if (null != adClientProxy) {
            adClientProxy.cancel();
        }
    }


    /**
     * Reports whether an ad from this presenter is on screen right now, not any purchase state.
     */
    @Override
    public boolean isVip() {
        return adShowing;
    }

    /**
     * True only when enough time has passed since the last show and every check in isExpired
     * passes.
     */
    @Override
    public boolean isReady() {
        return !isTooShort() && isExpired();
    }

    /**
     * Runs its checks in order and returns false at the first one that fails. For example, with
     * startFromN 3 and two entries today it returns false. With maxAdDisplayed 5 and five ads
     * shown today it also returns false.
     */
    @Override
    public boolean isExpired() {
        if (adConfig == null) {
            Logger.info(LOG_TAG, "[shouldShowAd] false because - adConfig == null");
            return false;
        }
        if (!adConfig.isOpen()) {
            Logger.debug(LOG_TAG, "[shouldShowAd] false because - isOpen = false");
            return false;
        }

        // Calling isNewUser reads the install time on every check.
        boolean isNewUser = isNewUser(adConfig.getHourNewUserProtection());
        if (isNewUser) {
            Logger.info(LOG_TAG, "[shouldShowAd] false because - isNewUser :" +
                adConfig.getHourNewUserProtection());
            return false;
        }

        // Entries are counted by onEnterTemplate, so the threshold applies to the count recorded
        // so far today.
        boolean isEarlier = todayEnterVideoCount < adConfig.getStartFromN();
        if (isEarlier) {
            Logger.info(LOG_TAG, "[shouldShowAd] false because - isDownToCount :" + true);
            return false;
        }

        boolean isFrequent = adDisplayedCount >= adConfig.getMaxAdDisplayed();
        if (isFrequent) {
            Logger.info(LOG_TAG, "[shouldShowAd] false because - isUpToCount :" + true +
                ", max=" + adConfig.getMaxAdDisplayed());
            return false;
        }

        // Another presenter's isVip state also blocks this ad.
        if (HomeRewardAdPresenter.getInstance().isVip()) {
            Logger.info(LOG_TAG, "[shouldShowAd] false because - isEffectiveAdPro :" + true);
            return false;
        }
        return true;
    }

    @Override
    public boolean isAdLoaded() {
        return adClientProxy != null && adClientProxy.isAdLoaded();
    }

    @Override
    public EnterTemplateAdConfig getConfig() {
        return adConfig;
    }


    /**
     * True within 3 seconds either side of the last dismissal; Math.abs also catches a clock moved
     * backwards. Before any dismissal the time is 0, so the result is false.
     */
    public boolean isRecentlyClosed() {
        long millis = System.currentTimeMillis() - lastAdClosedMillis;
        return Math.abs(millis) < 3000L;
    }


    /**
     * Compares the time since the last show with the configured minimum. With a 60000 ms minimum
     * and a show 20000 ms ago, 20000 < 60000, so it is too short.
     */
    public boolean isTooShort() {
        long step = System.currentTimeMillis() - lastShowAdMillis;
        boolean isShort = Math.abs(step) < adConfig.getMinAdStepMillis();
        if (isShort) {
            Logger.info(LOG_TAG, "[shouldShowAd] false because - isTooShort :" + true);
        }

        return isShort;
    }

    /**
     * Counts an entry only while the config is open. The count and its timestamp are written
     * together so validateDates keeps the count after a restart on the same day.
     */
    public void onEnterTemplate() {
        if (null != adConfig && adConfig.isOpen()) {
            PreferenceUtils.putInt(AppContextHolder.getContext(), KEY_TODAY_ENTER_VIDEO_COUNT,
                ++todayEnterVideoCount);
            PreferenceUtils.putLong(AppContextHolder.getContext(), KEY_LAST_ENTER_VIDEO_MILLIS,
                lastEnterVideoMillis
                    = System.currentTimeMillis());
            Logger.debug(LOG_TAG, "AD: onEnterTemplate, time=" + todayEnterVideoCount);
        }

    }
}
