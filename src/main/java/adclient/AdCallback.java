/*
 * Base callback whose methods are all empty, so a subclass overrides only the events it needs:
 * load, banner or native load, show, click, dismissal and show failure.
 */
package adclient;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.nativead.NativeAd;

import androidx.annotation.NonNull;

public class AdCallback {
    public void onAdLoaded() {
    }

    public void onAdDismissed() {
    }

    public void onBannerAdLoaded(@NonNull AdManagerAdView adView) {
    }

    public void onNativeAdLoaded(@NonNull NativeAd mNativeAd) {
    }

    public void onAdShown() {
    }

    public void onAdClicked() {
    }

    public void onAdFailedToShow(int errorCode) {
    }
}
