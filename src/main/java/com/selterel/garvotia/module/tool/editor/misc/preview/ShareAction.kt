/*
 * Downloads the template before sharing it with the given type, through the activity's
 * downloadViewModel.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import com.lorlavia.mobile.tools.service.template.VidTemplate

class ShareAction(private val activity: TemplateWheelActivity, private val template: VidTemplate?, private val type: String) : () -> Unit {

    override fun invoke() {
        val model = activity.downloadViewModel
        // With no view model nothing happens. The model is read again inside the callback, so a
        // model cleared by then skips the share.
        if (model != null) {
            val current = template!!
            model.startDownload(current) {
                val innerModel = activity.downloadViewModel
                if (innerModel != null) {
                    innerModel.shareTemplate(current, type)
                }
            }
        }
    }
}
