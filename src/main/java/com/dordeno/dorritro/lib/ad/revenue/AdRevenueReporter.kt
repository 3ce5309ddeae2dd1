/*
 * Sends ad revenue as key-value analytics events through the device class service from
 * ModuleServiceMgr. Each public method builds a Bundle, flattens it to strings with bundleToMap
 * and calls onKVEvent. If the service lookup yields null, nothing is sent.
 */
package com.dordeno.dorritro.lib.ad.revenue

import android.os.Bundle
import androidx.core.os.bundleOf
import com.dordeno.dorritro.lib.ad.AdRevenueInfo
import com.dordeno.dorritro.router.ModuleServiceMgr
import com.selterel.garvotia.module.service.IBaseDeviceClassService
import logging.Logger
import java.math.BigDecimal

object AdRevenueReporter {
    private const val EVENT_AD_IMPRESSION_REVENUE = "Ad_Impression_Revenue"
    private const val EVENT_TOTAL_ADS_REVENUE_001 = "Total_Ads_Revenue_001"

    /**
     * Doubles go through BigDecimal so they are written in plain notation, so 1.0E-5 becomes
     * "0.000010". Every other value, null included, is written with a string template.
     */
    private fun bundleToMap(bundle: Bundle): HashMap<String, String> {
        val map = HashMap<String, String>()
        bundle.keySet().forEach {
            val value = bundle.get(it)
            if (value is Double) {
                map[it] = BigDecimal(value.toString()).toString()
            } else {
                map[it] = "${bundle.get(it)}"
            }

        }
        return map
    }


    /**
     * A null revenueInfo sends nothing. The ad value and currency code are each stored under two
     * keys, so the map carries both twice.
     */
    fun reportImpressionRevenue(revenueInfo: AdRevenueInfo?, adPos: Int) {
        revenueInfo?.let {
            val bundle = bundleOf(
                "display_type" to "${revenueInfo.displayType}",
                "placement" to "$adPos",
                "result_platform" to "${revenueInfo.platform}",
                "adValue" to revenueInfo.adValue,
                "currencyCode" to revenueInfo.currencyCode,
                "response_ad_id" to revenueInfo.responseAdId,
                "value" to revenueInfo.adValue,
                "currency" to revenueInfo.currencyCode,
                "precisionType" to "${revenueInfo.precisionType}"
            )

            ModuleServiceMgr.getService(IBaseDeviceClassService::class.java)?.onKVEvent(EVENT_AD_IMPRESSION_REVENUE, bundleToMap(bundle))
        }
    }

    /**
     * Returns the event name even when no service is found. Indexes 0 to 3 give the 50 to 20
     * percent names, and any other index, negative ones included, gives Top10Percent. This means
     * the caller's threshold order decides the names.
     */
    fun logTopRevenueEvent(index: Int, threshold: Double): String {
        val bundle = bundleOf(
            "value" to threshold,
            "currency" to "USD"
        )
        val eventName = when (index) {
            0 -> "AdLTV_OneDay_Top50Percent"
            1 -> "AdLTV_OneDay_Top40Percent"
            2 -> "AdLTV_OneDay_Top30Percent"
            3 -> "AdLTV_OneDay_Top20Percent"
            else -> "AdLTV_OneDay_Top10Percent"
        }
        Logger.debug("onEvent [$eventName] = ${BigDecimal(threshold.toString())}")
        ModuleServiceMgr.getService(IBaseDeviceClassService::class.java)?.onKVEvent(eventName, bundleToMap(bundle))
        return eventName
    }

    /**
     * Sends the given total as a USD value, and the debug log prints it in plain decimal form.
     */
    fun reportTotalRevenue(taichiTroasCache: Double) {
        val bundle = bundleOf(
            "value" to taichiTroasCache,
            "currency" to "USD"
        )
        Logger.debug("onEvent [$EVENT_TOTAL_ADS_REVENUE_001] = ${BigDecimal(taichiTroasCache.toString())}")
        ModuleServiceMgr.getService(IBaseDeviceClassService::class.java)?.onKVEvent(EVENT_TOTAL_ADS_REVENUE_001, bundleToMap(bundle))
    }
}
