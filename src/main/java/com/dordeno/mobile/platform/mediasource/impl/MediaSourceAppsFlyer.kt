/*
 * Asks a push endpoint for an attribution while the install still counts as organic, and passes
 * any result to MediaSourceManager. init runs only when the shared open flag is set. It records
 * startTime and schedules reportAttribution on the main dispatcher. A non-200 response or an error
 * calls retry until isTimedOut reports that OVER_TIME has passed since startTime. After that the
 * outcome is only logged.
 */
package com.dordeno.mobile.platform.mediasource.impl

import android.content.Context
import advertising.AdvertisingIdHelper
import appcontext.AppContextHolder
import appsflyerpush.AppsFlyerApi
import com.appsflyer.AppsFlyerLib
import com.google.gson.Gson
import com.dordeno.mobile.platform.mediasource.MediaSourceManager
import com.dordeno.mobile.platform.mediasource.base.BaseMediaSource
import com.dordeno.mobile.platform.mediasource.model.Attribution
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import com.dordeno.mobile.platform.mediasource.model.From
import com.dordeno.mobile.platform.report.api.model.AppsFlyerPushResponse
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import medialog.MediaLogger
import org.json.JSONObject

class MediaSourceAppsFlyer(context: Context) : BaseMediaSource(context) {
    /**
     * Set by init. While it is still 0, isTimedOut returns true because the current clock is far
     * beyond OVER_TIME, so an instance that was never initialized counts as timed out.
     */
    var startTime: Long = 0

    // Retries stop once this many milliseconds have passed since init()
    private val OVER_TIME = 2 * 60 * 1000

    override fun init() {
        // The companion flag open must be true before init is called, otherwise startTime stays 0
        // and nothing is scheduled.
        if (!open) return
        startTime = System.currentTimeMillis()
        updateProgress(20)
        GlobalScope.launch(Dispatchers.Main) {
            // The first attempt starts 2000 ms after startTime, so this delay already uses up part
            // of the OVER_TIME window.
            delay(2000)
            reportAttribution()
        }
    }

    override fun reportAttribution() {
        // Skips the request unless the manager's current attribution is still ORGANIC.
        if (MediaSourceManager.getInstance().getAttribution() != Attribution.ORGANIC) return
        val attributeSource = JSONObject()
        // The request body carries the advertising id and the AppsFlyer UID, both read through the
        // application context held by AppContextHolder.
        attributeSource.put("advertisingId", AdvertisingIdHelper.getAdvertisingId(AppContextHolder.get()))
        val appsflyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(AppContextHolder.get())
        attributeSource.put("appsflyerId", appsflyerId)
        AppsFlyerApi.pushAttribution(attributeSource).subscribe(object : Observer<AppsFlyerPushResponse> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(response: AppsFlyerPushResponse) {
                // Any code other than 200 is handled like a failure: retried while inside the
                // window, otherwise logged with the raw response serialized by Gson.
                if (response.code != 200) {
                    if (!isTimedOut()) {
                        retry(2000)
                    } else {
                        MediaLogger.logAppsFlyer(true, From.AFPush, Gson().toJson(response), getSourceOrigin())
                    }
                    return
                }
                // With code 200 but no data or no mediaSource, this stays a blank
                // AttributionResult and is still passed to setAttributionResult below.
                val attributionResult = AttributionResult()
                if (response.data != null && response.data.mediaSource != null) {
                    attributionResult.setAttribution(Attribution.fromString(response.data.mediaSource))
                    attributionResult.setFrom(From.AFPush)
                    attributionResult.setOrigin(Gson().toJson(response))
                    attributionResult.setDeepLinkConfigVO(response.data.deepLinkConfigVO)
                    attributionResult.setCampaign(response.data.campaign)
                    attributionResult.setAdset(response.data.afAdset)
                    attributionResult.setAd(response.data.afAd)
                }
                MediaLogger.logAppsFlyer(true, From.AFPush, Gson().toJson(response), getSourceOrigin())
                MediaSourceManager.getInstance().setAttributionResult(attributionResult)
            }

            // Errors follow the same window rule, but after the timeout the log gets the exception
            // class name and message with the success flag false.
            override fun onError(e: Throwable) {
                if (!isTimedOut()) {
                    retry(2000)
                } else {
                    MediaLogger.logAppsFlyer(false, From.AFPush, e.javaClass.simpleName + "-" + e.message, getSourceOrigin())
                }
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Example: startTime 1000 and now 121000 give 120000, which is >= OVER_TIME, so this returns
     * true.
     */
    fun isTimedOut(): Boolean {
        return System.currentTimeMillis() - startTime >= OVER_TIME
    }

    companion object {
        var open = false
    }
}
