package com.selterel.garvotia.module.tool.editor.misc.viewmodel

import android.net.Uri
import com.lorlavia.mobile.tools.service.template.VidTemplate

/**
 * What the share of a downloaded template hands on: the saved file's media uri, the channel, its
 * name and path, or, when nothing was saved, the template itself.
 */
data class ShareTemplateParams(
    val uri: Uri?,
    val type: String,
    val name: String,
    val path: String,
    val template: VidTemplate? = null
)
