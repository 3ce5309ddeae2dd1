/*
 * Decides whether the share page may show an interstitial ad, and drives loading it, showing it
 * and counting it. The constructor first restores today's displayed count from preferences, then
 * loads SharePageAdConfig from remote config or a default, and then creates the ad client from the
 * config's ad id list. loadInterstitial requests an ad and sets isAdLoaded through its listener.
 * shouldShowSharePageAd applies new-user protection, the config switch, the ad-free unlock and the
 * daily cap. showAd hands a loaded ad to the client, whose onAdClicked callback increments and
 * persists the count and time. lastAdClosedMillis is static and feeds isAdClosedRecently.
 */
package com.garvotia.mast.studio;

import android.app.Activity;

import com.privatra.dorritro.library.commonutils.AppConfig;
import commonutils.file.PackageInfoUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.dordeno.dorritro.ad.HomeRewardAdPresenterHelperImpl;
import com.dordeno.dorritro.ad.SubscriptionAdHelper;
import com.dordeno.dorritro.config.AdConfigs;
import com.dordeno.dorritro.config.SharePageAdConfig;
import com.dordeno.dorritro.lib.ad.AdIds;
import com.dordeno.dorritro.lib.ad.AdListener2;
import com.dordeno.dorritro.lib.ad.AdLoadListener;
import com.dordeno.dorritro.lib.ad.AdRevenueInfo;
import com.dordeno.dorritro.lib.ad.MultiVendorClientProxy;
import com.dordeno.dorritro.lib.ad.Vendor;
import app.apk.UserBehaviorStats;
import com.dordeno.dorritro.utils.NumberUtils;

