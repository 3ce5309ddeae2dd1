/*
 * Gates and shows an interstitial ad for the local template export flow, using a lazily created
 * AdMob client proxy and a remotely configured cap on daily plays. The single instance reads its
 * config once at construction and restores today's play count from preferences. The expected order
 * is isReady, then loadAd, then showInterstitial once isAdLoaded returns true; loadAd,
 * showInterstitial and showAd each create the client if it does not exist yet. Each shown ad
 * raises a per-day counter, saved together with its timestamp, so isReady can refuse more ads once
 * the configured maximum is reached. Every request, result, click, play and revenue is reported as
 * a user behavior event.
 */
package app.ad.template;

import android.app.Activity;

import adclient.AdCallback;
import adclient.AdIdConfig;
import adclient.AdLoadListener;
import adclient.AdmobFbanAdClientProxy;
import adclient.ImpressionRevenue;

import app.ad.config2.RemoteAdConfig;
import app.ad.config2.TemplatePreviewBackAdConfig;
import app.apk.TimeFormatUtils;
import app.apk.UserBehaviorStats;

import appcontext.AppContextHolder;
import remoteconfig.ConfigManager;

import commonutils.file.BuildFlags;
import commonutils.file.PackageInfoUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;

import com.dordeno.dorritro.lib.ad.Vendor;

import java.util.HashMap;

public class LocalTemplateAd implements AdPresenter {
    private static final String tag = "LocalTemplateAd";

    /**
     * Export ad settings, taken from the remote config when it has them and from the built-in
     * default otherwise, so the field is not null after construction.
     */
    private TemplatePreviewBackAdConfig adConfig;
    /**
     * Created on first need by initAd and reused after that; every load, show and availability
     * check goes through it.
     */
    private AdmobFbanAdClientProxy interstitialAd;

    /**
     * Preference key under which onAdShown stores the number of ads shown on the day of
     * lastPlayMillis.
     */
    private static final String clickCountKey = "SP_KEY_L_T_E_A_C_D_V432";
    /**
     * Preference key for the wall-clock time of the most recent show, used to decide whether the
     * stored count still belongs to today.
     */
    private static final String lastPlayMillisKey = "SP_KEY_LAST_LOC_TEMP_EXP_MILLI_V432S";

    /**
     * Created lazily by getInstance and kept for the rest of the process.
     */
    private static LocalTemplateAd instance;

    /**
     * True from onAdShown until onAdDismissed; isVip returns this value.
     */
    private boolean adPlaying = false;
    /**
     * Wall-clock millis of the last show; 0 means no show has been recorded.
     */
    private long lastPlayMillis = 0;
    /**
     * Shows counted on the day of lastPlayMillis; isReady and onAdShown reset it to 0 once that
     * day is no longer today.
     */
    private int playCount = 0;

    /**
     * Debug and test builds read a different remote config key from release builds. The remote
     * entry is read only here, and the singleton is built once per process, so a changed remote
     * value takes effect only in a new process.
     */
    private LocalTemplateAd() {
        String remoteAdConfigKey;
        if (BuildFlags.debugEnabled || BuildFlags.testEnabled) {
            remoteAdConfigKey = "debug_ad_config_v1_0_8";
        } else {
            remoteAdConfigKey = "RELEASE_AD_CONFIG_V_1_0_8";
        }

        RemoteAdConfig remoteAdConfig = ConfigManager.getInstance().getObject(remoteAdConfigKey, RemoteAdConfig.class);
        if (remoteAdConfig != null) {
            adConfig = remoteAdConfig.getLocalTemplateExportAdConfig();
        }
        // Covers both a missing remote config and a remote config that has no local template
        // section.
        if (adConfig == null) {
            adConfig = TemplatePreviewBackAdConfig.createDefault();
        }
        restoreState();
    }

    /**
     * The first call builds the instance, which also reads the config and restores the daily
     * counters.
     */
    public static LocalTemplateAd getInstance() {
        if (instance == null) {
            instance = new LocalTemplateAd();
        }
        return instance;
    }

