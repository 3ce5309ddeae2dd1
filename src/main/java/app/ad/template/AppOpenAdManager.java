/*
 * Decides whether an app-open ad may appear, then loads and shows it through one lazily created
 * instance that wraps an AdMob client proxy. Construction restores today's shown-ad count from
 * preferences, takes the app-open config from remote config or its default, and passes the
 * resulting unit list to the proxy. requestAd starts a load with retry and logs request start,
 * success, failure and revenue; showAd displays the ad only when shouldShowAd passes and enough
 * time has passed since the last request. Each shown ad raises the persisted daily count, which
 * shouldShowAd compares with the configured maximum.
 */
package app.ad.template;

import android.app.Activity;

import adclient.AdCallback;
import adclient.AdListenerUtils;
import adclient.AdLoadListener;
import adclient.AppOpenAdClientProxy;
import com.dordeno.dorritro.lib.ad.AdRevenueInfo;

import app.ad.config2.RemoteAdConfig;
import app.apk.TimeFormatUtils;
import app.apk.UserBehaviorStats;

import appcontext.AppContextHolder;
import commonutils.file.BuildFlags;
import commonutils.file.PackageInfoUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import logging.Logger;
import remoteconfig.ConfigManager;

import com.dordeno.dorritro.config.AppOpenAdConfig;
import com.dordeno.dorritro.lib.ad.Vendor;

import java.util.HashMap;

/**
 * 开屏广告管理
 */
public class AppOpenAdManager {
    /**
     * These preference keys persist the count of ads shown today and the time of the last shown
     * ad, so the daily limit still holds after the process restarts.
     */
    private static final String SP_KEY_AD_WATCHED = "SP_KEY_APP_OPEN_AD_AD_WATCHED";
    private static final String SP_KEY_LAST_AD_MILLIS = "SP_KEY_LAST_APP_OPEN_AD_AD_MILLIS";
    private static final String LOG_TAG = "AppOpenAd";
    /**
     * Set when requestAd starts a load, not when an ad is shown; isBackgroundTimeElapsed measures
     * the waiting time from this value.
     */
    public static long lastShowMillis;
    public static AppOpenAdManager instance;

    public AppOpenAdClientProxy adManager;
    /**
     * In-memory copies of the two preference values; validateDate reloads them, or resets the
     * count when the stored time is not today.
     */
    private long lastAdMillis = 0;
    private int adCountDisplayed = 0;
    private AppOpenAdConfig adConfig;


    /**
     * Order matters: validateDate loads the daily count first, and loadAdConfig must run before
     * getAdmobKeyList is called, because adConfig is still null until then.
     */
    private AppOpenAdManager() {
        validateDate();
        loadAdConfig();
        adManager = new AppOpenAdClientProxy(AppContextHolder.getContext(), Vendor.ADMOB);
        // Debug and test builds pass a different fixed unit id than release builds as the fallback
        // argument to getAdmobKeyList.
        adManager.setAdIdList(
                "appOpenAdConfig",
                adConfig.getAdmobKeyList(
                        BuildFlags.DEBUG || BuildFlags.TEST ? "ca-app-pub-3940256099942544/1033173712" :
                                "YOUR_APP_OPEN_AD_UNIT_ID"
                        )
        );
        // 设置广告回调
        adManager.setAdCallback(new AdCallback() {
            @Override
            public void onAdDismissed() {
                super.onAdDismissed();
            }

            @Override
            public void onAdFailedToShow(int code) {
                super.onAdFailedToShow(code);
            }

            @Override
            public void onAdShown() {
                super.onAdShown();
                Logger.d(LOG_TAG, "AD: onAdOpened");
                // validateDate runs before the increment so that a count from an earlier day is
                // cleared first. Example: the last ad was yesterday and the stored count is 3, so
                // the count becomes 0, and this show stores 1 along with the current time.
                validateDate();
                PreferenceUtils.putInt(AppContextHolder.getContext(), SP_KEY_AD_WATCHED, ++adCountDisplayed);
                PreferenceUtils.putLong(AppContextHolder.getContext(), SP_KEY_LAST_AD_MILLIS, lastAdMillis = System.currentTimeMillis());

                {
                    HashMap<String, String> paramMap = new HashMap<>(4);
                    paramMap.put("ad_source", "admob");
                    paramMap.put("from", "back_app");
                    UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Play", paramMap);
                }
            }
        });
    }

