/*
 * Looks up the stored file record for a template and posts share parameters to the view model: the
 * first matching media URI with the file's name and path, or a null URI carrying the template when
 * no record or URI exists.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel

import appcontext.AppContextHolder
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.tool.editor.misc.room.FileDatabase
import media.queryImageUris
import media.queryVideoUris

internal fun shareTemplate(
    template: VidTemplate,
    viewModel: DownloadTemplateViewModel,
    type: String,
) {
    FileDatabase.getInstance().filePathDao().query(template.ttid)?.let { file ->
        val uris = if (file.name.endsWith("mp4", false) || file.name.endsWith("3gp", false)) {
            AppContextHolder.getContext().queryVideoUris(file)
        } else {
            AppContextHolder.getContext().queryImageUris(file.name)
        }
        // An empty result falls back to sharing the template; otherwise only uris[0] is shared.
        if (uris.isEmpty()) {
            //分享
            viewModel.shareUriResult.postValue(
                ShareTemplateParams(
                    null,
                    type,
                    "",
                    "",
                    template,
                )
            )

        } else {
            //分享
            viewModel.shareUriResult.postValue(ShareTemplateParams(uris[0], type, file.name, file.filePath))
        }
    } ?: kotlin.run {
        //分享
        viewModel.shareUriResult.postValue(ShareTemplateParams(null, type, "", "", template))
    }
}
