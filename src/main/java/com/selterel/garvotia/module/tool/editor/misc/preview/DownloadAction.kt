/*
 * Marks the action as download, downloads the activity's current template, then reloads it from
 * startDownload's callback.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

class DownloadAction(private val activity: TemplateWheelActivity) : () -> Unit {

    override fun invoke() {
        activity.setCurrentAction("download")
        activity.downloadViewModel!!.startDownload(activity.currentTemplate!!) {
            activity.reloadTemplate()
        }
    }
}
