/*
 * Loads and shows one AdMob app-open ad at a time and reports load, show and paid-revenue events
 * to the listeners inherited from the base client. loadAd and requestLoad lead to fetchAd, which
 * starts AppOpenAd.load only when no ad is held and no load is running. loadCallback then stores
 * the ad, attaches the paid-event listener and fullScreenCallback, and clears the loading flag.
 * show presents the held ad, and fullScreenCallback drops the reference once the ad appears or
 * fails, so fetchAd must run again before the next show.
 */
package ads.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import app.ad.util.AdNetworkResolver;

import appcontext.AppContextHolder;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.dordeno.dorritro.lib.ad.AdCloseListener;
import com.dordeno.dorritro.lib.ad.AdRevenueInfo;
import com.dordeno.dorritro.lib.ad.revenue.AdRevenueCalculator;

public class AppOpenAdmobClient extends BaseAdClient {
    public static final String TAG = "AppOpenAdmobClient";
    /**
     * The single cached ad; non-null means an ad is ready, and fetchAd skips loading while it is
     * set.
     */
    public AppOpenAd appOpenAd = null;
    public boolean showing = false;
    /**
     * True from the start of fetchAd until loadCallback reports success or failure, or until the
     * ad unit id turns out empty; it keeps a second fetchAd call from starting another load.
     */
    public boolean loading = false;

    public final AppOpenAd.AppOpenAdLoadCallback loadCallback =
            new AppOpenAd.AppOpenAdLoadCallback() {

                /**
                 * Called when an app open ad has loaded.
                 *
                 * @param ad the loaded app open ad.
                 */
                @Override
                public void onAdLoaded(@NonNull @org.jetbrains.annotations.NotNull AppOpenAd ad) {
                    loading = false;
                    AppOpenAdmobClient.this.appOpenAd = ad;

                    // Each paid event becomes an AdRevenueInfo with the network resolved from the
                    // ad's response info, goes to AdRevenueCalculator, and is then passed to the
                    // load listener's onReward.
                    ad.setOnPaidEventListener(adval -> {
                        AdRevenueInfo revenueInfo = new AdRevenueInfo();
                        revenueInfo.setAdSource(String.valueOf(AdNetworkResolver.INSTANCE.getAdPlatform(ad.getResponseInfo())));
                        revenueInfo.setValueMicros(adval.getValueMicros());
                        revenueInfo.setCurrencyCode(adval.getCurrencyCode());
                        revenueInfo.setPrecisionType(adval.getPrecisionType());
                        revenueInfo.setResponseId(ad.getResponseInfo().getResponseId());
                        new AdRevenueCalculator().handleTotalAdRevenue(revenueInfo);
                        if (adLoadListener != null) {
                            adLoadListener.onReward(revenueInfo);
                        }
                    });
                    // Attached here so that show, dismiss and show-failure events update appOpenAd
                    // and showing on this client.
                    ad.setFullScreenContentCallback(fullScreenCallback);

                    if (adLoadListener != null) {
                        adLoadListener.onAdLoaded();
                    }
                }

                /**
                 * Called when an app open ad has failed to load.
                 *
                 * @param loadAdError the error.
                 */
                @Override
                public void onAdFailedToLoad(@NonNull @org.jetbrains.annotations.NotNull LoadAdError loadAdError) {
                    // Handle the error.
                    super.onAdFailedToLoad(loadAdError);
                    new StringBuilder().append("[loadAd] onAppOpenAdFailedToLoad : ").append(loadAdError.toString());
                    loading = false;

                    // handleLoadFailure runs before the listener receives the error code.
                    handleLoadFailure();
                    if (adLoadListener != null) {
                        adLoadListener.onAdFailedToLoad(loadAdError.getCode());
                    }
                }
            };

    /**
     * context is unused. Loads take their context from AppContextHolder.
     */
    public AppOpenAdmobClient(Context context) {
    }


    public final AdRequest buildRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean hasAppOpenAd() {
        return appOpenAd != null;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void show(Activity activity) {
        // Does nothing while an ad is showing or none is loaded, and the caller is not told that
        // the call was skipped.
        if (!showing && hasAppOpenAd()) {
            appOpenAd.show(activity);
        }
    }

    @Override
    public boolean isAdLoaded() {
        return hasAppOpenAd();
    }

    /**
     * Close events reach adShowListener.onAdClosed through fullScreenCallback, so the listener
     * passed here is ignored.
     */
    @Override
    public void setCloseListener(AdCloseListener listener) {
        // Nothing
    }

    @Override
    public void requestLoad(boolean load) {
        // The base class handles the flag first; fetchAd then runs whatever the value of load is,
        // and returns at once if an ad is held or a load is running.
        super.requestLoad(load);
        fetchAd();

    }

    @Override
    public void loadAd() {
        requestLoad(true);
    }

    @Override
    public void fetchAd() {
        if (!hasAppOpenAd() && !isLoading()) {
            // Set before the ad unit id is read and reset if the id is null or empty, so an empty
            // id leaves the client idle and a later call can try again.
            loading = true;
            String adUnit = getAdUnitId();
            if (adUnit == null || adUnit.isEmpty()) {
                loading = false;
                return;
            }
            AdRequest request = buildRequest();

            // Uses the context from AppContextHolder rather than an activity, asks for portrait
            // orientation, and reports through loadCallback.
            AppOpenAd.load(
                    AppContextHolder.getContext(), adUnit, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }
    }

    public FullScreenContentCallback fullScreenCallback =
            new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();

                    // With the ad cleared after dismissal, hasAppOpenAd is false until fetchAd
                    // loads another.
                    AppOpenAdmobClient.this.appOpenAd = null;
                    showing = false;
                    if (AppOpenAdmobClient.this.adShowListener != null) {
                        AppOpenAdmobClient.this.adShowListener.onAdClosed();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    new StringBuilder().append("[showAd] onAdFailedToShowFullScreenContent : ").append(adError.getCode());
                    AppOpenAdmobClient.this.appOpenAd = null;
                    showing = false;
                    if (AppOpenAdmobClient.this.adShowListener != null) {
                        AppOpenAdmobClient.this.adShowListener.onAdFailed(adError.getCode());
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    // The reference is dropped as soon as the ad appears, so isAdLoaded reports
                    // false while it is on screen; showing stays true until dismissal or a show
                    // failure clears it.
                    appOpenAd = null;
                    showing = true;
                    if (AppOpenAdmobClient.this.adShowListener != null) {
                        AppOpenAdmobClient.this.adShowListener.onAdClicked();
                    }
                }
            };

}
