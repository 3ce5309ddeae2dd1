package com.selterel.garvotia.module.tool.editor.misc.preview

import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.DownloadTemplateViewModel

/**
 * Downloads the template, then shares it.
 *
 * @param activity TemplateWheelActivity
 * @param template VidTemplate
 * @param type share type
 */
class ShareTemplateAction(
    private val activity: TemplateWheelActivity,
    private val template: VidTemplate?,
    private val type: String
) : () -> Unit {
    override fun invoke() {
        // Sharing runs only inside the download callback, so it follows the download. Nothing
        // happens without a view model, and template must be non-null.
        activity.downloadViewModel?.startDownload(template!!) {
            activity.downloadViewModel?.shareTemplate(
                template,
                type
            )
        }
    }
}
