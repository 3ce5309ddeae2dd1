/*
 * Receives the load events for one splash ad request, logs them as analytics events and forwards
 * load success or failure to the caller's AdLoadListener. On a successful load it shows the ad
 * through SplashAdHelper if the activity is still alive. The ad is shown either at once or after
 * the rest of the minimum wait. Revenue is reported as a separate event using the platform, value
 * and currency from AdRevenueInfo.
 */
package app.ad.splash;

import android.app.Activity;

import adclient.AdCallback;
import adclient.AdListenerUtils;
import adclient.AdLoadListener;
import com.dordeno.dorritro.lib.ad.AdRevenueInfo;
import app.apk.UserBehaviorStats;
import appcontext.AppContextHolder;
import logging.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SplashAdLoadListener implements AdLoadListener {
    public final SplashAdHelper splashAdHelper;
    public final AdLoadListener onAdLoadedListener;
    /**
     * Weak so that a pending load does not keep the activity reachable; onAdLoaded skips the show
     * once the activity has been collected.
     */
    public final WeakReference  activityRef;
    public final long  startLoadTime;
    /**
     * Minimum milliseconds from the start of the load to the show, taken from the adTimeout of
     * requestSplashAd.
     */
    public final long  minShowAdTimeLeft;
    public final AdCallback listener;

    public SplashAdLoadListener(final SplashAdHelper splashAdHelper, final AdLoadListener onAdLoadedListener, final WeakReference activityRef, final long   startLoadTime, final long   minShowAdTimeLeft, final AdCallback listener) {
        this.splashAdHelper = splashAdHelper;
        this.onAdLoadedListener = onAdLoadedListener;
        this.activityRef = activityRef;
        this.startLoadTime = startLoadTime;
        this.minShowAdTimeLeft = minShowAdTimeLeft;
        this.listener = listener;
    }

    @Override
    public void onAdImpression() {
        // An impression detaches this listener through AdListenerUtils, and a click attaches it
        // again.
        AdListenerUtils.detachListener(this);
    }

    @Override
    public void onAdRevenue(AdRevenueInfo revenue) {
        HashMap<String, String> eventParaMap = new HashMap<>();
        eventParaMap.put("result_platform", revenue.getPlatform());
        eventParaMap.put("display_type", "5");
        eventParaMap.put("placement", "splash");
        eventParaMap.put("adValue", revenue.getAdValue());
        eventParaMap.put("currencyCode", revenue.getCurrencyCode());
        eventParaMap.put("precisionType", revenue.getPrecisionType());
        eventParaMap.put("response_ad_id", revenue.getResponseAdId());

        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue", eventParaMap);
    }

    @Override
    public void onAdClicked() {
        AdListenerUtils.attachListener(this);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Logger.debug("AdMobHelper", "AD: onAdFailedToLoad = " + errorCode);
        HashMap<String, String> eventParaMap = new HashMap<>(4);
        eventParaMap.put("ad_source", "admob");
        eventParaMap.put("from", "splash");
        eventParaMap.put("action", "failed");
        eventParaMap.put("ad_format", "openscreen");
        eventParaMap.put("errorCode", String.valueOf(errorCode));
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", eventParaMap);

        // The caller learns of the failure after the event is logged; no retry is made here.
        if (onAdLoadedListener != null) {
            onAdLoadedListener.onAdFailedToLoad(errorCode);
        }
    }

    @Override
    public void onAdLoaded() {

        Logger.debug("AdMobHelper", "AD: onAdLoaded");

        HashMap<String, String> eventParaMap = new HashMap<>(4);
        eventParaMap.put("ad_source", "admob");
        eventParaMap.put("from", "splash");
        eventParaMap.put("ad_format", "openscreen");
        eventParaMap.put("action", "success");
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Request", eventParaMap);

        // The caller hears of the load before the show decision, even if the activity has since
        // finished.
        if (onAdLoadedListener != null) {
            onAdLoadedListener.onAdLoaded();
        }

        Activity activity = (Activity) activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            // For example, with minShowAdTimeLeft 3000 and a 1200 ms load, the else branch posts
            // DelayedShowTask 1800 ms later; a 3500 ms load shows at once.
            long spendTime = System.currentTimeMillis() - startLoadTime;
            Logger.debug("AdMobHelper", "AD: onAdLoaded , spendTime=" + spendTime + " , minShowAdTimeLeft=" + minShowAdTimeLeft);
            // 时间超过
            if (spendTime >= minShowAdTimeLeft) {
                Logger.debug("AdMobHelper", "AD: onAdLoaded , showAd call =");
                splashAdHelper.showSplashAd(activity, listener);
            } else {
                // The delay covers only the remaining part of the wait, so the show lands at about
                // startLoadTime plus minShowAdTimeLeft.
                Logger.debug("AdMobHelper", "AD: onAdLoaded = showAd , delay=" + (minShowAdTimeLeft - spendTime));
                // 等待一段时间正常显示.
                splashAdHelper.mainHandler.postDelayed(new DelayedShowTask(this, activity),
                        minShowAdTimeLeft - spendTime);
            }
        }
    }
}
