/*
 * Reports each paid ad event as an "Ad_Impression_Revenue" key-value analytics event, filled from
 * the AdRevenueInfo and tagged with the placement string fixed at construction. Subclasses choose
 * that placement by passing it to the constructor.
 */
package app.ad.template;

import adclient.AdIdConfig;
import adclient.AdRevenueListener;
import com.dordeno.dorritro.lib.ad.AdRevenueInfo;

import app.apk.UserBehaviorStats;

import appcontext.AppContextHolder;

import com.google.android.gms.ads.AdValue;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public abstract class AdRevenueLogger implements AdRevenueListener {
    @NotNull
    private final String logFromParam;

    public AdRevenueLogger(@NotNull String logFromParam) {
        this.logFromParam = logFromParam;
    }

    @Override
    public void onPaidEvent(@NotNull AdValue adValue, @NotNull AdRevenueInfo adImpressionRevenue) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("result_platform", adImpressionRevenue.getPlatform());
        // display_type is always "4" on this path, while the app-open revenue event in
        // AppOpenAdManager sends "5", so the two sources can be told apart in analytics.
        paramMap.put("display_type", "4");
        paramMap.put("placement", logFromParam);
        paramMap.put("adValue", adImpressionRevenue.getAdValue());
        paramMap.put("currencyCode", adImpressionRevenue.getCurrencyCode());
        paramMap.put("precisionType", adImpressionRevenue.getPrecisionType());
        paramMap.put("response_ad_id", adImpressionRevenue.getResponseAdId());
        // Only placements other than "search_banner" get the template_id and traceId keys, filled
        // from the primary and secondary AdIdConfig ids; the search banner event leaves both keys
        // out.
        if (!Intrinsics.areEqual(logFromParam, "search_banner")) {
            paramMap.put("template_id", AdIdConfig.adIdPrimary);
        }
        if (!Intrinsics.areEqual(logFromParam, "search_banner")) {
            paramMap.put("traceId", AdIdConfig.adIdSecondary);
        }
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue", paramMap);
    }
}
