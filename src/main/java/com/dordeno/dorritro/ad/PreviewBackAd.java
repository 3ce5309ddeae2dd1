/*
 * Manages one interstitial ad shown when leaving the template preview, behind the
 * InterstitialAdPresenter interface. The single instance reads its TemplatePreviewAdConfig and
 * today's display count when it is built. isAvailable and canShow gate on that config, a new-user
 * window, a daily cap, an unlock state and a shared cooldown. load lazily builds a
 * MultiVendorClientProxy and requests an ad, reporting start, success and failure as Ad_Request
 * events; show or showAd then attach display callbacks and present it. The onAdClicked callback
 * counts a display and persists the count and time, which the constructor and isAvailable read
 * back.
 */
package com.dordeno.dorritro.ad;

import android.app.Activity;

import com.privatra.dorritro.library.commonutils.AppConfig;
import commonutils.file.PackageInfoUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.dordeno.dorritro.config.AdConfigs;
import com.dordeno.dorritro.config.AdKeyConfig;
import com.dordeno.dorritro.config.TemplatePreviewAdConfig;
import com.dordeno.dorritro.lib.ad.AdIds;
import com.dordeno.dorritro.lib.ad.AdListener2;
import com.dordeno.dorritro.lib.ad.AdListenerUtils;
import com.dordeno.dorritro.lib.ad.AdLoadListener;
import com.dordeno.dorritro.lib.ad.AdRevenueInfo;
import com.dordeno.dorritro.lib.ad.MultiVendorClientProxy;
import com.dordeno.dorritro.lib.ad.Vendor;
import app.apk.UserBehaviorStats;
import com.dordeno.dorritro.utils.NumberUtils;
import appcontext.AppContextHolder;
import logging.Logger;
import remoteconfig.ConfigManager;

import java.util.HashMap;

public class PreviewBackAd implements InterstitialAdPresenter {

    private static final String KEY_LAST_SHOW_MILLIS = "SP_KEY_LAST_TEMPLATE_BACK_AD_MILLIS";
    private static final String KEY_DISPLAY_COUNT = "SP_KEY_TEMPLATE_BACK_AD_COUNT_DISPLAYED";
    private static final String TAG = "PreviewBackAd";

    /**
     * Lazily created by getInstance; the private constructor keeps other code from making more, so
     * displayCount and adClient are shared by every caller.
     */
    private static PreviewBackAd instance;
    /**
     * Built on first need by initAdClient and never set back to null, so later calls reuse the
     * same proxy.
     */
    private MultiVendorClientProxy adClient;
    /**
     * True from the onAdClicked callback until onAdClosed; hasRewarded returns it.
     */
    private boolean adOpened = false;
    /**
     * Time of the last counted display, loaded from and written to KEY_LAST_SHOW_MILLIS.
     */
    private long lastShowMillis = 0;
    /**
     * Displays counted today; compared with getMaxAdDisplayed in isAvailable and re-read from
     * preferences only when the instance is constructed.
     */
    private int displayCount = 0;

    private TemplatePreviewAdConfig adConfig;

    private PreviewBackAd() {

        // The config key depends on AppConfig.sAppInForeground or isTestMode. A missing config,
        // or one without the back-ad section, falls back to TemplatePreviewAdConfig.create().
        AdConfigs adConfigs = ConfigManager.getInstance().getConfig(
                AppConfig.sAppInForeground || AppConfig.sTestMode
                        ? "debug_ad_config_v1_0_8"
                        : "RELEASE_AD_CONFIG_V_1_0_8",
                AdConfigs.class);
        if (adConfigs != null) {
            adConfig = adConfigs.getTemplatePreviewBackAdConfig();
        }
        // Covers both a null AdConfigs and one whose back-ad section is null, so later methods
        // work with the config from create() instead.
        if (adConfig == null) {
            adConfig = TemplatePreviewAdConfig.create();
        }
        Logger.info(TAG, "[init] adConfig: " + adConfig);

        // Restores displayCount from preferences before any isAvailable check uses it.
        validateDate();

    }

    public static PreviewBackAd getInstance() {
        if (instance == null) {
            instance = new PreviewBackAd();
        }
        return instance;
    }

    @Override
    public void destroy() {
        // Only the proxy is torn down; adClient keeps its reference, so initAdClient will not
        // build a new one afterwards.
        if (adClient != null) {
            adClient.onDestroy();
        }
    }

    @Override
    public boolean showWithListener(Activity activity, AdLoadListener adLoadListener, AdListener2 adListener) {
        return AdPresenterDefaults.showDefaultAd(this, activity, adLoadListener, adListener);
    }

