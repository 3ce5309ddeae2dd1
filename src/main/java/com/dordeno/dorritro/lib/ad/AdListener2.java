package com.dordeno.dorritro.lib.ad;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.nativead.NativeAd;

import org.jetbrains.annotations.NotNull;

/**
 * A class with empty default bodies rather than an interface, so a listener overrides only the
 * events it needs.
 */
public class AdListener2 {
    /**
     * Called when the ad failed to load, with an {@code errorCode}.
     */
    public void onAdFailed(int errorCode){}

    /**
     * Called when an Admob ad view has been loaded.
     */
    public void onAdViewLoaded(@NotNull AdManagerAdView adView){}

    /**
     * Called when an Admob native ad has been loaded.
     */
    public void onNativeAdLoaded(@NotNull NativeAd nativeAd) {
    }

    /**
     * Called when the ad is opened.
     */
    public void onAdOpened(){}

    /**
     * Called when the ad is closed.
     */
    public void onAdClosed(){}

    /**
     * Called when an ad is clicked.
     */
    public void onAdClicked() {}
}
