/*
 * Works out which one-day ad LTV thresholds a revenue update has just crossed and reports each one
 * through AdRevenueReporter. The threshold list is loaded on first use, either from remote JSON
 * config or from a local per-region fallback, and is then cached in adsLTVThreshold. Thresholds
 * are in currency units, while the incoming LTVs are in micros.
 */
package com.dordeno.dorritro.lib.ad.revenue

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.privatra.dorritro.library.commonutils.AppConfig
import com.dordeno.dorritro.router.ModuleServiceMgr
import com.selterel.garvotia.module.service.IBaseDeviceClassService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import org.json.JSONObject
import java.math.BigDecimal

object AdTopRevenueMgr {

    /**
     * Stays null while parsing returns null, so the lookup is tried again on the next call.
     */
    private var adsLTVThreshold: List<Double>?= null

    suspend fun handleAdTopRevenue(previousAdsLTV: Long, currentAdsLTV: Long): String? {
        if (adsLTVThreshold == null) {
            val configService = ModuleServiceMgr.getService(IBaseDeviceClassService::class.java)
            // Test mode or a foregrounded app reads the debug key; otherwise the release key is
            // read.
            val configKey = if (AppConfig.sTestMode || AppConfig.sAppInForeground) {
                "debug_ad_oneday_toprevenue_config"
            } else {
                "RELEASE_AD_ONEDAY_TOPREVENUE_CONFIG"
            }.let {
                configService?.getRemoteString(it)
            }
            // A missing or empty remote string leads to the local fallback. Malformed JSON makes
            // the JSONObject constructor throw.
            val jsonObject = configKey?.takeIf { it.isNotEmpty() }?.let { JSONObject(it) }
            adsLTVThreshold = parseAdsLTVThreshold(jsonObject)
        }

        val lastTotalAdsRevenue = previousAdsLTV.toDouble()
        Logger.debug("previousAdsLTV = ${BigDecimal((lastTotalAdsRevenue / 1000000).toString())}")
        val currentTotalAdsRevenue = currentAdsLTV.toDouble()
        Logger.debug("currentAdsLTV = ${BigDecimal((currentTotalAdsRevenue / 1000000).toString())}")

        val eventList = mutableListOf<String>()
        // Report every threshold crossed between the previous and the current LTV (in micros)
        adsLTVThreshold?.forEachIndexed {idx, value ->
            val thresholdLTV = value * 1000000
            // For example, a threshold of 0.5 becomes 500000 micros. Going from 400000 to 600000
            // crosses it, but starting at exactly 500000 does not.
            if (lastTotalAdsRevenue < thresholdLTV && currentTotalAdsRevenue >= thresholdLTV) {
                eventList.add(AdRevenueReporter.logTopRevenueEvent(idx, value))
            }
        }
        // Several crossings return a JSON array of event names.
        return if (eventList.isEmpty()) {
            null
        } else if (eventList.size == 1) {
            eventList[0]
        } else {
            Gson().toJson(eventList)
        }
    }

    private const val CONFIG_KEY_THRESHOLD = "AdLTV_OneDay_TopXXXPercent"
    /**
     * The key's value is parsed by Gson as a JSON array of doubles. Without that key, the local
     * thresholds map is read under EASTERN for Middle Eastern users, and otherwise under the
     * country code. An absent entry gives null.
     */
    internal suspend fun parseAdsLTVThreshold(configJson: JSONObject?): List<Double>? = withContext(Dispatchers.Default) {
        if (configJson?.has(CONFIG_KEY_THRESHOLD) == true) {
            val configText = configJson.getString(CONFIG_KEY_THRESHOLD)
            val type = object : TypeToken<List<Double>>() {}.type
            return@withContext Gson().fromJson(configText, type)
        }

        //本地 fallback
        val countryCode = ModuleServiceMgr.getService(IBaseDeviceClassService::class.java)?.countryCode

        //中东民族特殊处理
        val middle = ModuleServiceMgr.getService(IBaseDeviceClassService::class.java)
            ?.let {
                it.isMiddleEastern
            }

        TorleVelManager.getLocalThresholds().let {
            when (middle) {
                true -> it["EASTERN"]
                else -> it[countryCode]
            }
        }
    }
}