    /**
     * Creates the client only once. Debug or test builds pass one default ID and release builds
     * pass another to adConfig.getAdmobKeyList, and the resulting list is registered under the
     * localTemplateExportAdConfig key.
     */
    private void initAd() {
        if (interstitialAd == null) {
            String defaultAdId = "ca-app-pub-3940256099942544/8691691433";
            if (!BuildFlags.debugEnabled && !BuildFlags.testEnabled) {
                defaultAdId = "ca-app-pub-0000000000000000/0000000000";
            }
            interstitialAd = new AdmobFbanAdClientProxy(AppContextHolder.getContext(), Vendor.ADMOB);
            interstitialAd.setAdKeys("localTemplateExportAdConfig", adConfig.getAdmobKeyList(defaultAdId));
        }
    }

    /**
     * Returns true while the app's first install time is not older than the given number of hours,
     * as judged by TimeFormatUtils.isOlderThanHours; isReady refuses ads during that window. For
     * example, with 24 hours and an install 5 hours ago, it returns true and no ad is offered.
     */
    private boolean isPastNewUserProtection(int newUserProtectionHours) {
        String pkgName = AppContextHolder.getContext().getPackageName();
        long firstInstallTime = PackageInfoUtils.getFirstInstallTime(AppContextHolder.getContext(), pkgName);

        return !TimeFormatUtils.isOlderThanHours(firstInstallTime, newUserProtectionHours);
    }

    /**
     * 从sp恢复shown和click信息
     */
    private void restoreState() {
        // Uses 0 when no time was saved. The stored count is loaded only if the saved time falls
        // on today; otherwise playCount keeps its initial 0.
        lastPlayMillis = PreferenceUtils.getLong(AppContextHolder.getContext(), lastPlayMillisKey, 0);
        boolean isToday = TimeFormatUtils.isToday(lastPlayMillis);

        // 不是同一天，清除广告数据
        if (isToday) {
            playCount = PreferenceUtils.getInt(AppContextHolder.getContext(), clickCountKey, 0);
        } else {
            PreferenceUtils.remove(AppContextHolder.getContext(), clickCountKey);
        }
    }

