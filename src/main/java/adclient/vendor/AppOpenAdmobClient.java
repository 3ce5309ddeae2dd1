/*
 * Loads and shows one Google Mobile Ads app-open ad at a time. fetchAd starts a portrait load only
 * when a non-empty ad id is set. The load callback caches the ad, attaches the paid-event and
 * full-screen callbacks, and notifies the load listener. Each full-screen outcome clears the
 * cache, so a loaded ad is shown at most once.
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
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.dordeno.dorritro.lib.ad.revenue.AdRevenueCalculator;

public class AppOpenAdmobClient extends BaseAdmobClient {
    private static final String TAG = "AppOpenAdmobClient";
    /**
     * Cached ad; it is set in onAdLoaded and cleared on show, dismissal or show failure.
     */
    private AppOpenAd appOpenAd = null;
    /**
     * true only between a successful show and the dismissal; it blocks showAd.
     */
    private boolean showing = false;
    private boolean loading = false;

    @Override
    public boolean isLoading() {
        return this.loading;
    }

    private final AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
        // Builds one revenue record from the paid value and the ad's response info, feeds it to
        // AdRevenueCalculator, then hands the same record to the load listener.
        private void reportRevenue(AppOpenAd adInfo, AdValue value) {
            AdRevenueInfo revenue = new AdRevenueInfo();
            revenue.setAdSource(String.valueOf(AdNetworkResolver.INSTANCE.getAdPlatform(adInfo.getResponseInfo())));
            revenue.setValueMicros(value.getValueMicros());
            revenue.setCurrencyCode(value.getCurrencyCode());
            revenue.setPrecisionType(value.getPrecisionType());
            revenue.setResponseId(adInfo.getResponseInfo().getResponseId());
            new AdRevenueCalculator().handleTotalAdRevenue(revenue);
            if (adLoadListener != null) {
                adLoadListener.onAdRevenue(revenue);
            }
        }

        @Override
        public void onAdLoaded(@NonNull AppOpenAd ad) {
            loading = false;
            appOpenAd = ad;
            // The lambda captures this ad, so revenue still refers to it after appOpenAd has been
            // cleared on show.
            ad.setOnPaidEventListener(value -> reportRevenue(ad, value));
            ad.setFullScreenContentCallback(fullScreenCallback);
            if (adLoadListener != null) {
                adLoadListener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            String error = "[loadAd] onAppOpenAdFailedToLoad : " + loadAdError.toString();
            // Cleared before onLoadFailed and the listener run, so they see a client that is no
            // longer loading.
            loading = false;
            onLoadFailed();
            if (adLoadListener != null) {
                adLoadListener.onAdFailedToLoad(loadAdError.getCode());
            }
        }
    };

    private FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            appOpenAd = null;
            showing = false;
            if (adCallback != null) {
                adCallback.onAdDismissed();
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            String error = "[showAd] onAdFailedToShowFullScreenContent : " + adError.getCode();
            appOpenAd = null;
            showing = false;
            if (adCallback != null) {
                adCallback.onAdFailedToShow(adError.getCode());
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            // The ad is dropped the moment it appears, so isAdLoaded turns false and fetchAd may
            // load the next ad while this one is still on screen.
            appOpenAd = null;
            showing = true;

            if (adCallback != null) {
                adCallback.onAdShown();
            }

        }

        @Override
        public void onAdClicked() {
            if (adCallback != null) {
                adCallback.onAdClicked();
            }
        }
    };

    public AppOpenAdmobClient(Context apContext) {
        super();
    }

    private AdRequest buildRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean hasAd() {
        return appOpenAd != null;
    }

    @Override
    public void showAd(Activity activity) {
        // Returns silently both while an ad is on screen and when nothing is cached; adCallback is
        // not told in either case.
        if (showing) {
            return;
        }
        boolean hasAd = hasAd();
        if (hasAd) {
            appOpenAd.show(activity);
        }
    }

    @Override
    public boolean isAdLoaded() {
        return hasAd();
    }

    @Override
    public void loadAdWithRetry(boolean bootAd) {
        // The superclass step runs first; fetchAd's guards then prevent a second request while a
        // load is running.
        super.loadAdWithRetry(bootAd);
        fetchAd();
    }

    @Override
    public void setAdCloseListener(AdCloseListener adCloseListener) {
        // 关闭Ad时，无监听
    }

    @Override
    public void loadAd() {
        // A plain load is always treated as a boot load.
        loadAdWithRetry(true);
    }

    @Override
    public void fetchAd() {
        // skip while an ad is cached or a load is already running
        if (hasAd() || isLoading()) {
            return;
        }
        loading = true;
        String adId = getAdId();
        // A null or empty id aborts without any listener callback, and loading is reset so a later
        // call can try again.
        if (adId == null || adId.isEmpty()) {
            loading = false;
            return;
        }
        AdRequest request = buildRequest();
        // Uses the context from AppContextHolder; the result arrives later in loadCallback.
        AppOpenAd.load(AppContextHolder.getContext(), adId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }
}
