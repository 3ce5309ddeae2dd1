/*
 * Runs a home-screen rewarded ad whose reward is a time-limited VIP status. A lazily created
 * singleton reads HomeRewardAdConfig from remote configuration, falling back to a default, and
 * builds one ad client proxy with a fixed unit id. loadAd preloads; showAd either shows a loaded
 * ad, or loads with retry and shows the ad when it arrives. In both branches a close listener
 * stores an expiry time in preferences and sets the rewarded flag, which isVip and the dismissal
 * callback in showLoadedAd then read.
 */
package app.ad.template;

import android.app.Activity;

import app.ad.config2.HomeRewardAdConfig;
import app.ad.config2.RemoteAdConfig;
import app.apk.UserBehaviorStats;

import adclient.AdCallback;
import adclient.AdCloseListener;
import adclient.AdListenerUtils;
import adclient.AdLoadListener;
import adclient.AdmobAdClientProxy;
import com.dordeno.dorritro.lib.ad.AdRevenueInfo;

import appcontext.AppContextHolder;
import commonutils.file.PackageInfoUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import remoteconfig.ConfigManager;

import commonutils.file.BuildFlags;

import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.garvotia.mast.R;
import com.dordeno.dorritro.lib.ad.Vendor;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.pay.IModulePayService;

import java.util.HashMap;

public class HomeRewardAdPresenter implements HomeRewardAdPresenterApi {

    private static final String TAG = "HomeRewardAdPresenterHelperImpl";
    /**
     * Unit id that ensureAdClient sets on the client in every build type.
     */
    private static final String adUnitId = "ca-app-pub-0000000000000000/0000000003";
    private static final String defaultAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    /**
     * Preference key holding the epoch-millisecond time until which isVip returns true from the
     * reward; it is written on each ad close.
     */
    private static final String PRO_DATE_KEY = "SP_KEY_AD_PRO_DATE";
    private static HomeRewardAdPresenter instance;

    private AdmobAdClientProxy adClient;
    public HomeRewardAdConfig config;
    /**
     * Set by the close listener and cleared by the dismissal callback, which shows the success
     * toast only while it is set; the singleton shares it across shows.
     */
    private boolean rewarded = false;
    private HomeRewardAdPresenter() {
        // Here only the DEBUG flag selects the debug key; a missing remote object or section falls
        // back to createDefault.
        RemoteAdConfig remoteConfig = ConfigManager.getInstance().getObject(BuildFlags.DEBUG ?
                "debug_ad_config_v1_0_8" : "RELEASE_AD_CONFIG_V_1_0_8", RemoteAdConfig.class);
        if (remoteConfig != null) {
            config = remoteConfig.getHomeRewardAdConfig();
        }
        if (config == null) {
            config = HomeRewardAdConfig.createDefault();
        }
    }

    public static HomeRewardAdPresenter getInstance() {
        if (instance == null) {
            instance = new HomeRewardAdPresenter();
        }
        return instance;
    }

    /**
     * 判断是否在"首次安装冷却时间"内
     */
    private boolean isWithinCooldown() {
        // For example, with a 24-hour protection window, an install 5 hours ago gives 5h < 24h, so
        // this returns true and isOpen returns false. Math.abs also counts an install time in the
        // future as recent.
        long firstInstallTime = PackageInfoUtils.getFirstInstallTime(AppContextHolder.getContext(), AppContextHolder.getContext().getPackageName());
        long now = System.currentTimeMillis();
        // 检查当前时间和安装时间的差值是否小于冷却时间
        return Math.abs(now - firstInstallTime) < config.getHourNewUserProtectionMillis();
    }

    @Override
    public void loadAd(AdLoadListener onAdLoadedListener) {
        ensureAdClient();
        if (adClient != null) {
            // A load already in progress is reported to the caller as loaded immediately, and no
            // new listener is set.
            if (adClient.isLoading()) {
                if (onAdLoadedListener != null) {
                    onAdLoadedListener.onAdLoaded();
                }
                return;
            }
            // Only forwards load results; nothing is shown when this load completes, and no
            // request events are reported.
            adClient.setAdListener(new AdLoadListener() {
                @Override
                public void onAdImpression() {
                    AdListenerUtils.detachListener(this);
                }

                @Override
                public void onAdRevenue(AdRevenueInfo revenue) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("result_platform", revenue.getPlatform());
                    map.put("display_type", "1");
                    // Revenue is reported under placement home_reward, without the template and
                    // trace ids.
                    map.put("placement", "home_reward");
                    map.put("adValue", revenue.getAdValue());
                    map.put("currencyCode", revenue.getCurrencyCode());
                    map.put("precisionType", revenue.getPrecisionType());
                    map.put("response_ad_id", revenue.getResponseAdId());
                    UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue", map);
                }

                @Override
                public void onAdClicked() {
                    AdListenerUtils.attachListener(this);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (onAdLoadedListener != null) {
                        onAdLoadedListener.onAdFailedToLoad(errorCode);
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (onAdLoadedListener != null) {
                        onAdLoadedListener.onAdLoaded();
                    }
                }
            });

            adClient.loadAd();
        }
    }

