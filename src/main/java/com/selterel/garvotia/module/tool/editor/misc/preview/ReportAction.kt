/*
 * Logs a Templates_Preview_Page_Report event carrying the template's ttid, then opens the report
 * screen for that ttid.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import app.apk.UserBehaviorStats
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.tool.editor.misc.ui.TemplateReportActivity

class ReportAction(private val template: VidTemplate?, private val activity: TemplateWheelActivity) : () -> Unit {

    override fun invoke() {
        val params = HashMap<String, String>()
        // A null template or ttid falls back to an empty string, both in the event and on the
        // report screen.
        params["ttid"] = template?.ttid ?: ""
        UserBehaviorStats.getUserBehaviorService().onKVEvent(activity, "Templates_Preview_Page_Report", params)
        TemplateReportActivity.instance.startReport(activity, template?.ttid ?: "")
    }
}
