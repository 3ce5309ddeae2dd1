/*
 * Shows the home reward ad and turns a closed ad into a time-limited unlock. The close listener
 * set in showRewardAd stores an expiry timestamp and raises the rewarded flag, which showAd's
 * onAdClosed consumes to show a success toast once. isUnlocked answers true for paid users, or
 * while the stored expiry lies in the future. isOpen hides the feature when config is closed or
 * the app was installed within the new-user protection window.
 */
package com.dordeno.dorritro.ad;

import android.app.Activity;

import appcontext.AppContextHolder;
import remoteconfig.ConfigManager;

import com.privatra.dorritro.library.commonutils.AppConfig;
import commonutils.file.PackageInfoUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.dordeno.dorritro.base.R;
import com.dordeno.dorritro.config.AdConfigs;
import com.dordeno.dorritro.config.HomeRewardAdConfig;
import com.dordeno.dorritro.lib.ad.AdCloseListener;
import com.dordeno.dorritro.lib.ad.AdListener2;
import com.dordeno.dorritro.lib.ad.AdLoadListener;
import com.dordeno.dorritro.lib.ad.AdRevenueInfo;
import com.dordeno.dorritro.lib.ad.AdmobOnlyClientProxy;
import com.dordeno.dorritro.lib.ad.Vendor;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import app.apk.UserBehaviorStats;
import com.selterel.garvotia.module.service.pay.IModulePayService;

import java.util.HashMap;

/**
 * Lazily built singleton for the home reward ad. The unlock expiry is kept in PreferenceUtils under
 * PRO_DATE_SP_KEY.
 */
public class HomeRewardAdPresenterHelperImpl implements HomeRewardAdPresenterHelper {
    public static final String TAG = "HomeRewardAdPresenterHelperImpl";
    public AdmobOnlyClientProxy adClientProxy;
    public HomeRewardAdConfig config;

    public static final String DEBUG_AD_UNIT_ID = "YOUR_HOME_REWARD_AD_UNIT_ID";

    public static final String RELEASE_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    public HomeRewardAdPresenterHelperImpl() {
        // Unlike the HD export helper, only AppConfig.sAppInForeground selects the debug key here.
        // A missing AdConfigs or a missing home reward entry falls back to
        // HomeRewardAdConfig.create().
        AdConfigs adConfigs = ConfigManager.getInstance().getConfig(AppConfig.sAppInForeground ? "debug_ad_config_v1_0_8" : "RELEASE_AD_CONFIG_V_1_0_8", AdConfigs.class);
        if (adConfigs != null) {
            config = adConfigs.getHomeRewardAdConfig();
        }
        if (config == null) {
            config = HomeRewardAdConfig.create();
        }
    }

    public static HomeRewardAdPresenterHelperImpl instance;
    /**
     * Raised by the close listener and cleared in showAd's onAdClosed after the success toast, so
     * one raise yields one toast.
     */
    public boolean rewarded = false;

    public static HomeRewardAdPresenterHelperImpl getInstance() {
        if (instance == null) {
            instance = new HomeRewardAdPresenterHelperImpl();
        }
        return instance;
    }

