/*
 * Decides whether a splash app-open ad may be shown, then loads and shows it while keeping a daily
 * count of shows in preferences. The constructor restores today's count, then reads the splash
 * config from remote config with a built-in default as fallback, so adConfig is set before any
 * other method runs. Callers check shouldShowSplashAd and then call requestSplashAd, whose
 * SplashAdLoadListener calls back into showSplashAd either directly or through mainHandler. One
 * lazily created proxy serves both loading and showing until destroy.
 */
package app.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import appcontext.AppContextHolder;
import commonutils.file.BuildFlags;
import commonutils.file.PackageInfoUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;

import adclient.AdCallback;
import adclient.AdLoadListener;
import adclient.AppOpenAdClientProxy;
import app.ad.config2.RemoteAdConfig;
import app.ad.config2.SplashAdConfig;
import app.ad.template.HomeRewardAdPresenter;
import app.apk.TimeFormatUtils;
import app.apk.UserBehaviorStats;
import remoteconfig.ConfigManager;
import logging.Logger;

import com.dordeno.dorritro.lib.ad.Vendor;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SplashAdHelper {

    private static final String TAG = "AdMobHelper";

    private static final String SPLASH_COUNT_KEY = "SP_KEY_SPLASH_AD_COUNT_DISPLAYED";
    private static final String LAST_SHOW_MILLIS_KEY = "SP_KEY_LAST_SPLASH_AD_MILLIS";
    /**
     * Holds the number of splash ads shown on the day stored under LAST_SHOW_MILLIS_KEY;
     * validateDate reads it back only when that day is today.
     */
    private static final String SPLASH_WATCHED_KEY = "SP_KEY_SPLASH_AD_WATCHED";

    /**
     * Public so SplashAdLoadListener can post a delayed show; destroy clears its queue.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True from the call to showSplashAd until the ad is dismissed or a caller resets it.
     */
    private boolean showingAd;
    private long lastShowMillis = 0;
    private int shownCount = 0;
    private boolean clicked = false;

    private AppOpenAdClientProxy ad;

    private SplashAdConfig adConfig = null;

    public SplashAdHelper() {
        validateDate();
        loadAdConfig();
    }

    private void loadAdConfig() {
        RemoteAdConfig remoteAdConfig;
        // Debug and test builds read a different remote config key from release builds.
        String key = BuildFlags.DEBUG_MODE || BuildFlags.TEST_MODE
                ?  "debug_ad_config_v1_0_8" : "RELEASE_AD_CONFIG_V_1_0_8";

        remoteAdConfig = ConfigManager.getInstance().getConfig(key, RemoteAdConfig.class);
        if (remoteAdConfig != null) {
            adConfig = remoteAdConfig.getNewSplashAdConfig();
        }
        // Covers both a missing remote config and one without a splash section, so later code uses
        // adConfig without null checks.
        if (adConfig == null) {
            adConfig = SplashAdConfig.createDefault();
        }
    }

    /**
     * Returns true when the first-install time is not older than the given hours;
     * shouldShowSplashAd uses this to hold ads back from new installs.
     */
    private boolean isNewUser(int hour) {
        long firstTime = PackageInfoUtils.getFirstInstallTime(AppContextHolder.getContext(), AppContextHolder.getContext().getPackageName());
        boolean isOldUser = TimeFormatUtils.isOlderThanHours(firstTime, hour);
        Logger.info(TAG, "[isNewUser] first: " + (firstTime) + " isNewUser: " + (!isOldUser));
        return !isOldUser;
    }

    /**
     * Restores shownCount only if the last show was today. Otherwise it removes the stored counts
     * and leaves shownCount at 0.
     */
    private void validateDate() {
        lastShowMillis = PreferenceUtils.getLong(AppContextHolder.getContext(), LAST_SHOW_MILLIS_KEY, 0L);
        if (TimeFormatUtils.isToday(lastShowMillis)) {
            Logger.info(TAG, "[validateDate] is today: " + lastShowMillis);
            shownCount = PreferenceUtils.getInt(AppContextHolder.getContext(), SPLASH_WATCHED_KEY, 0);
        } else {
            Logger.info(TAG, "[validateDate] is not today " + lastShowMillis);
            PreferenceUtils.remove(AppContextHolder.getContext(), SPLASH_COUNT_KEY);
            PreferenceUtils.remove(AppContextHolder.getContext(), SPLASH_WATCHED_KEY);
        }
    }

    /**
     * Creates the proxy on first use and sets its ad unit list from adConfig at that moment;
     * requestSplashAd and showSplashAd share it until destroy.
     */
    private AppOpenAdClientProxy getAd() {
        if (ad == null) {
            ad = new AppOpenAdClientProxy(AppContextHolder.getContext(), Vendor.ADMOB);

            String onlineKey = BuildFlags.DEBUG_MODE || BuildFlags.TEST_MODE
                    ? "ca-app-pub-3940256099942544/1033173712"
                    : "YOUR_ADMOB_SPLASH_AD_UNIT_ID";
            ad.setAdIdList("newSplashAdConfig", adConfig.getAdmobKeyList(onlineKey));
        }
        return ad;
    }

    public boolean isShowingAd() {
        return showingAd;
    }

    /**
     * All four conditions must hold: the install is past the protection hours, the config is open,
     * the VIP flag held in shouldShowAd is false, and today's count is below the maximum. For
     * example, with a maximum of 3 and shownCount already at 3, it returns false.
     */
    public boolean shouldShowSplashAd() {
        boolean isOldUser = !isNewUser(adConfig.getHourNewUserProtection());
        boolean isOpen = adConfig.isOpen();
        boolean shouldShowAd = HomeRewardAdPresenter.getInstance().isVip();
        Logger.info(TAG, "[shouldShowSplashAd] isOldUser(" + adConfig.getHourNewUserProtection() + "): " + isOldUser);
        Logger.info(TAG, "[shouldShowSplashAd] config.isOpen(): " + isOpen);
        Logger.info(TAG, "[shouldShowSplashAd] HomeRewardAdPresenterHelperImpl.getInstance().isEffectivePro(): " + shouldShowAd);
        Logger.info(TAG, "[shouldShowSplashAd] mAdCountDisplayed=" + shownCount + ",mMaxAdCountDisplayed="
                + adConfig.getMaxAdDisplayed());

        return isOldUser && isOpen && !shouldShowAd
                && shownCount < adConfig.getMaxAdDisplayed();
    }

    /**
     * Logs a request event, installs a fresh load listener on the shared proxy and starts loading.
     * The activity is held weakly so a slow load does not keep it reachable. adTimeout becomes the
     * listener's minimum time before showing.
     */
    public void requestSplashAd(Activity activity, long adTimeout, AdLoadListener onAdLoadedListener, AdCallback listener) {
        HashMap<String, String> eventParaMap = new HashMap<>(4);
        eventParaMap.put("ad_source", "admob");
        eventParaMap.put("from", "splash");
        eventParaMap.put("action", "start");
        eventParaMap.put("ad_format", "openscreen");

        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", eventParaMap);

        long startLoadTime = System.currentTimeMillis();
        WeakReference<Activity> weakReference = new WeakReference<>(activity);

        AppOpenAdClientProxy appOpenAd = getAd();
        appOpenAd.setAdListener(new SplashAdLoadListener(this, onAdLoadedListener, weakReference, startLoadTime, adTimeout, listener));

        appOpenAd.loadAdWithRetry(false);
    }

    /**
     * Returns true on both paths. For a finishing activity nothing is shown and showingAd is left
     * unchanged; otherwise the flag is set before showAd so callers see the ad as in progress
     * while it opens.
     */
    public boolean showSplashAd(Activity activity, final AdCallback listener) {
        if (activity.isFinishing()) {
            return true;
        }

        showingAd = true;
        AppOpenAdClientProxy appOpenAd = getAd();

        // Each call replaces the proxy's callback, so only the latest caller's listener receives
        // the dismiss, show and click events.
        appOpenAd.setAdCallback(new AdCallback() {
            @Override
            public void onAdDismissed() {
                super.onAdDismissed();
                Logger.debug(TAG, "AD: onAdClosed");
                showingAd = false;
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onAdShown() {
                super.onAdShown();
                Logger.debug(TAG, "AD: onAdOpened");
                showingAd = true;
                // The count and the show time are persisted together so that validateDate in a
                // later helper can tell whether the count belongs to today.
                shownCount++;
                PreferenceUtils.putInt(AppContextHolder.getContext(), SPLASH_WATCHED_KEY, shownCount);
                lastShowMillis = System.currentTimeMillis();
                PreferenceUtils.putLong(AppContextHolder.getContext(), LAST_SHOW_MILLIS_KEY, lastShowMillis);
                if (listener != null) {
                    listener.onAdShown();
                }

                HashMap<String, String> eventParaMap = new HashMap<>(4);
                eventParaMap.put("ad_source", "admob");
                eventParaMap.put("from", "splash");
                eventParaMap.put("ad_format", "openscreen");
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Play", eventParaMap);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Logger.debug(TAG, "AD: onAdClicked");
                clicked = true;

                if (listener != null) {
                    listener.onAdClicked();
                }

                HashMap<String, String> eventParaMap = new HashMap<>(4);
                eventParaMap.put("ad_source", "admob");
                eventParaMap.put("from", "splash");
                eventParaMap.put("ad_format", "openscreen");
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Click", eventParaMap);
            }
        });

        appOpenAd.showAd(activity);
        Logger.debug(TAG, "AD: call showAd");
        return true;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void resetShowingAd() {
        showingAd = false;
    }

    public void setShowingAd(boolean showingAd) {
        this.showingAd = showingAd;
    }

    /**
     * Drops pending delayed shows before releasing the proxy. Afterwards mainHandler is null, and
     * a later getAd call would create a new proxy.
     */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        if (ad != null) {
            ad.onDestroy();
        }
        ad = null;
        mainHandler = null;
    }
}
