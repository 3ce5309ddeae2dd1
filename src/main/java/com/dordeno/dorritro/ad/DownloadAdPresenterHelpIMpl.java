package com.dordeno.dorritro.ad;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.dordeno.dorritro.lib.ad.AdBannerViewProxy;
import com.dordeno.dorritro.lib.ad.AdListener2;
import com.google.android.gms.ads.admanager.AdManagerAdView;

/**
 * The ad slot of the download progress dialog: loads a banner and hands the loaded view to the
 * dialog's listener; removeAd lets it go.
 */
public class DownloadAdPresenterHelpIMpl {
    private AdBannerViewProxy adProxy;

    public void requestAd(Activity activity, AdListener2 listener) {
        removeAd();
        adProxy = new AdBannerViewProxy(activity, new AdImpressionReporter("download_banner") {
            @Override
            public void onAdViewLoaded(@NonNull AdManagerAdView adView) {
                listener.onAdViewLoaded(adView);
            }
        });
        adProxy.load("download_banner", null);
    }

    public void removeAd() {
        if (adProxy != null) {
            adProxy.onDestroy();
            adProxy.release();
            adProxy = null;
        }
    }
}