    @Override
    public void preloadAd(AdLoadListener adLoadListener) {
        initAdClient();
        if (adClientProxy != null) {
            // An existing ad client counts as ready: the caller gets onAdLoaded at once and no new
            // listener is installed.
            if (adClientProxy.hasAdClient()) {
                if (adLoadListener != null) {
                    adLoadListener.onAdLoaded();
                }
                return;
            }
            // Forwards load results only, and records one Ad_Impression_Revenue event per revenue
            // callback under this ad's placement. adRevenueInfo must be non-null.
            adClientProxy.setAdLoadListener(new AdLoadListener() {
                @Override
                public void onAdLoaded() {
                    if (adLoadListener != null) {
                        adLoadListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    if (adLoadListener != null) {
                        adLoadListener.onAdFailedToLoad(i);
                    }
                }

                @Override
                public void onReward(AdRevenueInfo adRevenueInfo) {
                    HashMap<String, String> value = new HashMap<>();
                    value.put("result_platform", adRevenueInfo.getPlatform());
                    value.put("display_type", "1");
                    value.put("placement", "home_reward");
                    value.put("adValue", adRevenueInfo.getAdValue());
                    value.put("value", adRevenueInfo.getAdValue());
                    value.put("currencyCode", adRevenueInfo.getCurrencyCode());
                    value.put("precisionType", adRevenueInfo.getPrecisionType());
                    value.put("response_ad_id", adRevenueInfo.getResponseAdId());
                    UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue", value);
                }

            });
        }
    }

    @Override
    public boolean showRewardAd(Activity activity, AdLoadListener adLoadListener, AdListener2 adListener) {
        initAdClient();
        // A loaded ad is shown at once, and this call installs neither a load listener nor a close
        // listener. activity must be non-null here because showAd dereferences it.
        if (adClientProxy.isAdLoaded()) {
            //ad已经加载好直接显示广告
            showAd(activity, adListener);
            return true;
        }
        adClientProxy.setAdLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                if (adLoadListener != null) {
                    adLoadListener.onAdLoaded();
                }
                if (activity != null && !activity.isFinishing()) {
                    showAd(activity, adListener);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // The failure toast is shown before the caller is told, and it appears even when
                // adLoadListener is null.
                ToastUtils.showToastMessage(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.str_watermark_remove_failed));
                if (adLoadListener != null) {
                    adLoadListener.onAdFailedToLoad(i);
                }
            }

            @Override
            public void onReward(AdRevenueInfo adRevenueInfo) {
                HashMap<String, String> value = new HashMap<>();
                value.put("result_platform", adRevenueInfo.getPlatform());
                value.put("display_type", "1");
                value.put("placement", "home_reward");
                value.put("adValue", adRevenueInfo.getAdValue());
                value.put("value", adRevenueInfo.getAdValue());
                value.put("currencyCode", adRevenueInfo.getCurrencyCode());
                value.put("precisionType", adRevenueInfo.getPrecisionType());
                value.put("response_ad_id", adRevenueInfo.getResponseAdId());
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue", value);
            }

        });
        // Each close stores now plus the configured effective time as the unlock expiry. Example:
        // an ad closed at T with an effective time of 86,400,000 ms keeps isUnlocked true until T
        // + 86,400,000 ms.
        adClientProxy.setCloseListener(new AdCloseListener() {
            @Override
            public void onAdClose() {
                rewarded = true;
                PreferenceUtils.putLong(PRO_DATE_SP_KEY, System.currentTimeMillis() + config.getEffectiveTimeMillis());
            }

        });
        // Returns true whether or not the later load succeeds.
        adClientProxy.requestAd(false);
        return true;
    }

    @Override
    public String getAdKey() {
        // Returns an empty string instead of null when there is no config.
        return config == null ? "" : config.getNoticeText();
    }

    @Override
    public boolean isUnlocked() {
        // A paid user counts as unlocked regardless of ad config or expiry. A missing pay service
        // counts as not paid.
        boolean isPro = ModuleServiceMgr.getService(IModulePayService.class) != null && ModuleServiceMgr.getService(IModulePayService.class).isPro();
        if (isPro) {
            return true;
        }
        // With the default of 0L, a user who never closed a reward ad stays locked. The feature
        // must also be open in config.
        boolean isCanReward = config != null && config.isOpen() && PreferenceUtils.getLong(PRO_DATE_SP_KEY, 0L) > System.currentTimeMillis();
        return isCanReward;
    }

    public void initAdClient() {
        // Built once per instance, with the DEBUG_AD_UNIT_ID constant as its only ad id and no
        // config lookup.
        if (adClientProxy == null) {
            adClientProxy = new AdmobOnlyClientProxy(AppContextHolder.getContext(), Vendor.ADMOB);
            adClientProxy.setAdId(DEBUG_AD_UNIT_ID);
        }
    }

    public static final String PRO_DATE_SP_KEY = "SP_KEY_AD_PRO_DATE";

    public final boolean isInstalledRecently() {
        long installTime = PackageInfoUtils.getFirstInstallTime(AppContextHolder.getContext(), AppContextHolder.getContext().getPackageName());
        // Math.abs turns a negative gap, when the clock reads earlier than the install time, into
        // a positive one. Example: installed 3 hours ago (10,800,000 ms) with a 24 hour window
        // (86,400,000 ms) gives true, so isOpen returns false.
        return Math.abs(System.currentTimeMillis() - installTime) < config.getHourNewUserProtectionMillis();
    }

    @Override
    public boolean isOpen() {
        // The feature stays hidden during new-user protection even when config is open.
        return config != null && config.isOpen() && !isInstalledRecently();
    }

    public boolean showAd(Activity activity, AdListener2 listener) {
        initAdClient();
        if (activity.isFinishing()) {
            return false;
        }

        adClientProxy.setAdListener(new AdListener2() {

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (listener != null) {
                    listener.onAdOpened();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (listener != null) {
                    listener.onAdClosed();
                }
                // The success toast appears only if onAdClose has already raised the flag when
                // this callback runs. Resetting the flag means a later close without a reward
                // shows nothing.
                if (rewarded) {
                    rewarded = false;
                    ToastUtils.showToastMessage(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.str_home_reward_ad_success));
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

        });
        adClientProxy.showAd(activity);

        return true;
    }


}
