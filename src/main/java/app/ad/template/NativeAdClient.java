/*
 * Loads AdMob native ads and reports their lifecycle as key-value behavior events. loadNativeAd
 * sets up the ad keys under "UnifiedNativeAdClient" plus the position, then builds an AdLoader for
 * the current key. Its AdListener callbacks report request start, success, failure and clicks.
 * When an ad arrives, handleNativeAdLoaded attaches a paid-event listener that records impression
 * revenue, hands the ad to the caller's listener and reports a show. Every event carries
 * logFromParam, which marks where the ad was placed.
 */
package app.ad.template;

import android.app.Activity;
import android.content.Context;

import appcontext.AppContextHolder;
import app.adclient.vendor.AdClient;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.dordeno.dorritro.lib.ad.AdmobKeyEntity;
import com.dordeno.dorritro.lib.ad.revenue.AdRevenueCalculator;

import java.util.HashMap;

import adclient.ImpressionRevenue;
import app.ad.util.AdNetworkResolver;
import app.apk.UserBehaviorStats;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Loads AdMob native ads and reports request, click, show and impression revenue events.
 */
public final class NativeAdClient extends AdClient {

    /**
     * Exposed through getContext; reportNativeAdClick and reportNativeAdRequest log with it, while
     * reportNativeAdShow and the revenue event use AppContextHolder.getContext().
     */
    @NotNull
    private final Context context;

    /**
     * Nullable key entity, handed to initAdKeys on each loadNativeAd call.
     */
    @Nullable
    private final AdmobKeyEntity key;

    /**
     * Sent as "from" in the request, click and show events, and as "placement" in the revenue
     * event.
     */
    @NotNull
    private final String logFromParam;

    public interface NativeAdListener {
        void onNativeAdEvent();

        void onNativeAdLoaded(@NotNull NativeAd nativeAd);
    }


    /**
     * Static bridge that lets the anonymous AdListener reach the private click report.
     */
    public static final void notifyNativeAdClick(NativeAdClient client) {
        client.reportNativeAdClick();
    }

    /**
     * Static bridge for reporting a request result that carries an error code, used for load
     * failures.
     */
    public static final void notifyNativeAdRequest(NativeAdClient client, String action, Integer errorCode) {
        client.reportNativeAdRequest(action, errorCode);
    }

    // Fills in the default error code when bit 2 of the mask is set
    public static void reportNativeAdRequestDefault(NativeAdClient client, String action, Integer errorCode, int mask, Object marker) {
        // Both callers pass mask 2, so the error code is dropped and the event has no errorCode
        // key.
        if ((mask & 2) != 0) {
            errorCode = null;
        }
        client.reportNativeAdRequest(action, errorCode);
    }