    @Override
    public void load(AdLoadListener listener) {
        initAdClient();
        if (adClient == null) {
            Logger.debug(TAG, "AD: preloadAd NOT, adClientProxy= NULL");
            return;
        }
        // An existing client or a loaded ad is treated as enough: the listener hears onAdLoaded at
        // once, and neither a new request nor an Ad_Request start event is sent.
        if (adClient.hasAdClient() || adClient.isAdLoaded()) {
            Logger.debug(TAG, "AD: preloadAd not Start, isAdLoading already");
            if (listener != null) {
                listener.onAdLoaded();
            }
            return;
        }

        HashMap<String, String> map = new HashMap<>(4);
        map.put("ad_source", adConfig.getAdChannelForUserBehavior());
        map.put("from", "previous_back");
        map.put("action", "start");
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", map);
        Logger.debug(TAG, "AD: preloadAd Start");

        // Mirrors each load outcome into an Ad_Request event with action success or failed (failed
        // also carries errorCode), then passes it to the caller's listener when that listener is
        // non-null.
        adClient.setAdLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                Logger.debug(TAG, "AD: preloadAd onAdLoaded");

                HashMap<String, String> map = new HashMap<>(4);
                map.put("ad_source", adConfig.getAdChannelForUserBehavior());
                map.put("from", "previous_back");
                map.put("action", "success");
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", map);

                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Logger.debug(TAG, "AD: preloadAd onAdFailedToLoad = " + errorCode);

                HashMap<String, String> map = new HashMap<>(4);
                map.put("ad_source", adConfig.getAdChannelForUserBehavior());
                map.put("from", "previous_back");
                map.put("action", "failed");
                map.put("errorCode", String.valueOf(errorCode));
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", map);


                if (listener != null) {
                    listener.onAdFailedToLoad(errorCode);
                }
            }

            @Override
            public void onAdStarted() {
                // Started and dismissed events go to AdListenerUtils with this inner listener, not
                // to the caller's listener.
                AdListenerUtils.onAdStarted(this);
            }

            @Override
            public void onAdDismissed() {
                AdListenerUtils.onAdDismissed(this);
            }

