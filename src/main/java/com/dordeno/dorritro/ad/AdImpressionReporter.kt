/*
 * Reports each paid ad impression as an "Ad_Impression_Revenue" key-value event. The event copies
 * the revenue details and adds the placement given to the constructor. The class is abstract, so
 * only a subclass can be used.
 */
package com.dordeno.dorritro.ad

import appcontext.AppContextHolder
import com.google.android.gms.ads.AdValue
import com.dordeno.dorritro.lib.ad.AdEventListener
import com.dordeno.dorritro.lib.ad.AdIds
import com.dordeno.dorritro.lib.ad.AdRevenueInfo
import app.apk.UserBehaviorStats
import java.util.HashMap

abstract class AdImpressionReporter(private val logFromParam: String) : AdEventListener {
    override fun onPaidEvent(adValue: AdValue, adImpressionRevenue: AdRevenueInfo) {
        val adMap: MutableMap<String, String> = HashMap()
        adMap["result_platform"] = adImpressionRevenue.getPlatform()
        adMap["display_type"] = "4"
        adMap["placement"] = logFromParam
        adMap["adValue"] = adImpressionRevenue.getAdValue()
        // The same revenue string is stored under both "adValue" and "value".
        adMap["value"] = adImpressionRevenue.getAdValue()
        adMap["currencyCode"] = adImpressionRevenue.getCurrencyCode()
        adMap["precisionType"] = adImpressionRevenue.getPrecisionType()
        adMap["response_ad_id"] = adImpressionRevenue.getResponseAdId()

        // For "search_banner" the template_id and traceId keys are left out. Every other placement
        // carries the AdIds values under them.
        if (logFromParam != "search_banner") {
            adMap["template_id"] = AdIds.admobId
            adMap["traceId"] = AdIds.fbanId
        }
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Ad_Impression_Revenue", adMap)
    }
}