    /**
     * Both loadNativeAd and this method use the same name, for example "UnifiedNativeAdClient1"
     * for position 1, when setting up the keys and the hash code. If there is no current key or it
     * is empty, nothing is loaded and no event is sent.
     */
    private final void loadNativeAdByRetry(int position, NativeAdListener nativeAdListener) {
        setAdClientHashCode("UnifiedNativeAdClient" + position);
        String adKey = getCurrentAdKey();
        if (!(adKey == null || adKey.length() == 0)) {
            AdLoader adLoader = new AdLoader.Builder(this.context, adKey).forNativeAd(nativeAd -> handleNativeAdLoaded(nativeAdListener, this, nativeAd)).withAdListener(new AdListener() {

                @Override
                public void onAdClicked() {
                    NativeAdClient.notifyNativeAdClick(NativeAdClient.this);
                }

                @Override
                public void onAdFailedToLoad(@NotNull LoadAdError loadAdError) {
                    // The numeric load error code is stored in the event as a decimal string.
                    NativeAdClient.notifyNativeAdRequest(NativeAdClient.this, "fail", Integer.valueOf(loadAdError.getCode()));
                }

                @Override
                public void onAdLoaded() {
                    NativeAdClient.reportNativeAdRequestDefault(NativeAdClient.this, "success", null, 2, null);
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder().setReturnUrlsForImageAssets(false).setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).setMediaAspectRatio(3).build()).build();
            // Reports "start" before loadAd, so the start event comes before the success or fail
            // event that the callbacks send.
            reportNativeAdRequestDefault(this, "start", null, 2, null);
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    private final void reportNativeAdClick() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ad_source", "admob");
        hashMap.put("ad_format", "native");
        hashMap.put("from", this.logFromParam);
        UserBehaviorStats.getUserBehaviorService().onKVEvent(this.context, "Ad_Click", hashMap);
    }

    /**
     * Builds the "Ad_Request" event with the action given. The errorCode entry is added only when
     * a code is present.
     */
    private final void reportNativeAdRequest(String action, Integer errorCode) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ad_source", "admob");
        hashMap.put("from", this.logFromParam);
        hashMap.put("ad_format", "native");
        hashMap.put("action", action);
        if (errorCode != null) {
            hashMap.put("errorCode", String.valueOf(errorCode.intValue()));
        }
        UserBehaviorStats.getUserBehaviorService().onKVEvent(this.context, "Ad_Request", hashMap);
    }

    /**
     * Unlike the request and click reports, this one logs through AppContextHolder's context, not
     * the field.
     */
    private final void reportNativeAdShow() {
        HashMap<String, String> hashMap = new HashMap<>(4);
        hashMap.put("ad_source", "admob");
        hashMap.put("ad_format", "native");
        hashMap.put("from", this.logFromParam);
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Play", hashMap);
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    @Nullable
    public final AdmobKeyEntity getKey() {
        return this.key;
    }

    @NotNull
    public final String getLogFromParam() {
        return this.logFromParam;
    }

    @Override
    public boolean isAdLoaded() {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void loadAd() {
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void showAd(@Nullable Activity activity) {
    }

    /**
     * Runs when an ad is delivered. The paid-event listener is attached before the ad reaches the
     * caller, so revenue from the first impression is captured. Then "Ad_Play" is reported.
     */
    private static final void handleNativeAdLoaded(final NativeAdListener nativeAdListener, final NativeAdClient client, NativeAd nativeAd) {
        nativeAd.setOnPaidEventListener(new OnPaidEventListener() {
            public final void onPaidEvent(@NotNull AdValue adValue) {
                // Fills an ImpressionRevenue from the ad value and response info, passes it to
                // AdRevenueCalculator, then logs the same data as "Ad_Impression_Revenue".
                ImpressionRevenue impressionRevenue = new ImpressionRevenue();
                impressionRevenue.setPlatform(AdNetworkResolver.Companion.getAdapterTypeId(nativeAd.getResponseInfo()));
                impressionRevenue.setAdValueMicros(adValue.getValueMicros());
                impressionRevenue.setCurrencyCode(adValue.getCurrencyCode());
                impressionRevenue.setPrecisionType(adValue.getPrecisionType());
                ResponseInfo responseInfo = nativeAd.getResponseInfo();
                // If the ad has no response info, the response id is stored as null.
                impressionRevenue.setRespoAdId(responseInfo == null ? null : responseInfo.getResponseId());
                new AdRevenueCalculator().handleTotalAdRevenue(impressionRevenue);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("result_platform", impressionRevenue.getPlatform());
                hashMap.put("display_type", "0");
                hashMap.put("placement", client.getLogFromParam());
                hashMap.put("adValue", impressionRevenue.formatAdValue());
                hashMap.put("currencyCode", impressionRevenue.getCurrencyCode());
                hashMap.put("precisionType", impressionRevenue.getPrecisionType());
                hashMap.put("response_ad_id", impressionRevenue.getRespoAdId());
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue", hashMap);
            }
        });
        nativeAdListener.onNativeAdLoaded(nativeAd);
        client.reportNativeAdShow();
    }

    /**
     * Key setup must run before the load, because loadNativeAdByRetry reads getCurrentAdKey from
     * the base client. Each call repeats the setup with the current key entity.
     */
    public final void loadNativeAd(int position, @NotNull NativeAdListener nativeAdListener) {
        initAdKeys("UnifiedNativeAdClient" + position, this.key);
        loadNativeAdByRetry(position, nativeAdListener);
    }

    public NativeAdClient(@NotNull Context context, @Nullable AdmobKeyEntity key, @NotNull String logFromParam) {
        this.context = context;
        this.key = key;
        this.logFromParam = logFromParam;
    }
}
