/*
 * Runs one AdMob interstitial for the local template export flow, gated by remote config and by a
 * daily count kept in preferences. The constructor picks the config and restores the count. load()
 * and show() create the vendor proxy lazily and wrap its callbacks to log events. A click on the
 * shown ad raises the saved count and SubscriptionAdHelper's shared counter.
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

import java.util.HashMap;

import appcontext.AppContextHolder;
import remoteconfig.ConfigManager;

public class LocalTemplateAdPresenter implements InterstitialAdPresenter {

    /**
     * True from a click on the shown ad until that ad closes.
     */
    private boolean hasRewarded = false;

    /**
     * 上一次展示广告的时间（毫秒），在初始化时从本地恢复。
     */
    private long lastExpireMillis = 0;
    /**
     * 当前展示广告的次数，在初始化时从本地恢复。
     *
     * @see #displayCountKey
     */
    private int displayCount = 0;

    private static final String TAG = "LocalTemplateAd";

    /**
     * Preference keys for today's click count and the last counted click time; restoreState reads
     * both.
     */
    private static final String displayCountKey = "SP_KEY_L_T_E_A_C_D_V432";
    private static final String lastExpireKey = "SP_KEY_LAST_LOC_TEMP_EXP_MILLI_V432S";
    private static LocalTemplateAdPresenter instance = null;

    private MultiVendorClientProxy interstitialAd;
    private TemplatePreviewAdConfig config;
    public LocalTemplateAdPresenter() {
        // Only a build that is neither debug nor test reads the release config key.
        AdConfigs adConfigList = ConfigManager.getInstance().getRemoteConfig(
                !AppConfig.isDebugBuild && !AppConfig.isTestBuild
                        ? "RELEASE_AD_CONFIG_V_1_0_8" : "debug_ad_config_v1_0_8", AdConfigs.class);
        if(adConfigList != null) {
            config = adConfigList.getLocalTemplateExportAdConfig();
        }
        // Falls back to TemplatePreviewAdConfig.create() when the remote config or its
        // local-template entry is missing.
        if(config == null) {
            config = TemplatePreviewAdConfig.create();
        }
        restoreState();
    }

    /**
     * Builds the shared presenter on the first call and reuses it afterwards.
     */
    public static LocalTemplateAdPresenter getInstance() {
        if (instance == null) {
            instance = new LocalTemplateAdPresenter();
        }
        return instance;
    }

    @Override
    public void destroy() {
        // Clearing the field makes the next load or show build a fresh proxy through
        // initAdIfNeeded.
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
            interstitialAd = null;
        }
    }

    @Override
    public void load(final AdLoadListener loadListener) {
        initAdIfNeeded();

        if(interstitialAd != null) {
            // An existing ad client counts as loaded: the listener hears at once, and no request
            // or Ad_Request event follows.
            if(interstitialAd.hasAdClient()) {
                if(loadListener != null) {
                    loadListener.onAdLoaded();
                }
                return;
            }

            HashMap<String, String> map = new HashMap<>(4);
            map.put("ad_source", config.getAdChannelForUserBehavior());
            map.put("from", "video_make");
            map.put("ad_format", "Interstitial");
            map.put("action", "start");
            UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", map);

            // Forwards load success and failure to the caller's listener when one is given, and
            // logs each outcome as Ad_Request with action success or failed.
            interstitialAd.setAdLoadListener(new AdLoadListener() {

                @Override
                public void onReward(AdRevenueInfo info) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("result_platform", info.getPlatform());
                    map.put("display_type", "2");
                    map.put("placement", "video_make");
                    map.put("adValue", info.getAdValue());
                    map.put("value", info.getAdValue());
                    map.put("currencyCode", info.getCurrencyCode());
                    map.put("precisionType", info.getPrecisionType());
                    map.put("response_ad_id", info.getResponseAdId());
                    map.put("template_id", AdIds.admobId);
                    map.put("traceId", AdIds.fbanId);
                    UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(),
                            "Ad_Impression_Revenue", map);
                }

                @Override
                public void onAdFailedToLoad(int code) {
                    if (loadListener != null) {
                        loadListener.onAdFailedToLoad(code);
                    }
                    HashMap<String, String> map = new HashMap<>(4);
                    map.put("ad_source", config.getAdChannelForUserBehavior());
                    map.put("from", "video_make");
                    map.put("ad_format", "Interstitial");
                    map.put("action", "failed");
                    map.put("errorCode", String.valueOf(code));
                    UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", map);
                }

                @Override
                public void onAdLoaded() {
                    if (loadListener != null) {
                        loadListener.onAdLoaded();
                    }
                    HashMap<String, String> map = new HashMap<>(4);
                    map.put("ad_source", config.getAdChannelForUserBehavior());
                    map.put("from", "video_make");
                    map.put("ad_format", "Interstitial");
                    map.put("action", "success");
                    UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", map);
                }

                @Override
                public void onAdStarted() {
                    // Start and dismiss go to AdListenerUtils with this wrapper, not to the
                    // caller's listener.
                    AdListenerUtils.onAdStarted(this);
                }

                @Override
                public void onAdDismissed() {
                    AdListenerUtils.onAdDismissed(this);
                }
            });
            // Sent after the wrapper is set, so the request's results pass through it.
            interstitialAd.requestAd(false);
        }
    }

    @Override
    public boolean show(Activity activity, AdListener2 listener) {
        initAdIfNeeded();
        // The proxy exists after initAdIfNeeded; without a loaded ad this returns false and starts
        // no load.
        if (interstitialAd.isAdLoaded()) {
            showAd(activity, listener);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasRewarded() {
        return hasRewarded;
    }

    @Override
    public boolean canShow() {
        // Stops at the first refusal: config present, switch open, new-user window over, daily cap
        // not reached, then not unlocked.
        if (config == null) {
            return false;
        }

        if (!config.isOpen()) {
            return false;
        }

        // 新用户保护期判断
        if (isWithinNewUserProtection(config.getHourNewUserProtection())) {
            return false;
        }
        // 当天展示次数没有超过最大展示次数
        if (displayCount >= config.getMaxAdDisplayed()) {
            // With a cap of 2, two counted clicks today give 2 >= 2, so further ads are refused.
            return false;
        }

        // 已解锁则不展示广告
        return !HomeRewardAdPresenterHelperImpl.getInstance().isUnlocked();
    }

    @Override
    public boolean isAdLoaded() {
        // False before any proxy is created and after destroy().
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    public final void initAdIfNeeded() {
        if (interstitialAd == null) {
            // Creates one AdMob proxy per presenter. Its id list comes from config under
            // localTemplateExportAdConfig, and the build flags choose the string passed to
            // getAdmobKeyList.
            interstitialAd = new MultiVendorClientProxy(AppContextHolder.getContext(), Vendor.ADMOB);
            interstitialAd.setAdIdList("localTemplateExportAdConfig", config.getAdmobKeyList(
                    !AppConfig.isDebugBuild && !AppConfig.isTestBuild
                            ? "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
                            : "ca-app-pub-3940256099942544/8691691433"));
        }
    }

    public final boolean isWithinNewUserProtection(int networkLimitHours) {
        // True while NumberUtils.hasPassedHours says the given hours have not yet passed since the
        // app's first install.
        long packageInstallTime = PackageInfoUtils.getFirstInstallTime(AppContextHolder.getContext(), AppContextHolder.getContext().getPackageName());
        return !NumberUtils.hasPassedHours(packageInstallTime, networkLimitHours);
    }

    public boolean showAd(final Activity activity, final AdListener2 listener) {
        initAdIfNeeded();

        // A new wrapper on each call forwards open, close and click to the caller's listener when
        // it is not null.
        interstitialAd.setAdListener(new AdListener2() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (listener != null) {
                    listener.onAdOpened();
                }
                // Opening the ad is logged as Ad_Click.
                HashMap<String, String> map = new HashMap<>(4);
                map.put("ad_source", config.getAdChannelForUserBehavior());
                map.put("ad_format", "Interstitial");
                map.put("from", "video_make");
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Click", map);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                hasRewarded = false;
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                hasRewarded = true;

                // Pre-increment saves the new count: with 1 click saved today, 2 is written. The
                // click time goes into lastExpireMillis and preferences in the same step, which
                // lets restoreState tell whether the count belongs to today.
                PreferenceUtils.putInt(AppContextHolder.getContext(), displayCountKey, ++displayCount);
                PreferenceUtils.putLong(AppContextHolder.getContext(), lastExpireKey, lastExpireMillis = System.currentTimeMillis());

                HashMap<String, String> map = new HashMap<>(4);
                map.put("ad_source", config.getAdChannelForUserBehavior());
                map.put("ad_format", "Interstitial");
                map.put("from", "video_make");
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Play", map);

                if (listener != null) {
                    listener.onAdClicked();
                }
                // Also feeds the shared interstitial counter.
                SubscriptionAdHelper.recordInterstitialShown();
            }
        });

        // Returns true even when no ad is loaded; show() is the caller that checks isAdLoaded
        // first.
        interstitialAd.showAd(activity);
        return true;
    }



    /**
     * 初始化缓存在本地的信息
     */
    public final void restoreState() {
        // A missing time reads as 0, which is not today, so the count key is removed. displayCount
        // is then left as it is, which is 0 when this runs from the constructor.
        lastExpireMillis = PreferenceUtils.getLong(AppContextHolder.getContext(), lastExpireKey, 0);
        // 上次展示不是今天时清除展示次数
        if (NumberUtils.isToday(lastExpireMillis)) {
            displayCount = PreferenceUtils.getInt(AppContextHolder.getContext(), displayCountKey, 0);
        } else {
            PreferenceUtils.remove(AppContextHolder.getContext(), displayCountKey);
        }
    }

    @Override
    public boolean showWithListener(Activity activity, AdLoadListener loadListener, AdListener2 listener) {
        // AdPresenterDefaults returns false here without showing anything.
        return AdPresenterDefaults.showDefaultAd(this, activity, loadListener, listener);
    }

    @Override
    public void prepare() {
        AdPresenterDefaults.prepareDefaultAd(this);
    }

    @Override
    public AdKeyConfig getConfig() {
        // Returns null via AdPresenterDefaults, not the TemplatePreviewAdConfig held in config.
        return AdPresenterDefaults.getDefaultConfig(this);
    }

    @Override
    public boolean isAvailable() {
        // Same result as canShow().
        return AdPresenterDefaults.isAdAllowed(this);
    }
}
