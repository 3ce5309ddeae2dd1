/*
 * Saves a downloaded template file to the media store under a name whose extension follows the
 * template's picture kind, then runs the share callback.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel

import appcontext.AppContextHolder
import app.base.media.debugLog
import com.lorlavia.mobile.tools.service.template.VidTemplate
import media.saveToMediaStore

internal suspend fun saveImgOrVideo(
    filePath: String?,
    share: () -> Unit,
    saveName: String,
    template: VidTemplate,
    fileUrl: String,
) {
    var name = saveName
    // With a null path nothing is saved, but the log line and share callback still run.
    filePath?.let {
        // The GIF check runs first, so it wins if both checks hold; "x.webp" becomes "x.gif", and
        // every ".webp" occurrence is replaced.
        if (template.isCloudPictureGif()) {
            name = name.replace(".webp", ".gif")
        } else if (template.isCloudPicture()) {
            name = name.replace(".webp", ".png")
        }
        AppContextHolder.getContext().saveToMediaStore(
            template.ttid,
            it,
            name,
            fileUrl,
            template.duration.toString(),
        )
    }
    debugLog("COMPLETED", "====downloadTemplate")
    share.invoke()
}