    /**
     * Always returns true. The close listener that grants the reward is set on both the loaded
     * path and the load path.
     */
    @Override
    public boolean showAd(Activity activity, final AdLoadListener onAdLoadedListener, final AdCallback adCallback) {
        ensureAdClient();
        if (adClient.isAdLoaded()) {
            // On close, the expiry becomes now plus the config's effective time, computed from now
            // rather than added to an earlier expiry; for example, an effective time of one hour
            // at time T stores T+3,600,000.
            adClient.setAdCloseListener(new AdCloseListener() {
                @Override
                public void onAdClosed() {
                    rewarded = true;
                    PreferenceUtils.putLong(PRO_DATE_KEY, System.currentTimeMillis() + config.getEffectiveTimeMillis());
                }
            });
            showLoadedAd(activity, adCallback);
            return true;
        } else {
            // Not loaded yet: the listener shows the ad itself when loading completes.
            adClient.setAdListener(new AdLoadListener() {
                @Override
                public void onAdImpression() {
                    AdListenerUtils.detachListener(this);
                }

                @Override
                public void onAdRevenue(AdRevenueInfo revenue) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("result_platform", revenue.getPlatform());
                    map.put("display_type", "1");
                    map.put("placement", "home_reward");
                    map.put("adValue", revenue.getAdValue());
                    map.put("currencyCode", revenue.getCurrencyCode());
                    map.put("precisionType", revenue.getPrecisionType());
                    map.put("response_ad_id", revenue.getResponseAdId());
                    UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue", map);
                }

                @Override
                public void onAdClicked() {
                    AdListenerUtils.attachListener(this);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // A failed load shows the watermark-removal-failed toast before the error is
                    // forwarded.
                    ToastUtils.showToastMessage(AppContextHolder.getContext(),AppContextHolder.getContext().getString(R.string.str_watermark_remove_failed));
                    if (onAdLoadedListener != null) {
                        onAdLoadedListener.onAdFailedToLoad(errorCode);
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (onAdLoadedListener != null) {
                        onAdLoadedListener.onAdLoaded();
                    }
                    // Shown on arrival only if the activity is still alive.
                    if (activity != null && !activity.isFinishing()) {
                        showLoadedAd(activity, adCallback);
                    }
                }
            });
            // Set before the load starts, so the reward listener is in place by the time the ad
            // shows.
            adClient.setAdCloseListener(new AdCloseListener() {
                @Override
                public void onAdClosed() {
                    rewarded = true;
                    PreferenceUtils.putLong(PRO_DATE_KEY, System.currentTimeMillis() + config.getEffectiveTimeMillis());
                }
            });
            adClient.loadAdWithRetry(false);
            return true;
        }
    }

    @Override
    public String getAdId() {
        // Returns the config's notice text, or an empty string when config is null.
        if (config == null) {
            return "";
        }
        return config.getNoticeText();
    }

    @Override
    public boolean isVip() {
        // A pro user from the pay service counts at once. Otherwise the reward counts only while
        // the feature is open and the stored expiry is in the future; with no stored value, the
        // default 0 makes the comparison false.
        boolean isPro = ModuleServiceMgr.getService(IModulePayService.class) != null &&
                ModuleServiceMgr.getService(IModulePayService.class).isPro();
        if (isPro) {
            return true;
        }
        return config != null && config.isOpen() &&
                System.currentTimeMillis() < PreferenceUtils.getLong(PRO_DATE_KEY, 0L);
    }


    public void ensureAdClient() {
        if (adClient == null) {
            adClient = new AdmobAdClientProxy(AppContextHolder.getContext(), Vendor.ADMOB);
            // Created once; later calls reuse this proxy and its unit id.
            adClient.setAdId(adUnitId);
        }
    }

    @Override
    public boolean isOpen() {
        if (config == null) {
            return false;
        }
        // Stays closed during the new-user cooldown even when the config is open.
        return config.isOpen() && !isWithinCooldown();
    }

    /**
     * 展示广告
     *
     * @param activity
     * @return
     */
    public boolean showLoadedAd(Activity activity, final AdCallback adCallback) {
        ensureAdClient();
        // Returns false without showing when the activity is finishing; activity must be non-null,
        // since isFinishing is called on it without a check.
        if (activity.isFinishing()) {
            return false;
        }
        adClient.setAdCallback(new AdCallback() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adCallback != null) {
                    adCallback.onAdLoaded();
                }
            }

            @Override
            public void onAdDismissed() {
                super.onAdDismissed();
                if (adCallback != null) {
                    adCallback.onAdDismissed();
                }
                // The flag is consumed here, so the toast appears only when a close has set it
                // since the last dismissal.
                if (rewarded) {
                    rewarded = false;
                    ToastUtils.showToastMessage(AppContextHolder.getContext(),
                            AppContextHolder.getContext().getString(R.string.str_home_reward_ad_success));
                }
            }

            @Override
            public void onAdShown() {
                super.onAdShown();
                if (adCallback != null) {
                    adCallback.onAdShown();
                }
            }
        });
        adClient.showAd(activity);
        // True only means showAd was called on the client, not that the ad was displayed.
        return true;
    }
}
