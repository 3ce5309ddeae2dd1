package com.selterel.garvotia.module.tool.editor.misc.viewmodel

import appcontext.AppContextHolder
import com.dordeno.dorritro.kotlinext.logDebug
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
    // A null path skips the save, but share still runs below.
    filePath?.let {
        // The GIF check must come first; only the first matching branch renames the extension.
        if (template.isCloudPictureGif()) {
            name = name.replace(".webp", ".gif")
        } else if (template.isCloudPicture()) {
            name = name.replace(".webp", ".png")
        }
        saveToMediaStore(
            AppContextHolder.getContext(),
            template.ttid,
            it,
            name,
            fileUrl,
            template.duration,
        )
    }
    logDebug("COMPLETED", "====downloadTemplate")
    share.invoke()
}
