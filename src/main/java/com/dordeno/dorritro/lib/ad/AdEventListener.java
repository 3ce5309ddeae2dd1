/*
 * Callback for two ad events: a loaded Google Mobile Ads AdManagerAdView, and a paid event
 * carrying the SDK's AdValue with the app's AdRevenueInfo.
 */
package com.dordeno.dorritro.lib.ad;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import org.jetbrains.annotations.NotNull;

public interface AdEventListener {
    void onAdViewLoaded(@NotNull AdManagerAdView adView);

    void onPaidEvent(@NotNull AdValue adValue, @NotNull AdRevenueInfo adImpressionRevenue);
}
