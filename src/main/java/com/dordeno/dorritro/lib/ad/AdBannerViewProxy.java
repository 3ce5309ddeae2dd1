package com.dordeno.dorritro.lib.ad;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.util.List;

/**
 * One banner slot: loads a banner for the first key of the configured matrix into its ad view,
 * tells the event listener when the view has a banner and passes load results to the ad listener.
 */
public class AdBannerViewProxy {

    private AdManagerAdView adView;
    private final AdEventListener eventListener;
    private AdListener adListener;
    private AdSize adSize;

    public AdBannerViewProxy(Context context, AdEventListener eventListener) {
        this.adView = new AdManagerAdView(context);
        this.eventListener = eventListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        if (adView != null) {
            adView.setAdSizes(adSize);
        }
    }

    public AdManagerAdView getAdView() {
        return adView;
    }

    /** Loads a banner for the first key of keys; from names the placement for the reports. */
    public void load(String from, AdmobKeyEntity keys) {
        if (adView == null) {
            return;
        }
        adView.setAdUnitId(firstKey(keys));
        if (adSize != null) {
            adView.setAdSizes(adSize);
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                eventListener.onAdViewLoaded(adView);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    private static String firstKey(AdmobKeyEntity keys) {
        if (keys != null && keys.keyMatrix != null) {
            for (List<String> row : keys.keyMatrix.values()) {
                if (row != null && !row.isEmpty()) {
                    return row.get(0);
                }
            }
        }
        return "";
    }

    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    public void release() {
        adView = null;
        adListener = null;
    }
}
