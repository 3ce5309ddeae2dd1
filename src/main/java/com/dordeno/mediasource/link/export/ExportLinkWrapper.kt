package com.dordeno.mediasource.link.export

import android.app.Activity
import app.report.ReportClient
import app.source.link.QuLinkClickListener
import com.dordeno.mobile.platform.mediasource.link.MediaSourceShareLink
import com.dordeno.mobile.platform.mediasource.link.ShareLinkParams
import org.json.JSONObject

/**
 * The links the app hands out: recorded with the server, and built as media-source share links
 * (the campaign is where the link was made, the ad set what it shows), as the install referrer
 * reads them back.
 */
object ExportLinkWrapper {

    fun recordLink(from: String, idOrName: String, baseLink: String) {
        val content = JSONObject().put("from", from).put("idOrName", idOrName).put("link", baseLink)
        ReportClient.postLinkRecord(content).subscribe({}, { it.printStackTrace() })
    }

    fun createLink(
        activity: Activity, baseLink: String, adid: String?, oaid: String?, from: String, idOrName: String, listener: QuLinkClickListener?
    ): String? = createFullLink(activity, baseLink, adid, oaid, from, idOrName, null, listener, false)

    fun createFullLink(
        activity: Activity, baseLink: String, adid: String?, oaid: String?, from: String, idOrName: String,
        browserPackName: String?, listener: QuLinkClickListener?, isShare: Boolean
    ): String? {
        val params = ShareLinkParams()
        params.domain = baseLink
        params.appName = activity.packageName
        params.campaign = from
        params.adset = idOrName
        params.extra = ""
        return MediaSourceShareLink.createLink(params)
    }
}
