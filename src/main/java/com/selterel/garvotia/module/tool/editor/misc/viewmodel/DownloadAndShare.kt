/*
 * Downloads a template file under a name adjusted for cloud pictures, then runs the share
 * callback.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel

import app.base.media.debugLog
import appcontext.AppContextHolder
import app.studio.feature.tool.editor.template.share.download.TemplateDownloader2
import com.lorlavia.mobile.tools.service.template.VidTemplate

private suspend fun DownloadTemplateViewModel.downloadAndShare(
    filePath: String?,
    share: () -> Unit,
    saveName: String,
    vidTemplate: VidTemplate,
    url: String
) {
        // A null filePath skips the download entirely, but the log and the share callback still
        // run.
        filePath?.let {
            var fileName = saveName
            // cloud pictures are saved as gif or png instead of webp
            if (vidTemplate.isCloudPictureGif()) {
                // Every ".webp" in the name is replaced, for example "card.webp" becomes
                // "card.gif".
                fileName = fileName.replace(".webp", ".gif")
            } else if (vidTemplate.isCloudPicture()) {
                fileName = fileName.replace(".webp", ".png")
            }
            TemplateDownloader2.download(
                AppContextHolder.getContext(),
                vidTemplate.ttid,
                it,
                fileName,
                url,
                vidTemplate.getDuration()
            )
        }

        debugLog("COMPLETED", "====downloadTemplate")

        share()

}