    /**
     * Creates the instance on the first call, which reads preferences and parses config; later
     * calls return the same object.
     */
    public static AppOpenAdManager getInstance() {
        if (instance == null) {
            instance = new AppOpenAdManager();
        }
        return instance;
    }

    /**
     * Empty: calling it does not create the instance.
     */
    public static void warmUp() {
    }

    private void loadAdConfig() {
        // The remote config key depends on the build type. The default config is used when remote
        // config is missing or has no app-open section.
        RemoteAdConfig remoteAdConfig = ConfigManager.getInstance().getConfig(BuildFlags.DEBUG || BuildFlags.TEST ?
                "debug_ad_config_v1_0_8" : "RELEASE_AD_CONFIG_V_1_0_8", RemoteAdConfig.class);
        if (remoteAdConfig != null) {
            adConfig = remoteAdConfig.getAppOpenAdConfig();
        }
        if (adConfig == null) {
            adConfig = AppOpenAdConfig.defaultValue();
        }
        Logger.i(LOG_TAG, "[init] adConfig: " + adConfig);
    }

    /**
     * A user counts as new until the package's first install time is older than totalHour hours,
     * as judged by TimeFormatUtils.isOlderThanHours.
     */
    private boolean isNewUser(int totalHour) {

        long first = PackageInfoUtils.getFirstInstallTime(AppContextHolder.getContext(),
                AppContextHolder.getContext().getPackageName());
        boolean isOldUser = TimeFormatUtils.isOlderThanHours(first, totalHour);
        Logger.i(LOG_TAG, "[isNewUser] first: " + first
                + " isNewUser: " + !isOldUser);
        return !isOldUser;
    }