import appcontext.AppContextHolder;
import logging.Logger;
import remoteconfig.ConfigManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SharePageAdHelper {
    /**
     * These preference keys carry state across helper instances: the count for the current day and
     * the time of the last counted ad.
     */
    public static final String KEY_LAST_AD_MILLIS = "SP_KEY_LAST_SHARE_PAGE_AD_MILLIS";
    public static final String KEY_AD_COUNT_DISPLAYED = "SP_KEY_SHARE_PAGE_AD_COUNT_DISPLAYED";

    public static final String TAG = "AdMobHelper";
    /**
     * Read from KEY_LAST_AD_MILLIS in validateDate, and set again each time an ad is counted.
     */
    public long mLastAdMillis = 0;
    /**
     * Stays 0 when the stored time is not today.
     */
    public int mAdCountDisplayed = 0;
    /**
     * Not null once the constructor finishes, because loadAdConfig falls back to
     * SharePageAdConfig.create().
     */
    public SharePageAdConfig mConfig = null;
    public MultiVendorClientProxy admobAd;
    /**
     * Set to true by the load callback; showAd does nothing unless it is true.
     */
    public boolean isAdLoaded = false;

    public SharePageAdHelper() {
        // loadAdConfig must run before the mConfig.getAdmobKeyList call below, which needs mConfig
        // to be set.
        validateDate();
        loadAdConfig();
        if (admobAd == null) {
            admobAd = new MultiVendorClientProxy(AppContextHolder.getContext(), Vendor.ADMOB);
            // The fallback id handed to getAdmobKeyList is chosen by the same debug and test-mode
            // check that loadAdConfig uses.
            admobAd.setAdIdList("sharePageAdConfig", mConfig.getAdmobKeyList(!AppConfig.isDebugMode && !AppConfig.sTestMode ? "ca-app-pub-0000000000000000/0000000000" : "ca-app-pub-3940256099942544/8691691433"));
        }
    }

    private void loadAdConfig() {
        // When neither debug mode nor test mode is on, the release config key is read; otherwise
        // the debug key is read.
        AdConfigs adConfigs = ConfigManager.getInstance().getConfig(!AppConfig.isDebugMode && !AppConfig.sTestMode ? "RELEASE_AD_CONFIG_V_1_0_8" : "debug_ad_config_v1_0_8", AdConfigs.class);
        if (null != adConfigs) {
            mConfig = adConfigs.getSharePageAdConfig();
        }
        // Covers both a missing AdConfigs and one whose share page section is null.
        if (mConfig == null) {
            mConfig = SharePageAdConfig.create(); //创建默认配置
        }
    }

    public void loadInterstitial(final Activity activity, final AdLoadListener adLoadListener) {
        // Each request logs an Ad_Request "start" event. The listener then logs success or failure
        // with the same ad_source, ad_format and from values.
        HashMap<String, String> map = new HashMap<>();
        final String adChannel = mConfig.getAdChannelForUserBehavior();
        map.put("ad_source", adChannel);
        map.put("ad_format", "Interstitial");
        map.put("from", "back_template");
        map.put("action", "start");
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", map);
        // Weak references stop the asynchronous callback from keeping the helper or activity
        // alive; if either is gone, the loaded flag is not set.
        final WeakReference<SharePageAdHelper> weakHelper = new WeakReference<>(this);
        final WeakReference<Activity> rActivity = new WeakReference<>(activity);
        // The listener is installed before requestAd so the result of this request reaches it.
        admobAd.setAdLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                HashMap<String, String> map = new HashMap<>();
                map.put("action", "success");
                map.put("ad_source", adChannel);
                map.put("ad_format", "Interstitial");
                map.put("from", "back_template");
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", map);
                map = new HashMap<>();
                map.put("state", "success");
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Back_Template_Ad_Request_V_1_0_0", map);
                // The caller is told of the load before the activity check, so it hears about it
                // even when the activity is finishing; the flag is set only while the activity is
                // live.
                if (adLoadListener != null) {
                    adLoadListener.onAdLoaded();
                }
                if (rActivity.get() == null || rActivity.get().isFinishing())
                    return;
                SharePageAdHelper helper = weakHelper.get();
                if (helper != null) {
                    setAdLoaded(helper, true);
                }

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Logger.debug(TAG, "AD: onAdFailedToLoad = " + errorCode);
                HashMap<String, String> map = new HashMap<>();
                map.put("action", "failed");
                map.put("ad_source", adChannel);
                map.put("ad_format", "Interstitial");
                map.put("from", "back_template");
                map.put("errorCode", String.valueOf(errorCode));
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Request", map);
                map = new HashMap<>();
                map.put("state", "fail");
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Back_Template_Ad_Request_V_1_0_0", map);
                // A failure leaves isAdLoaded as it was.
                if (adLoadListener != null) {
                    adLoadListener.onAdFailedToLoad(errorCode);
                }
            }

            @Override
            public void onReward(AdRevenueInfo adRevenueInfo) {

                HashMap<String, String> map = new HashMap<>();
                map.put("result_platform", adRevenueInfo.getPlatform());
                map.put("display_type", "2");
                map.put("placement", "back_template");
                map.put("adValue", adRevenueInfo.getAdValue());
                map.put("value", adRevenueInfo.getAdValue());
                map.put("currencyCode", adRevenueInfo.getCurrencyCode());
                map.put("precisionType", adRevenueInfo.getPrecisionType());
                map.put("response_ad_id", adRevenueInfo.getResponseAdId());
                map.put("template_id", AdIds.admobId);
                map.put("traceId", AdIds.fbanId);
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue", map);
            }
        });
        admobAd.requestAd(false);
    }

    public boolean isAdClosedRecently() {
        // Math.abs also counts a close time in the future. For example, a close at 10,000 and a
        // current time of 12,500 give 2,500, which is under 3,000, so true; at 13,000 the result
        // is false. With lastAdClosedMillis still 0 the result is false.
        return Math.abs(System.currentTimeMillis() - lastAdClosedMillis) < 3000;
    }

    /**
     * Static, so a close seen through any instance affects isAdClosedRecently on all of them.
     */
    public static long lastAdClosedMillis;
    private void validateDate() {
        //校验日期是否改变，如果改变了，重置条数
        mLastAdMillis = PreferenceUtils.getLong(AppContextHolder.getContext(), KEY_LAST_AD_MILLIS, 0);
        // A stored time of 0, meaning no ad has been counted yet, is not today, so the stored
        // count is removed and mAdCountDisplayed keeps its initial 0.
        if (NumberUtils.isToday(mLastAdMillis)) {
            Logger.info(TAG, "[validateDate] is today: " + mLastAdMillis);
            mAdCountDisplayed = PreferenceUtils.getInt(AppContextHolder.getContext(), KEY_AD_COUNT_DISPLAYED, 0);
        } else {
            Logger.info(TAG, "[validateDate] is not today " + mLastAdMillis);
            PreferenceUtils.remove(AppContextHolder.getContext(), KEY_AD_COUNT_DISPLAYED);
        }
    }

    public boolean isAdLoaded() {
        return isAdLoaded;
    }

    /**
     * Static so that the listener can set the flag on the weakly held helper; returns the value it
     * set.
     */
    public static boolean setAdLoaded(SharePageAdHelper helper, boolean adLoaded) {
        helper.isAdLoaded = adLoaded;
        return adLoaded;
    }

    //是否是新用户保护（true：新用户；false：旧用户）
    private boolean isNewUser(int hoursProtection) {
        // Reads the package's first install time and asks NumberUtils.hasPassedHours whether
        // hoursProtection hours have passed since then.
        long first = PackageInfoUtils.getFirstInstallTime(AppContextHolder.getContext(), AppContextHolder.getContext().getPackageName());
        boolean oldUser = NumberUtils.hasPassedHours(first, hoursProtection);
        Logger.info(TAG, "[isNewUser] first: " + first + " isNewUser: " + !oldUser);
        return !oldUser;
    }

    public boolean shouldShowSharePageAd() {
        // These log lines call isNewUser too, so the install time is read again by the check
        // below.
        Logger.info(TAG, "[shouldShowSharePageAd] isOldUser(" + mConfig.getHourNewUserProtection() + "): " + (!isNewUser(mConfig.getHourNewUserProtection())));
        Logger.info(TAG, "[shouldShowSharePageAd] config.isOpen(): " + mConfig.isOpen());
        Logger.info(TAG, "[shouldShowSharePageAd] HomeRewardAdPresenterHelperImpl.getInstance().isUnlocked(): " + HomeRewardAdPresenterHelperImpl.getInstance().isUnlocked());
        Logger.info(TAG, "[shouldShowSharePageAd] mAdCountDisplayed=" + mAdCountDisplayed + ",mMaxAdCountDisplayed=" + mConfig.getMaxAdDisplayed());

        // Checks run in order, and the first one that fails returns false; the result is true only
        // when all four pass.
        if (isNewUser(mConfig.getHourNewUserProtection())) { //新用户保护
            return false;
        }

        if (!mConfig.isOpen()) { //配置开关
            return false;
        }

        if (HomeRewardAdPresenterHelperImpl.getInstance().isUnlocked()) { //免广告用户
            return false;
        }

        // With a maximum of 3, a count of 2 passes and a count of 3 returns false; a maximum of 0
        // blocks every ad.
        if (mAdCountDisplayed >= mConfig.getMaxAdDisplayed()) { //已达每日广告展示次数
            return false;
        }
        return true;
    }

    public boolean showAd(final Activity activity, final AdListener2 adListener) {
        // The method returns true whether or not the client is reached, so only the adListener
        // callbacks tell the caller what happened.
        if (activity.isFinishing() || !isAdLoaded) {
            return true;
        }
        final WeakReference<SharePageAdHelper> weakHelper = new WeakReference<>(this);
        final String adChannel = mConfig.getAdChannelForUserBehavior();
        admobAd.setAdListener(new AdListener2() {
            @Override
            public void onAdClosed() {
                // The close time is stored before the event is forwarded, so a caller checking
                // isAdClosedRecently from its own onAdClosed sees the new time.
                setLastAdClosedMillis(System.currentTimeMillis());
                super.onAdClosed();
                Logger.debug(TAG, "AD: onAdClosed");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Logger.debug(TAG, "AD: onAdClicked");
                if (adListener != null) {
                    adListener.onAdOpened();
                }
                // Opening the ad logs the Ad_Click events.
                HashMap<String, String> map = new HashMap<>(4);
                map.put("ad_source", adChannel);
                map.put("ad_format", "Interstitial");
                map.put("from", "back_template");
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Click", map);
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Back_Template_Ad_Click_V_1_0_0", new HashMap<String, String>());
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Logger.debug(TAG, "AD: onAdOpened");
                // The count and time are persisted only when the ad shows (the client reports that
                // as onAdClicked). If the helper has been collected, nothing is saved.
                SharePageAdHelper helper = weakHelper.get();
                if (helper != null) {
                    // incrementAdCount returns the new value, and that value is stored; a count of
                    // 2 becomes 3 and 3 is written. The time is stored next so that validateDate
                    // restores the count only on the same day.
                    PreferenceUtils.putInt(AppContextHolder.getContext(), KEY_AD_COUNT_DISPLAYED, incrementAdCount(helper));
                    setLastAdMillis(helper, System.currentTimeMillis());
                    PreferenceUtils.putLong(AppContextHolder.getContext(), KEY_LAST_AD_MILLIS, getLastAdMillis(helper));
                }
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                HashMap<String, String> map = new HashMap<>(4);
                map.put("ad_source", adChannel);
                map.put("ad_format", "Interstitial");
                map.put("from", "back_template");
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Play", map);
                map = new HashMap<>();
                map.put("state", "success");
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Back_Template_Ad_Exposure_V_1_0_0", map);
                SubscriptionAdHelper.recordInterstitialShown();
            }
        });
        admobAd.showAd(activity);
        Logger.debug(TAG, "AD: call showAd");
        return true;
    }

    /**
     * The pre-increment returns the count after adding one.
     */
    public static int incrementAdCount(SharePageAdHelper helper) {
        return ++helper.mAdCountDisplayed;
    }

    public static long getLastAdMillis(SharePageAdHelper helper) {
        return helper.mLastAdMillis;
    }

    public static long setLastAdMillis(SharePageAdHelper helper, long lastAdMillis) {
        helper.mLastAdMillis = lastAdMillis;
        return lastAdMillis;
    }

    /**
     * Writes the shared static field that isAdClosedRecently reads.
     */
    public static long setLastAdClosedMillis(long millis) {
        lastAdClosedMillis = millis;
        return lastAdClosedMillis;
    }

}
