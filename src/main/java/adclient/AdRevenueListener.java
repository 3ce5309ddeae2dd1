/*
 * Callbacks for a banner view that has become ready and for a paid event, which arrives together
 * with the revenue record built for that impression.
 */
package adclient;

import com.dordeno.dorritro.lib.ad.AdRevenueInfo;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import androidx.annotation.NonNull;

import kotlin.Metadata;

public interface AdRevenueListener {
    void onAdViewReady(@NonNull AdManagerAdView adView);

    void onPaidEvent(@NonNull AdValue adValue, @NonNull AdRevenueInfo adImpressionRevenue);
}
