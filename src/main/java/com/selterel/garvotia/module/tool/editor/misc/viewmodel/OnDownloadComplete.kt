/*
 * Handles a finished template download by branching on pro status. Pro users get proCompleteFlow
 * on the main thread, then exportTemplate runs and share is called. Everyone else gets
 * freeCompleteFlow on the main thread, then exportWithWatermark for cloud-picture templates or
 * exportVideo otherwise, with share handed on to that call.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel

import appcontext.AppContextHolder
import app.base.media.debugLog
import app.editor.slideshow.template.TemplateDownloader2
import com.lorlavia.mobile.tools.service.template.VidTemplate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A null payService makes the pro check false, so the free branch runs.
 */
internal suspend fun DownloadTemplateViewModel.onDownloadComplete(
    vidTemplate: VidTemplate,
    filePath: String,
    saveName: String,
    url: String,
    share: () -> Unit,
    fileUrl: String?,
) {
    // 下载完成后直接导出所有的东西了
    if(payService?.isPro() == true) {
        withContext(Dispatchers.Main) {
            proCompleteFlow(fileUrl)
        }

        TemplateDownloader2.exportTemplate(
            AppContextHolder.getContext(),
            vidTemplate.ttid,
            filePath,
            saveName,
            url,
            vidTemplate.duration
        )

        debugLog("COMPLETED", "====downloadTemplate")

        share()

    } else {
        withContext(Dispatchers.Main) {
            freeCompleteFlow(fileUrl)
        }
        // Here the caller of share is exportWithWatermark or exportVideo, not this function.
        if (vidTemplate.isCloudPicture) {
            this@onDownloadComplete.exportWithWatermark(saveName, filePath, fileUrl, vidTemplate, url, share)
        } else {
            this@onDownloadComplete.exportVideo(saveName, filePath, fileUrl, vidTemplate, url, share)
        }
    }
}