            @Override
            public void onReward(AdRevenueInfo revenueInfo) {
                // Revenue data is logged as Ad_Impression_Revenue; the ad value is sent under both
                // adValue and value, and display_type 2 with placement previous_back tags this
                // slot.
                HashMap<String, String> adMap = new HashMap<>();
                adMap.put("result_platform", revenueInfo.getPlatform());
                adMap.put("display_type", "2");
                adMap.put("placement", "previous_back");
                adMap.put("adValue", revenueInfo.getAdValue());
                adMap.put("value", revenueInfo.getAdValue());
                adMap.put("currencyCode", revenueInfo.getCurrencyCode());
                adMap.put("precisionType", revenueInfo.getPrecisionType());
                adMap.put("response_ad_id", revenueInfo.getResponseAdId());
                adMap.put("template_id", AdIds.admobId);
                adMap.put("traceId", AdIds.fbanId);
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue", adMap);
            }
        });
        // The load listener is set before this call, so even an outcome reported during requestAd
        // reaches it.
        adClient.requestAd(false);
    }

    @Override
    public boolean hasRewarded() {
        return adOpened;
    }

    @Override
    public AdKeyConfig getConfig() {
        return AdPresenterDefaults.getDefaultConfig(this);
    }

    @Override
    public void prepare() {
        AdPresenterDefaults.prepareDefaultAd(this);
    }

    @Override
    public boolean canShow() {
        // The shared cooldown in EnterTemplateAdManager is checked first, then this slot's own
        // rules; updateShowAdTime in the onAdClicked callback feeds that cooldown.
        return !EnterTemplateAdManager.getInstance().isTooSoon() && isAvailable();
    }

    @Override
    public boolean isAvailable() {
        // Checks run in order: config present, switch open, outside new-user protection, under the
        // daily cap, not unlocked. The first one that fails logs its reason and returns false.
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

        // Example: with getMaxAdDisplayed 3 and two displays counted today, 2 >= 3 is false and
        // the check passes; after the third, 3 >= 3 blocks further shows. A max of 0 blocks every
        // show.
        boolean upToCount = displayCount >= adConfig.getMaxAdDisplayed();
        if (upToCount) {
            Logger.info(TAG, "[shouldShowAd] false because - isUpToCount :" + upToCount);
            return false;
        }

        // An unlocked state in HomeRewardAdPresenterHelperImpl suppresses this ad entirely.
        if (HomeRewardAdPresenterHelperImpl.getInstance().isUnlocked()) {
            Logger.info(TAG, "[shouldShowAd] false because - isEffectiveAdPro :" + true);
            return false;
        }

        return true;
    }

    @Override
    public boolean isAdLoaded() {
        // False until load or show has built the proxy.
        return adClient != null && adClient.isAdLoaded();
    }

    private void initAdClient() {
        if (adClient == null) {
            // Runs once; every later call sees a non-null adClient and skips setup, so the key
            // list is fixed at first use.
            adClient = new MultiVendorClientProxy(AppContextHolder.getContext(), Vendor.ADMOB);
            // The key list comes from adConfig under the templatePreviewBackAdConfig name, with
            // its argument picked by the same foreground or test flag that chose the config key in
            // the constructor.
            adClient.setAdIdList("templatePreviewBackAdConfig", adConfig.getAdmobKeyList(
                    AppConfig.sAppInForeground || AppConfig.sTestMode
                            ? "ca-app-pub-3940256099942544/8691691433"
                            : "ca-app-pub-0000000000000000/0000000000"
            ));
        }
    }

    /**
     * Returns the negation of NumberUtils.isPastProtection for the package's first install time
     * and the given hour count; a true result blocks the ad in isAvailable.
     */
    private boolean isNewUser(int hour) {
        long firstInstallTime = PackageInfoUtils.getFirstInstallTime(AppContextHolder.getContext(), AppContextHolder.getContext().getPackageName());
        boolean isPast = NumberUtils.isPastProtection(firstInstallTime, hour);
        Logger.info(TAG, "[isNewUser] first: " + firstInstallTime + " isNewUser: " + !isPast);
        return !isPast;
    }

    @Override
    public boolean show(Activity activity, AdListener2 listener) {
        initAdClient();
        // show does not load: with no ad ready it returns false, so the caller must call load
        // first.
        if (adClient.isAdLoaded()) {
            Logger.info(TAG, "[showAd] prepare to show ad");
            showAd(activity, listener);
            return true;
        }
        return false;
    }

    /**
     * Attaches display callbacks and asks the proxy to show, returning true without checking that
     * an ad is loaded; show performs that check.
     */
    public boolean showAd(Activity activity, AdListener2 listener) {
        initAdClient();

        // A fresh listener is built on each call; it logs Ad_Click from onAdOpened and forwards
        // each event to the caller's listener when non-null.
        adClient.setAdListener(new AdListener2() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Logger.debug(TAG, "AD: onAdClicked");

                HashMap<String, String> map = new HashMap<>(4);
                map.put("ad_source", adConfig.getAdChannelForUserBehavior());
                map.put("from", "previous_back");
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Click", map);

                if (listener != null) {
                    listener.onAdOpened();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Logger.debug(TAG, "AD: onAdClosed");
                // Clearing adOpened here makes hasRewarded false again once the ad is closed.
                adOpened = false;
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Logger.debug(TAG, "AD: onAdOpened");
                // This callback, not onAdOpened, counts a display: it sets adOpened, starts the
                // shared cooldown, and persists the count and timestamp.
                adOpened = true;
                EnterTemplateAdManager.getInstance().updateShowAdTime();
                // The pre-increment stores the new count; e.g. displayCount 1 becomes 2, and 2 is
                // written under KEY_DISPLAY_COUNT.
                PreferenceUtils.putInt(AppContextHolder.getContext(), KEY_DISPLAY_COUNT, ++displayCount);
                // lastShowMillis is assigned and stored in one step, so memory and preferences
                // hold the same time; validateDate compares it with today on the next
                // construction.
                PreferenceUtils.putLong(AppContextHolder.getContext(), KEY_LAST_SHOW_MILLIS, lastShowMillis = System.currentTimeMillis());

                HashMap<String, String> map = new HashMap<>(4);
                map.put("ad_source", adConfig.getAdChannelForUserBehavior());
                map.put("from", "previous_back");
                map.put("ad_format", "Interstitial");
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Play", map);
                if (listener != null) {
                    listener.onAdClicked();
                }
                // Runs after the caller's listener has been told of the click.
                SubscriptionAdHelper.recordInterstitialShown();
            }

        });
        adClient.showAd(activity);
        Logger.debug(TAG, "AD: call showAd");
        return true;
    }

    // The stored display count only counts for the day of the last shown ad
    private void validateDate() {
        lastShowMillis = PreferenceUtils.getLong(AppContextHolder.getContext(), KEY_LAST_SHOW_MILLIS, 0);
        if (NumberUtils.isToday(lastShowMillis)) {
            Logger.info(TAG, "[validateDate] is today: " + lastShowMillis);
            displayCount = PreferenceUtils.getInt(AppContextHolder.getContext(), KEY_DISPLAY_COUNT, 0);
        } else {
            Logger.info(TAG, "[validateDate] is not today " + lastShowMillis);
            // On another day the stored count is deleted and displayCount keeps its initial 0;
            // e.g. three displays yesterday leave today's count at 0, while lastShowMillis keeps
            // yesterday's time.
            PreferenceUtils.remove(AppContextHolder.getContext(), KEY_DISPLAY_COUNT);
        }
    }
}
