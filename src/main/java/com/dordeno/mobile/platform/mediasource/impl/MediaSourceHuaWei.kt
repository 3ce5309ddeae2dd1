/*
 * Collects device identifiers on a background coroutine, packs them into a JSON object and posts
 * it as a report, handing the server's answer to ResponseObserver. Nothing runs unless the shared
 * Open flag is set before start is called.
 */
package com.dordeno.mobile.platform.mediasource.impl

import android.content.Context
import android.text.TextUtils
import com.dordeno.mobile.platform.mediasource.base.BaseMediaSource
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import device.DeviceIds
import device.OaidHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import app.report.ReportClient
import identity.MusicRequestHelper
import org.json.JSONObject

class MediaSourceHuaWei(context: Context) : BaseMediaSource(context) {
    override fun start()
    {
        if (Open) {
            request()
        }
    }

    override fun request() {
        GlobalScope.launch(Dispatchers.IO) {
            val contentJsonStr = JSONObject()
            val gaid = DeviceIds.getGaid(getContext())
            if (gaid != null && gaid.isNotEmpty()) {
                contentJsonStr.put("gaid", gaid)
            }

            var oaid: String? = null
            // Each retry resubscribes from the 50 ms delay, so up to 101 lookups span about five
            // seconds; if none of them yields an id, the value becomes an empty string.
            try {
                // the oaid may not be ready yet, so the lookup is retried
                oaid = Single.just(true)
                        .delay(50, TimeUnit.MILLISECONDS)
                        .map { b: Boolean -> deviceOaid(b) }
                        .retry(100)
                        .onErrorReturn { "" }
                        .await()
            } catch (ex: Exception) {
            }
            contentJsonStr.put("oaid", oaid)
            contentJsonStr.put("uuid", MusicRequestHelper.getUuid(getContext()))
            contentJsonStr.put("androidId", DeviceIds.getAndroidId(getContext()))
            "contentJsonStr=$contentJsonStr"
            ReportClient.postHwReport(contentJsonStr)
                    .subscribe(ResponseObserver(this@MediaSourceHuaWei))
        }
    }

    /**
     * Turns an empty id into null, which makes RxJava's map fail and so drives the retry above;
     * the flag argument is not used.
     */
    private fun deviceOaid(b: Boolean): String? {
        var oaid = OaidHelper.getDeviceOaid()
        if (TextUtils.isEmpty(oaid)) {
            oaid = null
        }
        return oaid
    }

    companion object {
        /**
         * Shared by every instance and false by default.
         */
        var Open = false
    }
}
