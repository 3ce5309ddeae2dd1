/*
 * Lazily created singleton that loads and shows an interstitial when the user backs out of a
 * template preview. It is gated by remote config, a grace period for new installs, a daily display
 * cap and the state of two other presenters. The constructor reads the config, falling back to
 * defaults, and restores today's display count; the ad client is only created on the first load or
 * show call. loadAd starts a request only if none is loading or loaded, and showInterstitial shows
 * only an ad that has already loaded. Each show increments and saves the daily count and time,
 * marks EnterTemplateAd and records the show in InterstitialAdPolicy.
 */
package app.ad.template;

import android.app.Activity;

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

import appcontext.AppContextHolder;
import remoteconfig.ConfigManager;
import logging.Logger;

import commonutils.file.BuildFlags;
import commonutils.file.PackageInfoUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;

import com.dordeno.dorritro.lib.ad.Vendor;

import java.util.HashMap;

public class PreviewBackAd implements AdPresenter {

    private static final String TAG = "PreviewBackAd";
    private static final String DISPLAY_COUNT_KEY = "SP_KEY_TEMPLATE_BACK_AD_COUNT_DISPLAYED";
    private static final String LAST_SHOWN_KEY = "SP_KEY_LAST_TEMPLATE_BACK_AD_MILLIS";

    private TemplatePreviewBackAdConfig adConfig;
    private boolean isAdShowing = false;
    private long lastShownMillis = 0;
    private int displayCount = 0;
    private AdmobFbanAdClientProxy adClient;
    private static PreviewBackAd instance;

    /**
     * Creates the instance on the first call and hands back that same object afterwards.
     */
    public static PreviewBackAd getInstance() {
        if (instance == null) {
            instance = new PreviewBackAd();
        }
        return instance;
    }

    private PreviewBackAd() {
        // Debug and test builds read their ad config from a separate remote key.
        String key =  BuildFlags.isDebug || BuildFlags.isTestMode ? "debug_ad_config_v1_0_8" : "RELEASE_AD_CONFIG_V_1_0_8";
        RemoteAdConfig remoteConfig = ConfigManager.getInstance().getObject(key, RemoteAdConfig.class);
        if (remoteConfig != null) {
            adConfig = remoteConfig.getTemplatePreviewBackAdConfig();
        }
        // Falls back to defaults both when the remote object is absent and when it has no
        // preview-back section.
        if (adConfig == null) {
            adConfig = TemplatePreviewBackAdConfig.createDefault();
        }

        Logger.info(TAG, "[init] adConfig: " + adConfig);

        // Restores today's count so the daily cap still applies after a restart.
        validateDate();
    }

    private void ensureAdClient() {
        if (adClient == null) {
            adClient = new AdmobFbanAdClientProxy(AppContextHolder.getContext(), Vendor.ADMOB);
            // The second argument is the fallback unit passed to getAdmobKeyList, and debug or
            // test builds pass a different one.
            adClient.setAdIdList("templatePreviewBackAdConfig",
                    adConfig.getAdmobKeyList(BuildFlags.isDebug || BuildFlags.isTestMode ? "ca-app-pub-3940256099942544/8691691433"
                            : "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"));
        }
    }

    /**
     * True while fewer than the given hours have passed since first install. For example, with a
     * value of 24 and an install 10 hours ago, hasHoursPassed is false, so the user counts as new
     * and isExpired returns false.
     */
    private boolean isNewUser(int hours) {
        long first = PackageInfoUtils.getFirstInstallTime(AppContextHolder.getContext(), AppContextHolder.getContext().getPackageName());
        boolean oldUser = TimeFormatUtils.hasHoursPassed(first, hours);
        Logger.info(TAG, "[isNewUser] first: " + first + " isNewUser: " + !oldUser);
        return !oldUser;
    }

