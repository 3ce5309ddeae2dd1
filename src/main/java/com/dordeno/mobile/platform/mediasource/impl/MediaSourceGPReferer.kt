/*
 * Reads the Google Play install referrer, stores its decoded text in ORIGIN, and turns share-link
 * referrers into attribution results. fetchInstallReferrer connects to the referrer service. On OK
 * it decodes either a referrer from settings or the real one, posts an event, logs the outcome and
 * calls restoreShareLink, which parses ORIGIN through MediaSourceShareLink. For a share model,
 * restoreShareLink reports the source and posts a result whose deep-link config is built from the
 * extra JSON. reportSource needs a non-empty ORIGIN and reporting enabled, and reportIfAttributed
 * lets callers try again later.
 */
package com.dordeno.mobile.platform.mediasource.impl

import android.content.Context
import android.os.RemoteException
import android.text.TextUtils
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.dordeno.mobile.platform.mediasource.MediaSourceManager
import com.dordeno.mobile.platform.mediasource.link.MediaSourceShareLink
import com.dordeno.mobile.platform.mediasource.model.Attribution
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import com.dordeno.mobile.platform.mediasource.model.From
import com.dordeno.mobile.platform.report.api.model.DeepLinkConfigVO
import event.MediaSourceEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import app.report.ReportClient
import setting.VivaSettingProvider
import tracker.GpPayManager
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

object MediaSourceGPReferer {

    @JvmStatic
    fun fetchInstallReferrer(appContext: Context?) {
        try {
            // Throws when the install referrer library is missing at runtime
            InstallReferrerClient::class.java.simpleName
        } catch (t: Throwable) {
            // Without the library, restoreShareLink still runs, using whatever ORIGIN already
            // holds, which is null unless it was set earlier.
            restoreShareLink()
            return
        }
        try {
            // Building the client and starting the connection are wrapped, so any throwable is
            // logged as a failure instead of propagating.
            val referrerClient = InstallReferrerClient.newBuilder(appContext).build();
            referrerClient.startConnection(object : InstallReferrerStateListener {
                // Runs when the connection attempt completes. Each branch logs its outcome, and
                // the connection is then closed.
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            try {
                                val response = referrerClient.installReferrer
                                // An empty referrer returns at once, which skips restoreShareLink
                                // and the endConnection call below.
                                if (TextUtils.isEmpty(response.installReferrer)) {
                                    return
                                }
                                val referrerUrl =
                                    VivaSettingProvider.getModel(appContext)?.mediaSource?.gpRefer
                                // A non-empty gpRefer setting replaces the real referrer, but only
                                // after the real one was found non-empty. Example: a stored
                                // "utm_source%3Dx" decodes to "utm_source=x".
                                ORIGIN = if (!referrerUrl.isNullOrEmpty()) {
                                    URLDecoder.decode(referrerUrl, "utf-8")
                                } else {
                                    URLDecoder.decode(response.installReferrer, "utf-8")
                                }
                                MediaSourceManager.getInstance().postEvent(
                                    MediaSourceEvent(
                                        Attribution.Share.mediaSourceType,
                                        ORIGIN
                                    )
                                )
                                GpPayManager.reportResult(true, From.GPRefer, ORIGIN)
                                // Called after ORIGIN is assigned, so the share-link parse sees
                                // the decoded referrer.
                                restoreShareLink()
                            } catch (e: RemoteException) {
                                // Each caught failure is logged as the exception's class name and
                                // message, joined by a dash.
                                GpPayManager.reportResult(
                                    false,
                                    From.GPRefer,
                                    e.javaClass.simpleName + "-" + e.message
                                )
                            } catch (e: IllegalArgumentException) {
                                GpPayManager.reportResult(
                                    false,
                                    From.GPRefer,
                                    e.javaClass.simpleName + "-" + e.message
                                )
                            } catch (e: UnsupportedEncodingException) {
                                GpPayManager.reportResult(
                                    false,
                                    From.GPRefer,
                                    e.javaClass.simpleName + "-" + e.message
                                )
                            }
                        }
                        InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> GpPayManager.reportResult(
                            false,
                            From.GPRefer,
                            "not supported"
                        )
                        InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> GpPayManager.reportResult(
                            false,
                            From.GPRefer,
                            "service unavailable"
                        )
                        // DEVELOPER_ERROR and any unrecognized code log the same message.
                        InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR -> GpPayManager.reportResult(
                            false,
                            From.GPRefer,
                            "unknow"
                        )
                        else -> GpPayManager.reportResult(false, From.GPRefer, "unknow")
                    }

                    // The connection is ended only if the client reports it is ready.
                    if (referrerClient.isReady) {
                        referrerClient.endConnection()
                    }
                }

                // A disconnect is ignored, and no reconnect is attempted.
                override fun onInstallReferrerServiceDisconnected() {
                    //no-op
                }
            })

        } catch (t: Throwable) {
            GpPayManager.reportResult(
                false,
                From.GPRefer,
                t.javaClass.simpleName + "," + t.message
            )
        }
    }

    /**
     * Decoded referrer text, null until the OK path assigns it.
     */
    var ORIGIN: String? = null

    /**
     * Can be called again once reporting is enabled, because reportSource checks the flag itself.
     */
    fun reportIfAttributed() {
        reportSource()
    }

    private fun reportSource() {
        if (ORIGIN.isNullOrEmpty()) {
            return
        }
        // When reporting is off, nothing is queued, so a later reportIfAttributed call is needed
        // to send the report.
        if (TextUtils.isEmpty(ORIGIN) || !MediaSourceManager.reportEnabled.get()) {
            return
        }
        GlobalScope.launch {
            val sourceMap = JSONObject()
            // ORIGIN is copied before the request, so both callbacks log the same value even if
            // ORIGIN changes meanwhile.
            val origin = ORIGIN
            sourceMap.put(KEY_GPREFER, origin ?: "null")
            ReportClient.postSourceReportFor(KEY_GPREFER, origin).subscribe({
                GpPayManager.reportSourceResult(true, KEY_GPREFER, origin, null)
            }, {
                GpPayManager.reportSourceResult(false, KEY_GPREFER, origin, it)
            })
        }
    }

    const val KEY_GPREFER = "gpRefer"

    private fun restoreShareLink() {
        // Only a share-model result goes any further. With a null ORIGIN, the outcome depends on
        // restoreFromReferer.
        val params = MediaSourceShareLink.restoreFromReferer(ORIGIN)

        if (params.isShareModel) {
            // The report is attempted before the result is posted, and it is skipped without
            // notice when reporting is off.
            reportSource()
            var todoCode: String? = null
            var todoContent: String? = null
            if (!TextUtils.isEmpty(params.extra)) {
                try {
                    val json = JSONObject(params.extra)
                    todoCode = json.optString("todocode")
                    todoContent = json.optString("todocontent")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // The config carries the raw extra alongside the two fields parsed from it.
            val dvo = DeepLinkConfigVO()
            dvo.todocode = todoCode
            dvo.todocontent = todoContent
            dvo.extra = params.extra

            // campaign, adset and ad are copied directly from the parsed share link.
            val result = AttributionResult().apply {
                attribution = Attribution.Share
                campaign = params.campaign
                adset = params.adset
                ad = params.ad
                deepLinkConfigVO = dvo
                from = From.GPRefer
                origin = ORIGIN
            }
            MediaSourceManager.getInstance().postResult(result)
        }
    }


}
