/*
 * Resolves Facebook deferred app-link attribution and passes it to the media-source manager and to
 * a server report. init first checks that the Facebook classes load. It then either parses a link
 * taken from settings, or initializes the SDK, whose callback fetches the deferred link and passes
 * it through handleAppLinkData to handleDeferredResult. Two shared fields carry state across these
 * callbacks: result is set on failure, on empty data or on an FBad match, and REF holds the
 * accepted link's query.
 */
package com.dordeno.mobile.platform.mediasource.impl

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.facebook.FacebookSdk
import com.facebook.applinks.AppLinkData
import com.dordeno.mobile.platform.mediasource.MediaSourceManager
import com.dordeno.mobile.platform.mediasource.model.Attribution
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import com.dordeno.mobile.platform.mediasource.model.From
import event.MediaSourceEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.report.ReportClient
import setting.VivaSettingProvider
import tracker.GpPayManager

object MediaSourceFB {

    /**
     * Read by reportIfAttributed, which sends the report only when this is set.
     */
    var result = false
    /**
     * Once this is non-empty, any later call to handleDeferredResult returns at once.
     */
    var REF: String? = null

    private fun fetchDeferredAppLink(appContext: Context) {
        // Any throwable from the fetch sets result, so the Facebook path counts as finished.
        try {
            AppLinkData.fetchDeferredAppLinkData(appContext
            ) { handleAppLinkData(it) }
        } catch (t: Throwable) {
            result = true
        }
    }

    private fun handleAppLinkData(appLinkData: AppLinkData?) {
        // A missing data object, a missing URI and a URI without a query all count as no
        // attribution.
        if (appLinkData?.targetUri?.encodedQuery == null) {
            GpPayManager.reportResult(false, From.FB, "fb data null")
            result = true
        } else {
            handleDeferredResult(appLinkData.targetUri)
        }
    }

    private fun initSdk(context: Context) {
        try {
            FacebookSdk.sdkInitialize(context) { fetchDeferredAppLink(context) }
        } catch (t: Throwable) {
            result = true
        }
    }

    private fun handleDeferredResult(targetUri: Uri?) {
        if (!REF.isNullOrEmpty()) {
            // 只上报一次
            return
        }

        val deferredLink = targetUri?.encodedQuery
        // The event is posted for every link that reaches this point, whether or not its pid is
        // FBad.
        MediaSourceManager.getInstance().postEvent(
            MediaSourceEvent(
                Attribution.Facebook.mediaSourceType,
                targetUri
            )
        )

        if (!TextUtils.isEmpty(deferredLink)) {
            GpPayManager.reportResult(true, From.FB, deferredLink)
        } else {
            GpPayManager.reportResult(false, From.FB, "fb no ref")
        }

        // Example: the query "pid=FBad&c=x" sets REF to "pid=FBad&c=x". Any other pid only
        // produces the event and the logged result.
        val pid = targetUri?.getQueryParameter("pid")
        if (TextUtils.equals("FBad", pid)) {
            REF = deferredLink
            result = true

            MediaSourceManager.getInstance().postResult(AttributionResult().apply {
                attribution = Attribution.Facebook
                from = From.FB
                origin = deferredLink
            })

            // If reporting is not yet enabled, reportIfAttributed can send the report later.
            if (MediaSourceManager.reportEnabled.get()) {
                reportSource()
            }
        }
    }

    fun init(context: Context) {
        Log.v("XYMediaSource", "MediaSourceFB init")
        try {
            // Throws when the Facebook SDK is missing at runtime
            AppLinkData::class.java.simpleName
        } catch (t: Throwable) {
            result = true
            return
        }

        // A non-empty link in settings skips the SDK and is handled as if Facebook had returned
        // it.
        val test = VivaSettingProvider.getModel(context)?.mediaSource?.facebookDefferDeepLink
        if (test.isNullOrEmpty()) {
            initSdk(context)
        } else {
            val uri = Uri.parse(test)
            handleDeferredResult(uri)
        }
    }

    fun reportIfAttributed() {
        // result is also true after failures, but then reportSource returns early because REF is
        // empty.
        if (result) {
            reportSource()
        }
    }

    private fun reportSource() {
        if (TextUtils.isEmpty(REF)) {
            return
        }

        // On success, the callback posts a second result carrying the server's deep-link config,
        // when one is returned.
        GlobalScope.launch {
            val sourceMap = JSONObject()
            sourceMap.put(KEY_FACEBOOK, REF ?: "null")
            ReportClient.postSourceReportFor(KEY_FACEBOOK, REF).subscribe({
                val ogn = REF
                GpPayManager.reportSourceResult(true, KEY_FACEBOOK, ogn, null)
                val deepLinkConfigVO = it?.data?.deepLinkResponse
                if (deepLinkConfigVO != null) {
                    val result = AttributionResult().apply {
                        attribution = Attribution.Facebook
                        from = From.FB
                        origin = REF
                        this.deepLinkConfigVO = deepLinkConfigVO
                    }
                    MediaSourceManager.getInstance().postResult(result)
                }
            }, {
                GpPayManager.reportSourceResult(false, KEY_FACEBOOK, REF, it)
            })
        }
    }

    const val KEY_FACEBOOK = "facebook"
}
