/*
 * Loads and shows one AdMob rewarded ad at a time, using BaseAdmobClient's list of ad unit ids.
 * fetchAd starts a load only when no ad is held and none is loading. A failed load moves the base
 * class to the next id and fetches again. A loaded ad gets the paid-event and full-screen
 * callbacks before the load listener hears of it. The held ad is dropped once it shows or fails to
 * show, so the next show needs a new load.
 */
package adclient.vendor;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import appcontext.AppContextHolder;

import adclient.AdCloseListener;
import com.dordeno.dorritro.lib.ad.AdRevenueInfo;

import app.ad.util.AdNetworkResolver;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.dordeno.dorritro.lib.ad.revenue.AdRevenueCalculator;

/**
 * AdMob rewarded ad client: holds at most one loaded rewarded ad, dropped once shown or failed.
 * The close listener hears of an earned reward.
 */
public class AdmobClient extends BaseAdmobClient {
    /**
     * Non-null only between a successful load and the ad being shown or failing to show;
     * isAdLoaded reads it.
     */
    private RewardedAd rewardedAd = null;
    /**
     * Blocks a second RewardedAd.load while one is in flight.
     */
    private boolean loading = false;
    private AdCloseListener adCloseListener;

    private final RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull RewardedAd ad) {
            loading = false;
            rewardedAd = ad;
            // Each paid event builds a revenue record from the ad's response info and the value
            // AdMob reports, hands it to AdRevenueCalculator, then to the load listener.
            ad.setOnPaidEventListener(value -> {
                AdRevenueInfo revenue = new AdRevenueInfo();
                revenue.setAdSource(String.valueOf(AdNetworkResolver.INSTANCE.getAdPlatform(ad.getResponseInfo())));
                revenue.setValueMicros(value.getValueMicros());
                revenue.setCurrencyCode(value.getCurrencyCode());
                revenue.setPrecisionType(value.getPrecisionType());
                revenue.setResponseId(ad.getResponseInfo().getResponseId());
                new AdRevenueCalculator().handleTotalAdRevenue(revenue);
                if (adLoadListener != null) {
                    adLoadListener.onAdRevenue(revenue);
                }
            });
            ad.setFullScreenContentCallback(fullScreenCallback);
            if (adLoadListener != null) {
                adLoadListener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // Cleared before onLoadFailed, since that may call fetchAd straight away, and fetchAd
            // returns early while loading is true.
            loading = false;
            onLoadFailed();
            if (adLoadListener != null) {
                adLoadListener.onAdFailedToLoad(loadAdError.getCode());
            }
        }
    };

    private final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            if (adCallback != null) {
                adCallback.onAdDismissed();
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            rewardedAd = null;
            if (adCallback != null) {
                adCallback.onAdFailedToShow(adError.getCode());
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Dropped as soon as the ad shows, because a full-screen AdMob ad is shown only once,
            // so the next showAd needs a fresh load.
            rewardedAd = null;
            if (adCallback != null) {
                adCallback.onAdShown();
            }
        }
    };

    public AdmobClient(Context context) {
        super();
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
    public void showAd(Activity activity) {
        if (rewardedAd != null) {
            // The close listener is told from the reward callback, not from the dismiss callback,
            // so closing without earning the reward never calls onAdClosed.
            rewardedAd.show(activity, rewardItem -> {
                if (adCloseListener != null) {
                    adCloseListener.onAdClosed();
                }
            });
        }
    }

    @Override
    public void loadAdWithRetry(boolean bootAd) {
        // The base class rewinds to the first ad unit id before the fetch; if an ad is already
        // held, nothing is loaded.
        super.loadAdWithRetry(bootAd);
        fetchAd();
    }

    @Override
    public void loadAd() {
        loadAdWithRetry(false);
    }

    @Override
    public void setAdCloseListener(AdCloseListener adCloseListener) {
        this.adCloseListener = adCloseListener;
    }

    @Override
    public void fetchAd() {
        if (isAdLoaded() || loading) {
            return;
        }
        String adId = getAdId();
        if (adId == null || adId.isEmpty()) {
            return;
        }
        loading = true;
        RewardedAd.load(AppContextHolder.getContext(), adId, new AdRequest.Builder().build(), loadCallback);
    }
}