    /**
     * Runs only from the constructor, so the in-memory count is compared with the date once per
     * instance. When the stored time is not today, the stored count is removed and displayCount
     * keeps its starting 0.
     */
    private void validateDate() {
        lastShownMillis = PreferenceUtils.getLong(AppContextHolder.getContext(), LAST_SHOWN_KEY, 0L);
        if (TimeFormatUtils.isToday(lastShownMillis)) {
            Logger.info(TAG, "[validateDate] is today: " + lastShownMillis);
            displayCount = PreferenceUtils.getInt(AppContextHolder.getContext(), DISPLAY_COUNT_KEY, 0);
        } else {
            Logger.info(TAG, "[validateDate] is not today " + lastShownMillis);
            PreferenceUtils.remove(AppContextHolder.getContext(), DISPLAY_COUNT_KEY);
        }
    }

    @Override
    public boolean showInterstitial(final Activity activity, final AdCallback loaderCallback) {
        ensureAdClient();
        // Returns false without starting a load when no ad is ready. The caller must call loadAd
        // beforehand.
        if (adClient.isAdLoaded()) {
            Logger.info(TAG, "[showAd] prepare to show ad");
            showAd(activity, loaderCallback);
            return true;
        }else {
            return false;
        }
    }

    /**
     * Returns true as soon as showAd has been called on the client. Results arrive later through
     * the callback installed here.
     */
    public boolean showAd(final Activity activity, final AdCallback presenterCallback) {
        ensureAdClient();
        adClient.setAdCallback(new AdCallback() {
            @Override
            public void onAdShown() {
                super.onAdShown();
                Logger.debug(TAG, "AD: onAdOpened");
                isAdShowing = true;
                EnterTemplateAd.getInstance().markAdShown();
                // Pre-increment, then save: a count of 1 stores 2. The same expression on the next
                // line also updates lastShownMillis in memory.
                PreferenceUtils.putInt(AppContextHolder.getContext(), DISPLAY_COUNT_KEY, ++displayCount);
                PreferenceUtils.putLong(AppContextHolder.getContext(), LAST_SHOWN_KEY, lastShownMillis = System.currentTimeMillis());
                HashMap<String, String> map = new HashMap<>(4);
                map.put("ad_source", adConfig.getAdChannelForUserBehavior());
                map.put("from", "previous_back");
                map.put("ad_format", "Interstitial");
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Play", map);
                if(presenterCallback != null) {
                    presenterCallback.onAdShown();
                }
                // Also bumps the shared policy counter, so this placement counts toward its daily
                // total.
                InterstitialAdPolicy.recordAdShown();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Logger.debug(TAG, "AD: onAdClicked");
                HashMap<String, String> map = new HashMap<>(4);
                map.put("ad_source", adConfig.getAdChannelForUserBehavior());
                map.put("from", "previous_back");
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Click", map);
                if(presenterCallback != null) {
                    presenterCallback.onAdClicked();
                }
            }

            @Override
            public void onAdDismissed() {
                super.onAdDismissed();
                Logger.debug(TAG, "AD: onAdClosed");
                // Clearing this flag ends the window in which isVip reports true.
                isAdShowing = false;
                if (presenterCallback != null) {
                    presenterCallback.onAdDismissed();
                }
            }
        });
        adClient.showAd(activity);
        Logger.debug(TAG, "AD: call showAd");
        return true;
    }


    @Override
    public void destroy() {
        if(adClient != null) {
            adClient.onDestroy();
        }
    }

