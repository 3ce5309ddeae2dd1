/*
 * Loads and shows one AdMob rewarded ad at a time, using BaseAdClient's ordered ad unit ids and
 * its listener fields. A load starts only when no ad is held and none is in flight. After a
 * failure, handleLoadFailure steps to the next id and tries again. After a success, the paid-event
 * and full-screen callbacks are attached before the load listener is told. Showing or failing to
 * show drops the held ad, and an earned reward is passed to the close listener.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import ads.interstitial.BaseAdClient;
import app.ad.util.AdNetworkResolver;

import appcontext.AppContextHolder;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.dordeno.dorritro.lib.ad.AdRevenueInfo;
import com.dordeno.dorritro.lib.ad.revenue.AdRevenueCalculator;

/**
 * AdMob rewarded ad client: holds at most one loaded rewarded ad, dropped once shown or failed.
 * The close listener hears of an earned reward.
 */
public class AdmobClient extends BaseAdClient {
    /**
     * Set by a successful load and cleared by the first show or show failure; isAdLoaded is true
     * only while it is set.
     */
    private RewardedAd rewardedAd = null;
    /**
     * Stops fetchAd from starting a second load while one is pending.
     */
    private boolean loading = false;

    private final RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull RewardedAd ad) {
            loading = false;
            rewardedAd = ad;
            ad.setOnPaidEventListener(value -> {
                AdRevenueInfo revenueInfo = new AdRevenueInfo();
                // The ad source is whatever AdNetworkResolver finds in the response info, written
                // as a string.
                revenueInfo.setAdSource(String.valueOf(AdNetworkResolver.INSTANCE.getAdPlatform(ad.getResponseInfo())));
                revenueInfo.setValueMicros(value.getValueMicros());
                revenueInfo.setCurrencyCode(value.getCurrencyCode());
                revenueInfo.setPrecisionType(value.getPrecisionType());
                revenueInfo.setResponseId(ad.getResponseInfo().getResponseId());
                // The record goes to AdRevenueCalculator first and then to the load listener's
                // onReward.
                new AdRevenueCalculator().handleTotalAdRevenue(revenueInfo);
                if (adLoadListener != null) {
                    adLoadListener.onReward(revenueInfo);
                }
            });
            ad.setFullScreenContentCallback(fullScreenCallback);
            if (adLoadListener != null) {
                adLoadListener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // Must be false before handleLoadFailure runs, since that may call fetchAd at once,
            // and fetchAd skips any call made while loading is set.
            loading = false;
            handleLoadFailure();
            if (adLoadListener != null) {
                adLoadListener.onAdFailedToLoad(loadAdError.getCode());
            }
        }
    };

    private final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            if (adShowListener != null) {
                adShowListener.onAdClosed();
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // Dropped so that after a failed show isAdLoaded is false and a new load can start.
            rewardedAd = null;
            if (adShowListener != null) {
                adShowListener.onAdFailed(adError.getCode());
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            rewardedAd = null;
            if (adShowListener != null) {
                adShowListener.onAdClicked();
            }
        }
    };

    public AdmobClient(Context context) {
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean isAdLoaded() {
        return rewardedAd != null;
    }

    @Override
    public void show(Activity activity) {
        if (rewardedAd != null) {
            rewardedAd.show(activity, rewardItem -> {
                if (closeListener != null) {
                    closeListener.onAdClose();
                }
            });
        }
    }

    @Override
    public void requestLoad(boolean load) {
        // Rewinds BaseAdClient to the first ad unit id, whatever the flag is, before fetching.
        super.requestLoad(load);
        fetchAd();
    }

    @Override
    public void loadAd() {
        requestLoad(true);
    }

    @Override
    public void fetchAd() {
        if (isAdLoaded() || loading) {
            return;
        }
        String adUnit = getAdUnitId();
        // When no ids are set, or every id has already been tried, the id is null and nothing is
        // loaded.
        if (adUnit == null || adUnit.isEmpty()) {
            return;
        }
        loading = true;
        RewardedAd.load(AppContextHolder.getContext(), adUnit, new AdRequest.Builder().build(), loadCallback);
    }
}
