/*
 * Receives the reply to the Huawei report, publishing a HUAWEI attribution result on success, and
 * on error logging the failure and notifying the source.
 */
package com.dordeno.mobile.platform.mediasource.impl

import com.google.gson.Gson
import com.dordeno.mobile.platform.mediasource.MediaSourceManager
import com.dordeno.mobile.platform.mediasource.model.Attribution
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import com.dordeno.mobile.platform.mediasource.model.From
import com.dordeno.mobile.platform.report.api.model.ReportSourceResponse
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import analytics.AttributionLog

class ResponseObserver(private val mediaSource: MediaSourceHuaWei) : SingleObserver<ReportSourceResponse> {
    /**
     * The disposable is dropped, so this observer never cancels the request.
     */
    override fun onSubscribe(d: Disposable) {}
    override fun onSuccess(response: ReportSourceResponse) {
        val attributionResult = AttributionResult()
        attributionResult.attribution = Attribution.HUAWEI
        val from = From.HUAWEI
        attributionResult.from = from
        // With no data in the response, the log gets the literal text null and the result carries
        // no origin or deep link settings.
        var result = "null"
        if (response.data != null) {
            result = Gson().toJson(response.data)
            attributionResult.deepLinkConfigVO = response.data.deepLinkResponse
            attributionResult.origin = result
        }
        AttributionLog.logAttribution(true, from, result)
        MediaSourceManager.getInstance().notifyAttributionResult(attributionResult)
    }

    override fun onError(e: Throwable) {
        // The logged reason joins the exception's class name and message, e.g.
        // SocketTimeoutException-timeout.
        AttributionLog.logAttributionResult(false, From.HUAWEI, e.javaClass.simpleName + "-" + e.message, 0)
        mediaSource.onRequestFailed()
    }

}