    @Override
    public void loadAd(final AdLoadListener adLoadCall) {
        ensureAdClient();
        if(adClient != null ){
            // An in-flight or finished load is not restarted. The caller hears onAdLoaded straight
            // away, and the outcome of an in-flight request goes to the listener set by the
            // earlier call.
            if(adClient.isLoading() || adClient.isAdLoaded()) {
                Logger.debug(TAG, "AD: preloadAd not Start, isAdLoading already");
                if(adLoadCall != null) {
                    adLoadCall.onAdLoaded();
                }
                return ;
            }

            HashMap<String, String> map = new HashMap<>(4);
            map.put("ad_source", adConfig.getAdChannelForUserBehavior());
            map.put("from", "previous_back");
            map.put("action","start");
            UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", map);

            Logger.debug(TAG, "AD: preloadAd Start");
            adClient.setAdListener(new AdLoadListener() {
                @Override
                public void onAdImpression() {
                    AdListenerUtils.detachListener(this);
                }

                @Override
                public void onAdRevenue(ImpressionRevenue info) {
                    // Revenue details come from the impression info, and the two AdIdConfig values
                    // are sent under the template_id and traceId keys.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("result_platform", info.getPlatform());
                    map.put("display_type", "2");
                    map.put("placement", "previous_back");
                    map.put("adValue", info.getAdValue());
                    map.put("currencyCode", info.getCurrencyCode());
                    map.put("precisionType", info.getPrecisionType());
                    map.put("response_ad_id", info.getResponseAdId());
                    map.put("template_id", AdIdConfig.adIdPrimary);
                    map.put("traceId", AdIdConfig.adIdSecondary);
                    UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue", map);
                }

                @Override
                public void onAdClicked() {
                    AdListenerUtils.attachListener(this);
                }

                @Override
                public void onAdFailedToLoad(int err) {
                    Logger.debug(TAG, "AD: preloadAd onAdFailedToLoad = " + err);
                    HashMap<String, String> map = new HashMap<>(4);
                    map.put("ad_source", adConfig.getAdChannelForUserBehavior());
                    map.put("from", "previous_back");
                    map.put("action","failed");
                    map.put("errorCode", String.valueOf(err));
                    UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", map);
                    if (adLoadCall != null) {
                        adLoadCall.onAdFailedToLoad(err);
                    }
                }

                @Override
                public void onAdLoaded() {
                    Logger.debug(TAG, "AD: preloadAd onAdLoaded");
                    HashMap<String, String> map = new HashMap<>(4);
                    map.put("ad_source", adConfig.getAdChannelForUserBehavior());
                    map.put("from", "previous_back");
                    map.put("action","success");
                    UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", map);
                    if(adLoadCall != null) {
                        adLoadCall.onAdLoaded();
                    }
                }
            });
            adClient.loadAd();
            return;
        }
        Logger.debug(TAG, "AD: preloadAd NOT, adClientProxy= NULL");
    }


    @Override
    public boolean showAd(Activity activity, AdLoadListener listener, AdCallback presenterCallback) {
        // Delegates to AdBridge, which receives this presenter along with the listener and
        // callback.
        return AdBridge.showAd(this, activity, listener, presenterCallback);
    }

    @Override
    public void reset() {
        AdBridge.release(this);
    }

    /**
     * Returns isAdShowing, which is true from onAdShown until onAdDismissed.
     */
    @Override
    public boolean isVip() {
        return isAdShowing;
    }

    @Override
    public boolean isReady() {
        // Ready only when EnterTemplateAd is not blocking shows and every gate in isExpired
        // passes.
        return !EnterTemplateAd.getInstance().isShowBlocked() && isExpired();
    }

    @Override
    public AdChannelConfig getConfig() {
        return AdBridge.getConfig(this);
    }

    /**
     * Returns true when an ad may be shown. The checks run in order, and the first one that fails
     * logs its reason and returns false.
     */
    @Override
    public boolean isExpired() {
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

        // With a maximum of 3 and 3 shows already today, this check fails and nothing more is
        // shown today.
        boolean isUpToCount = displayCount >= adConfig.getMaxAdDisplayed();
        if (isUpToCount) {
            Logger.info(TAG, "[shouldShowAd] false because - isUpToCount :" + isUpToCount);
            return false;
        }

        // An active state on the home reward presenter also blocks this ad.
        if (HomeRewardAdPresenter.getInstance().isVip()) {
            Logger.info(TAG, "[shouldShowAd] false because - isEffectiveAdPro :true");
            return false;
        }
        return true;
    }

    @Override
    public boolean isAdLoaded() {
        // False until a load or show call has created the client.
        return adClient != null && adClient.isAdLoaded();
    }
}
