/*
 * Records a Templates_Preview_Page_Report event keyed by the template's ttid, then opens the
 * report page for that same ttid.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import app.apk.UserBehaviorStats
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.tool.editor.misc.ui.TemplateReportActivity

import java.util.HashMap

/**
 * Logs the report event and opens the template report page.
 *
 * @param template VidTemplate
 * @param activity TemplateWheelActivity
 */
class ReportDialogAction(
    private val template: VidTemplate?,
    private val activity: TemplateWheelActivity
) : () -> Unit {
    override fun invoke() {
        val map = HashMap<String, String>()
        // A null template or null ttid becomes an empty string, so the event map and the report
        // page still receive a value.
        val ttid = template?.ttid ?: ""
        map["ttid"] = ttid
        UserBehaviorStats.getInstance()
            .onKVEvent(
                activity,
                "Templates_Preview_Page_Report",
                map
            )
        TemplateReportActivity.start(activity, ttid)
    }
}
