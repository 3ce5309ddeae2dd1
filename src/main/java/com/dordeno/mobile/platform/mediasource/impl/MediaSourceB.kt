/*
 * Derives a TikTok attribution from deep-link properties and reports it to the backend.
 * handleLinkProperties logs every call but processes only the first, and only while
 * MediaSourceManager is Working. It collects partner, campaign, ad set, channel and ad name, with
 * fallback keys for partner and ad name. When the partner matches one of the two TikTok names, or
 * a test setting forces it, it stores ORIGIN, publishes an AttributionResult and calls
 * reportSource. reportSource posts ORIGIN under SOURCE_REPORT_KEY, and if the response has a
 * deep-link config it publishes a second result with that config.
 */
package com.dordeno.mobile.platform.mediasource.impl

import android.text.TextUtils
import appcontext.AppContextHolder
import com.dordeno.mobile.platform.mediasource.MediaSourceManager
import com.dordeno.mobile.platform.mediasource.WorkState
import com.dordeno.mobile.platform.mediasource.model.Attribution
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import com.dordeno.mobile.platform.mediasource.model.From
import com.dordeno.mobile.platform.report.api.model.ReportSourceResponse
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import medialog.MediaLogger
import org.json.JSONObject
import app.report.ReportClient
import java.util.concurrent.atomic.AtomicBoolean
import vivasetting.VivaSettingHelper

object MediaSourceB {
    const val TAG = "MediaSourceB"
    const val SOURCE_REPORT_KEY = "tiktokB"

    /**
     * Written by handleLinkProperties and read inside the reportSource coroutine on another
     * thread. It stays null until a TikTok match.
     */
    @Volatile
    var ORIGIN: String? = null
    const val TIKTOK_AD_NAME = "TikTok For Business"
    const val TIKTOK_AD_NAME_2 = "a_tiktok_ads"

    /**
     * Claimed before the workState check, so a first call made while not Working still uses up the
     * single run.
     */
    private val runOnce = AtomicBoolean(false)
    @JvmStatic
    fun handleLinkProperties(linkProperties: JSONObject) {
        MediaLogger.logLinkProperties(linkProperties)
        if (runOnce.getAndSet(true)) return
        if (MediaSourceManager.workState !== WorkState.Working) return
        // Exceptions from the JSON reads or later steps are swallowed by the outer catch. Because
        // runOnce is already set, no later call processes the properties again.
        try {
            val partner = StringBuilder()
            val campaign = StringBuilder()
            val adset = StringBuilder()
            val channel = StringBuilder()
            val adname = StringBuilder()
            if (linkProperties.has("~advertising_partner_name")) {
                partner.append(linkProperties.getString("~advertising_partner_name"))
            }
            // $3p is read only when ~advertising_partner_name is absent or empty; ~creative_name
            // below backs up ~ad_name the same way.
            if (TextUtils.isEmpty(partner)) {
                if (linkProperties.has("\$3p")) {
                    partner.append(linkProperties.getString("\$3p"))
                }
            }
            if (linkProperties.has("~campaign")) {
                campaign.append(linkProperties.getString("~campaign"))
            }
            if (linkProperties.has("~ad_set_name")) {
                adset.append(linkProperties.getString("~ad_set_name"))
            }
            if (linkProperties.has("~channel")) {
                channel.append(linkProperties.getString("~channel"))
            }
            if (linkProperties.has("~ad_name")) {
                adname.append(linkProperties.getString("~ad_name"))
            }
            if (TextUtils.isEmpty(adname)) {
                if (linkProperties.has("~creative_name")) {
                    adname.append(linkProperties.getString("~creative_name"))
                }
            }
            val vivaSettingModel = VivaSettingHelper.getModel(AppContextHolder.get())
            // A non-empty tikTok value in the setting model turns on test mode. Test mode forces
            // the partner to TIKTOK_AD_NAME and uses that value as ORIGIN.
            val isTestMode = vivaSettingModel?.mediaSource != null && !TextUtils.isEmpty(vivaSettingModel.mediaSource.tikTok)
            if (isTestMode) {
                partner.clear()
                partner.append(TIKTOK_AD_NAME)
            }
            // The match ignores case, so "tiktok for business" qualifies. With `or`, both
            // comparisons are always evaluated.
            if (TIKTOK_AD_NAME.equals(partner.toString(), ignoreCase = true) or TIKTOK_AD_NAME_2.equals(partner.toString(), ignoreCase = true)) {
                // Gives up once the AppsFlyer window has closed, which includes the case where its
                // init never set startTime.
                if (MediaSourceManager.getInstance().appsFlyerSource.isTimedOut()) return
                // If building ORIGIN throws, ORIGIN keeps its previous value and the result below
                // is still published.
                try {
                    val attributeSourceTiktok = JSONObject()
                    attributeSourceTiktok.put("campaign", campaign.toString())
                    attributeSourceTiktok.put("adset", adset.toString())
                    attributeSourceTiktok.put("channel", channel.toString())
                    attributeSourceTiktok.put("adname", adname.toString())
                    // Outside test mode, ORIGIN is the JSON text of the four collected fields,
                    // with missing ones as empty strings.
                    ORIGIN = if (isTestMode) vivaSettingModel!!.mediaSource.tikTok else attributeSourceTiktok.toString()
                } catch (ignored: Throwable) {
                }
                MediaLogger.logSource(true, From.Tiktok, ORIGIN)
                val attributionResult = AttributionResult()
                attributionResult.attribution = Attribution.TikTok
                attributionResult.from = From.Tiktok
                attributionResult.campaign = campaign.toString()
                attributionResult.adset = adset.toString()
                attributionResult.ad = adname.toString()
                attributionResult.origin = ORIGIN
                MediaSourceManager.getInstance().setAttributionResult(attributionResult)
                reportSource()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Public way to send the report again. It only does something once a TikTok match has set
     * ORIGIN.
     */
    fun refreshReport() {
        reportSource()
    }

    private fun reportSource() {
        // Nothing is sent until ORIGIN is non-empty and the manager's reportEnabled flag is true.
        if (TextUtils.isEmpty(ORIGIN) || !MediaSourceManager.reportEnabled.get()) return
        GlobalScope.launch {
            MediaSourceManager.getInstance().appsFlyerSource.setReporting(true)
            ReportClient.postSourceReportFor(SOURCE_REPORT_KEY, ORIGIN).subscribe({ reportSourceResponse: ReportSourceResponse? ->
                MediaLogger.logSourceReport(true, SOURCE_REPORT_KEY, ORIGIN, null)
                // A successful post without a deepLinkResponse is only logged. With one, a TikTok
                // result carrying the deep-link config and ORIGIN is published, and its campaign,
                // adset and ad are left unset.
                if (reportSourceResponse?.data?.deepLinkResponse != null) {
                    val attributionResult = AttributionResult()
                    attributionResult.attribution = Attribution.TikTok
                    attributionResult.deepLinkConfigVO = reportSourceResponse.data.deepLinkResponse
                    attributionResult.from = From.Tiktok
                    attributionResult.origin = ORIGIN
                    MediaSourceManager.getInstance().setAttributionResult(attributionResult)
                }
            }) { throwable: Throwable? ->
                MediaLogger.logSourceReport(false, SOURCE_REPORT_KEY, ORIGIN, throwable)
            }
        }
    }
}
