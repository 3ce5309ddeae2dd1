/*
 * Sends ad revenue analytics events as string key-value maps. Each public method packs its values
 * into a Bundle, turns it into a string map with toStringMap, and passes it with an event name to
 * onKVEvent on the IBaseDeviceClassService found through ModuleServiceMgr. When that lookup
 * returns null, the event is dropped without error. The class keeps no mutable state, and callers
 * use the INSTANCE singleton.
 */
package app.ad.revenue;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import adclient.ImpressionRevenue;

import logging.Logger;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.IBaseDeviceClassService;

import java.math.BigDecimal;
import java.util.HashMap;

import kotlin.Metadata;
import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdRevenueReporter {
    @NotNull
    private static final String AD_IMPRESSION_REVENUE_EVENT = "Ad_Impression_Revenue";
    @NotNull
    public static final AdRevenueReporter INSTANCE = new AdRevenueReporter();
    @NotNull
    private static final String TOTAL_ADS_REVENUE_EVENT = "Total_Ads_Revenue_001";

    private AdRevenueReporter() {
    }

    // Converts the bundle into a string map for the event service; doubles go through BigDecimal.
    private final HashMap<String, String> toStringMap(Bundle bundle) {
        HashMap<String, String> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Double) {
                // String.valueOf gives Java's shortest double text, and BigDecimal prints it
                // without an exponent, so 1.0E-4 becomes "0.00010".
                map.put(key, new BigDecimal(String.valueOf(((Number) value).doubleValue())).toString());
            } else {
                // Every other value goes through String.valueOf, including strings and nulls, so a
                // null currency code is sent as the text "null".
                map.put(key, String.valueOf(value));
            }
        }
        return map;
    }

    public final void reportImpressionRevenue(@Nullable ImpressionRevenue revenueInfo, int adPos) {
        // A null revenue record sends nothing.
        if (revenueInfo != null) {
            // The ad value and the currency code are each sent twice, under adValue/value and
            // currencyCode/currency, and adPos is sent as placement.
            Bundle eventParams = BundleKt.bundleOf(new Pair("display_type", String.valueOf(revenueInfo.getDisplayType())), new Pair("placement", String.valueOf(adPos)), new Pair("result_platform", String.valueOf(revenueInfo.getResultPlatform())), new Pair("adValue", revenueInfo.getAdValue()), new Pair("currencyCode", revenueInfo.getCurrencyCode()), new Pair("response_ad_id", revenueInfo.getResponseAdId()), new Pair("value", revenueInfo.getAdValue()), new Pair("currency", revenueInfo.getCurrencyCode()), new Pair("precisionType", String.valueOf(revenueInfo.getPrecisionType())));
            IBaseDeviceClassService iBaseDeviceClassService = ModuleServiceMgr.getService(IBaseDeviceClassService.class);
            if (iBaseDeviceClassService != null) {
                iBaseDeviceClassService.onKVEvent(AD_IMPRESSION_REVENUE_EVENT, INSTANCE.toStringMap(eventParams));
            }
        }
    }

    // Indexes 0..3 pick the Top50..Top20 event, any other index the Top10 event.
    @NotNull
    public final String reportAdLtvEvent(int index, double threshold) {
        // The threshold is always reported in USD, whatever the index.
        Bundle eventParams = BundleKt.bundleOf(new Pair("value", threshold), new Pair("currency", "USD"));
        String eventName = index != 0 ? index != 1 ? index != 2 ? index != 3 ? "AdLTV_OneDay_Top10Percent" : "AdLTV_OneDay_Top20Percent" : "AdLTV_OneDay_Top30Percent" : "AdLTV_OneDay_Top40Percent" : "AdLTV_OneDay_Top50Percent";
        Logger.log("onEvent [" + eventName + "] = " + new BigDecimal(String.valueOf(threshold)));
        IBaseDeviceClassService iBaseDeviceClassService = ModuleServiceMgr.getService(IBaseDeviceClassService.class);
        if (iBaseDeviceClassService != null) {
            iBaseDeviceClassService.onKVEvent(eventName, toStringMap(eventParams));
        }
        // The event name is returned even when no service was found and nothing was sent.
        return eventName;
    }

    public final void reportTotalAdsRevenue(double taichiTroasCache) {
        // Same shape as the LTV event: the value as a double with a fixed USD currency, sent under
        // the Total_Ads_Revenue_001 name.
        Bundle eventParams = BundleKt.bundleOf(new Pair("value", taichiTroasCache), new Pair("currency", "USD"));
        Logger.log("onEvent [Total_Ads_Revenue_001] = " + new BigDecimal(String.valueOf(taichiTroasCache)));
        IBaseDeviceClassService iBaseDeviceClassService = ModuleServiceMgr.getService(IBaseDeviceClassService.class);
        if (iBaseDeviceClassService != null) {
            iBaseDeviceClassService.onKVEvent(TOTAL_ADS_REVENUE_EVENT, INSTANCE.toStringMap(eventParams));
        }
    }
}