    /**
     * 请求显示开屏广告
     */
    public static void requestAd() {
        // The gate is checked before anything is logged or loaded, so a user who fails it produces
        // no Ad_Request events.
        if (!getInstance().shouldShowAd()) {
            return;
        }
        getInstance();
        // Because the time is recorded at request time, the minimum background gap checked in
        // showAd counts from the most recent load request.
        lastShowMillis = System.currentTimeMillis();
        // 添加监听，处理加载失败或者成功之后的事件
        {
            HashMap<String, String> paramMap = new HashMap<>(4);
            paramMap.put("ad_source", "admob");
            paramMap.put("from", "back_app");
            paramMap.put("action", "start");
            UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", paramMap);
        }
        // Every call to requestAd installs a new listener, which reports success, failure and
        // revenue under the "back_app" source.
        getInstance().adManager.setAdListener(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                {
                    HashMap<String, String> paramMap = new HashMap<>(4);
                    paramMap.put("ad_source", "admob");
                    paramMap.put("from", "back_app");
                    paramMap.put("action", "success");
                    UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", paramMap);
                }
            }

            @Override
            public void onAdFailedToLoad(int error) {
                {
                    HashMap<String, String> paramMap = new HashMap<>(4);
                    paramMap.put("ad_source", "admob");
                    paramMap.put("from", "back_app");
                    paramMap.put("action", "failed");
                    paramMap.put("errorCode", String.valueOf(error));
                    UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", paramMap);
                }
            }

            @Override
            public void onAdClicked() {
                AdListenerUtils.attachListener(this);
            }

            @Override
            public void onAdRevenue(AdRevenueInfo adValue) {
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("result_platform", adValue.getPlatform());
                paramMap.put("display_type", "5");
                paramMap.put("placement", "back_app");
                paramMap.put("adValue", adValue.getAdValue());
                paramMap.put("currencyCode", adValue.getCurrencyCode());
                paramMap.put("precisionType", adValue.getPrecisionType());
                paramMap.put("response_ad_id", adValue.getResponseAdId());
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue", paramMap);
            }

            @Override
            public void onAdImpression() {
                AdListenerUtils.detachListener(this);
            }
        });
        // 开始请求广告
        getInstance().adManager.loadAdWithRetry(true);
    }

    /**
     * Passes two gates in order: the daily, config and user check, then the time since the last
     * request. Example: a minimum background time of 30 and a request 10 s ago give 10000 ms <
     * 30000 ms, so nothing is shown.
     */
    public static void showAd(Activity activity) {
        if (!getInstance().shouldShowAd()) {
            return;
        }
        if (!getInstance().isBackgroundTimeElapsed()) {
            return;
        }
        getInstance().adManager.showAd(activity);
    }

    /**
     * 如果不是同一天，清除已观看次数
     * 如果是同一天，从 PreferenceUtils 读取已观看次数
     */
    private void validateDate() {
        // Only the stored timestamp decides whether the stored count is still valid for today.
        lastAdMillis = PreferenceUtils.getLong(AppContextHolder.getContext(), SP_KEY_LAST_AD_MILLIS, 0);
        if (TimeFormatUtils.isToday(lastAdMillis)) {
            Logger.i(LOG_TAG, "[validateDate] is today: " + lastAdMillis);
            adCountDisplayed = PreferenceUtils.getInt(AppContextHolder.getContext(), SP_KEY_AD_WATCHED, 0);
        } else {
            Logger.i(LOG_TAG, "[validateDate] is not today " + lastAdMillis);
            // The stored value and the in-memory count are both cleared.
            adCountDisplayed = 0;
            PreferenceUtils.remove(AppContextHolder.getContext(), SP_KEY_AD_WATCHED);
        }
    }

    public AppOpenAdConfig getAdConfig() {
        return adConfig;
    }

    /**
     * @return 是否满足最小离开app的时间
     */
    public boolean isBackgroundTimeElapsed() {
        long currentTimeMillis = System.currentTimeMillis();
        // The configured minimum is multiplied by 1000L, which turns seconds into milliseconds
        // using long arithmetic. Example: with a value of 5, 4999 ms elapsed returns false and
        // 5000 ms returns true.
        return currentTimeMillis - getInstance().lastShowMillis >= (getAdConfig().getMinBackgroundTime() * 1000L);
    }

    public boolean shouldShowAd() {
        // Refreshing first means a new day resets the count before it is compared with the
        // maximum.
        validateDate();
        Logger.i(LOG_TAG, "[shouldShowSplashAd] " +
                "isOldUser(" + adConfig.getHourNewUserProtection() + "): " + !isNewUser(adConfig.getHourNewUserProtection()));
        Logger.i(LOG_TAG, "[shouldShowSplashAd] " +
                "config.isOpen(): " + adConfig.isOpen());
        Logger.i(LOG_TAG, "[shouldShowSplashAd] " +
                "HomeRewardAdPresenterHelperImpl.getInstance().isEffectivePro(): "
                + HomeRewardAdPresenter.getInstance().isVip());
        Logger.i(LOG_TAG, "[shouldShowSplashAd] " +
                "mAdCountDisplayed=" + adCountDisplayed + ",mMaxAdCountDisplayed=" + adConfig.getMaxAdDisplayed());
        // All four conditions must hold: the user is not new, the config is open, the user is not
        // VIP, and the count is below the maximum. Example: with a maximum of 2 and a count of 2,
        // it returns false.
        return !isNewUser(adConfig.getHourNewUserProtection())
                && adConfig.isOpen()
                && !HomeRewardAdPresenter.getInstance().isVip()
                && adCountDisplayed < adConfig.getMaxAdDisplayed();
    }
}
