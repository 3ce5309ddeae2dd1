/*
 * Decides, from an install's conversion data map, whether the install came from a TikTok campaign,
 * and if so publishes an attribution result and posts a source report. handleConversionData fills
 * the shared ORIGIN string, which sourceReport and both report callbacks later read, so it must
 * run first; resumeSourceReport can repeat the post later with that same ORIGIN. The success
 * callback may publish a second result carrying deep link settings, while the error callback
 * clears the stored reported mark.
 */
package com.dordeno.mobile.platform.mediasource.impl

import android.text.TextUtils
import com.google.gson.Gson
import com.dordeno.mobile.platform.mediasource.MediaSourceManager
import com.dordeno.mobile.platform.mediasource.WorkState
import com.dordeno.mobile.platform.mediasource.model.Attribution
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import com.dordeno.mobile.platform.mediasource.model.From
import com.dordeno.mobile.platform.report.api.model.ReportSourceResponse
import app.report.ReportClient
import analytics.AttributionLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean
import appcontext.AppContextHolder
import settings.SettingsHelper

object MediaSourceTiktok {
    const val TAG = "_MediaSourceTiktok"
    const val SOURCE_REPORT_KEY = "tiktok"

    /**
     * Volatile because it is written on the caller's thread and read inside the coroutine and the
     * report callbacks.
     */
    @Volatile
    var ORIGIN: String? = null

    private val runOnce = AtomicBoolean(false)
    @JvmStatic
    fun handleConversionData(map: Map<String?, Any?>?): Boolean {
        AttributionLog.logConversionData(map)
        var isTestMode = false
        // Only the first call in the process gets past this; it claims the flag even when it then
        // returns false for a null map or a manager that is not Working, so every later call
        // returns false.
        if (!runOnce.getAndSet(true)) {
            if (map == null || MediaSourceManager.workState != WorkState.Working) {
                return false
            }
            try {
                // A missing key leaves an empty string, and a present value is taken through
                // toString.
                var af_status = ""
                if (map["af_status"] != null)
                    af_status = map["af_status"].toString()
                var media_source = ""
                if (map["media_source"] != null)
                    media_source = map["media_source"].toString()
                var campaign = ""
                if (map["campaign"] != null)
                    campaign = map["campaign"].toString()
                var af_adset = ""
                if (map["af_adset"] != null)
                    af_adset = map["af_adset"].toString()
                var af_channel = ""
                if (map["af_channel"] != null)
                    af_channel = map["af_channel"].toString()
                var af_ad = ""
                if (map["af_ad"] != null)
                    af_ad = map["af_ad"].toString()
                val XYSettings = SettingsHelper.getSettingModel(AppContextHolder.getContext())
                // Test mode is on when the settings carry a non-empty TikTok media source; it
                // forces a paid TikTok status and later makes that settings string the ORIGIN.
                isTestMode = (XYSettings != null && XYSettings!!.mediaSource != null
                        && !TextUtils.isEmpty(XYSettings!!.mediaSource.tikTok))
                if (isTestMode) {
                    //测试代码
                    af_status = "Non-organic"
                    media_source = "bytedanceglobal_int"
                }
                "isTestMode=$isTestMode"
                // Passes only for a non-organic status from bytedanceglobal_int, both compared
                // ignoring case: "Non-organic" with "BytedanceGlobal_Int" continues, while
                // "Organic" or any other source returns false.
                if (!"Organic".equals(af_status, ignoreCase = true)
                        && "bytedanceglobal_int".equals(media_source, ignoreCase = true)) {
                } else {
                    //广告投放阶段，不是通过Tiktok来的量
                    return false
                }
                // An earlier successful report short-cuts to true without setting ORIGIN or
                // notifying anyone.
                if (MediaSourceManager.getInstance().reportStore.isSourceReported()) {
                    return true
                }
                try {
                    val contentJsonStr = JSONObject()
                    contentJsonStr.put("campaign", campaign)
                    contentJsonStr.put("adset", af_adset)
                    contentJsonStr.put("channel", af_channel)
                    contentJsonStr.put("adname", af_ad)
                    // Outside test mode ORIGIN is JSON of the four campaign fields, e.g.
                    // {"campaign":"c1","adset":"s1","channel":"","adname":"a1"}.
                    ORIGIN = if (isTestMode) {
                        XYSettings!!.mediaSource.tikTok
                    } else {
                        contentJsonStr.toString()
                    }
                } catch (e: Throwable) {
                }
                val from = From.Tiktok
                AttributionLog.logAttribution(true, from, ORIGIN)
                //渠道来量
                val attributionResult = AttributionResult()
                attributionResult.attribution = Attribution.TikTok
                attributionResult.from = from
                attributionResult.campaign = campaign
                attributionResult.adset = af_adset
                attributionResult.ad = af_ad
                attributionResult.origin = ORIGIN
                MediaSourceManager.getInstance().notifyAttributionResult(attributionResult)
                sourceReport()
                return true
            } catch (e: Throwable) {
            }
        }
        // Reached by repeat calls and by any exception thrown while the map is handled.
        return false
    }

    fun resumeSourceReport() {
        sourceReport()
    }

    /**
     * Posts only when ORIGIN is non-empty and reporting is enabled; it does not itself consult the
     * reported mark, so callers decide whether a repeat post is wanted.
     */
    private fun sourceReport() {
        if (!TextUtils.isEmpty(ORIGIN) && MediaSourceManager.reportEnabled.get()) {
            GlobalScope.launch {
                // The source is marked reported before the post finishes, and the mark is cleared
                // if the post fails.
                MediaSourceManager.getInstance().reportStore.setSourceReported(true)
                ReportClient.postSourceReportFor(SOURCE_REPORT_KEY, ORIGIN)
                        .subscribe(
                                { reportSourceResponse -> onSourceReportSuccess(reportSourceResponse) }
                        ) { e -> onSourceReportError(e) }
            }
        }
    }

    private fun onSourceReportSuccess(reportSourceResponse: ReportSourceResponse?) {
        "_MediaSourceTiktok sourceReport onSuccess reportSourceResponse = " + Gson().toJson(reportSourceResponse)
        AttributionLog.logSourceReport(true, SOURCE_REPORT_KEY, ORIGIN, null)
        // The result published here holds only the deep link settings, the source and ORIGIN, not
        // the campaign fields.
        val deepLinkConfigVO = reportSourceResponse?.data?.deepLinkResponse
        if (deepLinkConfigVO != null) {
            val attributionResult = AttributionResult()
            attributionResult.attribution = Attribution.TikTok
            attributionResult.deepLinkConfigVO = reportSourceResponse!!.data.deepLinkResponse
            attributionResult.from = From.Tiktok
            attributionResult.origin = ORIGIN
            MediaSourceManager.getInstance().notifyAttributionResult(attributionResult)
        }
    }

    private fun onSourceReportError(e: Throwable?) {
        MediaSourceManager.getInstance().reportStore.setSourceReported(false)
        AttributionLog.logSourceReport(false, SOURCE_REPORT_KEY, ORIGIN, e)
    }
}
