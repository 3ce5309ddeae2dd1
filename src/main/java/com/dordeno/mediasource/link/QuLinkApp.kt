/*
 * Acts as a process-wide facade for attribution links, forwarding link recording and building to
 * ExportLinkWrapper, app-link handling to AppLinkHandler, change-link reporting to LinkReporter,
 * and referrer setup to InstallReferrerHelper. Its only state is an AnalyticsEventListener that
 * callers store and read back; this class never calls it. The builder methods differ only in which
 * wrapper call they use and which arguments they fix.
 */
package com.dordeno.mediasource.link

import android.app.Activity
import android.content.Context
import app.source.link.AnalyticsEventListener
import attribution.AppLinkHandler
import attribution.LinkReporter
import app.source.link.LinkResultCallback
import app.source.link.QuLinkClickListener
import app.source.link.referrer.InstallReferrerHelper
import com.dordeno.mediasource.link.export.ExportLinkWrapper
import org.json.JSONException

/**
 * The private constructor leaves the companion's lazy value as the sole way to get an instance.
 */
class QuLinkApp private constructor() {
    private var msLinkListener: AnalyticsEventListener? = null

    companion object {
        // 单例对象
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { QuLinkApp() }

        /**
         * SYNCHRONIZED makes concurrent first reads of instance create and share one object.
         */
        val instance: QuLinkApp by instanceLazy
    }

    fun reportLink(from: String, idOrName: String, baseLink: String) {
        ExportLinkWrapper.recordLink(from, idOrName, baseLink)
    }

    fun getLinkListener(): AnalyticsEventListener? {
        return msLinkListener
    }

    /**
     * Declares JSONException for Java callers; the handling itself is entirely AppLinkHandler's.
     */
    @Throws(JSONException::class)
    fun initActivityLink(act: Activity, callback: LinkResultCallback) {
        AppLinkHandler.handleAppLink(act, callback)
    }

    fun requestLink(adid: String?, oaid: String?, callback: LinkResultCallback) {
        LinkReporter.reportChangeLink(adid, oaid, callback)
    }

    fun initialize(ctx: Context) {
        try {
            // Referrer setup failures are caught and printed, so initialize never throws.
            InstallReferrerHelper().init(ctx)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun buildLink(
        activity: Activity, baseLink: String, adid: String?, oaid: String?, from: String, idOrName: String
    ): String? {
        // Uses createLink rather than createFullLink, with null for its final argument.
        return ExportLinkWrapper.createLink(activity, baseLink, adid, oaid, from, idOrName, null)
    }

    fun buildLinkWithBrowser(
        activity: Activity, baseLink: String, adid: String?, oaid: String?, from: String, idOrName: String, browserPackName: String?
    ): String? {
        // No click listener, and isShare fixed to false.
        return ExportLinkWrapper.createFullLink(activity, baseLink, adid, oaid, from, idOrName, browserPackName, null, false)
    }

    fun buildLinkWithListener(
        activity: Activity, baseLink: String, adid: String?, oaid: String?, from: String, idOrName: String, browserPackName: String?, iQuLinkClickListener: QuLinkClickListener?
    ): String? {
        return buildLinkFull(activity, baseLink, adid, oaid, from, idOrName, browserPackName, iQuLinkClickListener, false)
    }

    fun buildLinkFull(
        activity: Activity, baseLink: String, adid: String?, oaid: String?, from: String, idOrName: String, browserPackName: String?, iQuLinkClickListener: QuLinkClickListener?, isShare: Boolean
    ): String? {
        // The only builder that passes a caller-chosen isShare.
        return ExportLinkWrapper.createFullLink(activity, baseLink, adid, oaid, from, idOrName, browserPackName, iQuLinkClickListener, isShare)
    }

    fun setLinkListener(listener: AnalyticsEventListener) {
        msLinkListener = listener
    }
}