    /**
     * Releases the client. The field is not cleared, so initAd does not build a new client
     * afterward.
     */
    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }
    }

    /**
     * Reports success at once if an ad is already available, and then sends no request event.
     * Otherwise it logs an Ad_Request start event and installs a listener that forwards load
     * results to the caller and logs success, failure with its error code, or revenue. It starts
     * the load only after that, so every outcome reaches the listener.
     */
    @Override
    public void loadAd(AdLoadListener adLoadListener) {
        initAd();
        if (interstitialAd != null) {
            if (interstitialAd.isAdAvailable()) {
                if (adLoadListener != null) {
                    adLoadListener.onAdLoaded();
                }
                return;
            }
            HashMap<String, String> eventMap = new HashMap<>(4);
            eventMap.put("ad_source", adConfig.getAdChannelForUserBehavior());
            eventMap.put("from", "video_make");
            eventMap.put("ad_format", "Interstitial");
            eventMap.put("action", "start");
            UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", eventMap);
            interstitialAd.setAdListener(new AdLoadListener() {
                @Override
                public void onAdLoaded() {
                    if (adLoadListener != null) {
                        adLoadListener.onAdLoaded();
                    }
                    HashMap<String, String> eventMap = new HashMap<>(4);
                    eventMap.put("ad_source", adConfig.getAdChannelForUserBehavior());
                    eventMap.put("from", "video_make");
                    eventMap.put("ad_format", "Interstitial");
                    eventMap.put("action", "success");
                    UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", eventMap);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (adLoadListener != null) {
                        adLoadListener.onAdFailedToLoad(errorCode);
                    }
                    HashMap<String, String> eventMap = new HashMap<>(4);
                    eventMap.put("ad_source", adConfig.getAdChannelForUserBehavior());
                    eventMap.put("from", "video_make");
                    eventMap.put("ad_format", "Interstitial");
                    eventMap.put("action", "failed");
                    eventMap.put("errorCode", String.valueOf(errorCode));
                    UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", eventMap);

                }

                // Revenue is not forwarded to the caller's listener; only the
                // Ad_Impression_Revenue event is sent, tagged with the two IDs from AdIdConfig.
                @Override
                public void onAdRevenue(ImpressionRevenue impressionRevenue) {
                    HashMap<String, String> eventMap = new HashMap<>();
                    eventMap.put("result_platform", impressionRevenue.getPlatform());
                    eventMap.put("display_type", "2");
                    eventMap.put("placement", "video_make");
                    eventMap.put("adValue", impressionRevenue.getAdValue());
                    eventMap.put("currencyCode", impressionRevenue.getCurrencyCode());
                    eventMap.put("precisionType", impressionRevenue.getPrecisionType());
                    eventMap.put("response_ad_id", impressionRevenue.getResponseAdId());
                    eventMap.put("template_id", AdIdConfig.adIdPrimary);
                    eventMap.put("traceId", AdIdConfig.adIdSecondary);
                    UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue", eventMap);

                }
            });
            interstitialAd.loadAd();
        }
    }

    /**
     * Starts a show only when the client reports a loaded ad, and returns whether it did; the
     * rules in isReady are not checked again here.
     */
    @Override
    public boolean showInterstitial(final Activity activity, final AdCallback adCallback) {
        initAd();
        if (interstitialAd.isAdLoaded()) {
            showAd(activity, adCallback);
            return true;
        }
        return false;
    }

    /**
     * Returns adPlaying, which is true between onAdShown and onAdDismissed of the last shown ad.
     */
    @Override
    public boolean isVip() {
        return adPlaying;
    }

    /**
     * Applies the gates in this order: config present and open, app outside the new-user window,
     * daily cap not reached, and HomeRewardAdPresenter not reporting isVip. It checks policy only;
     * isAdLoaded tells whether an ad is actually available.
     */
    @Override
    public boolean isReady() {
        if (adConfig == null) {
            return false;
        }
        if (!adConfig.isOpen()) {
            return false;
        }
        if (isPastNewUserProtection(adConfig.getHourNewUserProtection())) {
            return false;
        }
        // A count saved on an earlier day no longer applies, so a new day starts from zero even
        // before any ad has shown that day.
        if (!TimeFormatUtils.isToday(lastPlayMillis)) {
            playCount = 0;
        }
        // For example, with a maximum of 3 and three shows today, playCount is 3 and the ad is
        // refused until the date changes.
        boolean overMaxClickOrImp = playCount >= adConfig.getMaxAdDisplayed();
        if (overMaxClickOrImp) {
            return false;
        }
        if (HomeRewardAdPresenter.getInstance().isVip()) {
            return false;
        }
        return true;
    }

    /**
     * Returns false before the client has been created.
     */
    @Override
    public boolean isAdLoaded() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    /**
     * Replaces the client's callback with one that wraps adCallback and then shows the ad. It
     * returns true whether or not an ad was loaded; showInterstitial checks isAdLoaded first.
     */
    public boolean showAd(Activity activity, final AdCallback adCallback) {
        initAd();
        interstitialAd.setAdCallback(new AdCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (adCallback != null) {
                    adCallback.onAdClicked();
                }
                HashMap<String, String> eventMap = new HashMap<>(4);
                eventMap.put("ad_source", adConfig.getAdChannelForUserBehavior());
                eventMap.put("ad_format", "Interstitial");
                eventMap.put("from", "video_make");
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Click", eventMap);
            }

            // adPlaying is cleared before the caller is told, so isVip already reads false inside
            // the caller's onAdDismissed.
            @Override
            public void onAdDismissed() {
                super.onAdDismissed();
                adPlaying = false;

                if (adCallback != null) {
                    adCallback.onAdDismissed();
                }
            }

            // Counts the play when the ad is shown, not when it was requested. It resets the count
            // on a new day, increments it, and saves both the count and the time so the cap holds
            // across restarts. For example, the first show today after two shows yesterday stores
            // 1. It then logs Ad_Play, passes the event to the caller, and records the show with
            // InterstitialAdPolicy.
            @Override
            public void onAdShown() {
                super.onAdShown();
                adPlaying = true;
                if (!TimeFormatUtils.isToday(lastPlayMillis)) {
                    playCount = 0;
                }
                playCount++;
                PreferenceUtils.putInt(AppContextHolder.getContext(), clickCountKey, playCount);
                lastPlayMillis = System.currentTimeMillis();
                PreferenceUtils.putLong(AppContextHolder.getContext(), lastPlayMillisKey, lastPlayMillis);
                HashMap<String, String> eventMap = new HashMap<>(4);
                eventMap.put("ad_source", adConfig.getAdChannelForUserBehavior());
                eventMap.put("ad_format", "Interstitial");
                eventMap.put("from", "video_make");
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Play", eventMap);
                if (adCallback != null) {
                    adCallback.onAdShown();
                }
                InterstitialAdPolicy.recordAdShown();
            }
        });
        interstitialAd.showAd(activity);
        return true;
    }
}
