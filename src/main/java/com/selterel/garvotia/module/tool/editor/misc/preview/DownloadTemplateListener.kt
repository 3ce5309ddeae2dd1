/*
 * Passes template download results to the view model. A completed download is posted to
 * mastVidTemplate and reported only when direct is set and the finished URL equals the template's
 * downurl. Every failure posts null and reports the error code and message. Unzip and progress
 * events are ignored.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import logging.Logger
import com.lorlavia.mobile.tools.service.template.TemplateDownloadListener
import com.lorlavia.mobile.tools.service.template.VidTemplate

class DownloadTemplateListener(private val direct: Boolean, private val viewModel: NewTemplateViewModel) : TemplateDownloadListener {

    override fun onDownloadComplete(vidTemplate: VidTemplate, url: String) {
        // Completions for other URLs, or on a listener that is not direct, are dropped, so nothing
        // is posted for them.
        if (direct && url == vidTemplate.downurl) {
            viewModel.mastVidTemplate.postValue(vidTemplate)
            viewModel.reportDownloadSuccess(vidTemplate)
        }
    }

    override fun onDownloadFailed(vidTemplate: VidTemplate?, errorCode: Int, errMsg: String?) {
        Logger.log("====downloadTemplate", "下载失败 errorCode = " + errorCode + " errorMsg = " + errMsg)
        // Posting null tells observers of mastVidTemplate that no template is available.
        viewModel.mastVidTemplate.postValue(null)
        viewModel.reportDownloadFailed(vidTemplate, errorCode, errMsg)
    }

    override fun onUpZip() {}
    override fun onDownloadProgress(progress: Long) {}
}
