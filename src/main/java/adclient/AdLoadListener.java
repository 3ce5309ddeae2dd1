/*
 * Receives outcomes from an ad client: loaded, failed with an error code, impression, click and
 * revenue.
 */
package adclient;

import com.dordeno.dorritro.lib.ad.AdRevenueInfo;

public interface AdLoadListener {

    void onAdImpression();

    void onAdRevenue(AdRevenueInfo adRevenue);

    void onAdClicked();

    void onAdFailedToLoad(int errorCode);

    void onAdLoaded();
}
