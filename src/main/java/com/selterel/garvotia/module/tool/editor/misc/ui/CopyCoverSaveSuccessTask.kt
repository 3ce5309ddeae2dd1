/*
 * When run, passes an export result to the fragment's view model as the new cover.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import com.lorlavia.mobile.tools.service.editor.ExportResultBean

class CopyCoverSaveSuccessTask(
    private val fragment: LocalMastFragment,
    private val exportResultBean: ExportResultBean
) {
    fun run() {
        fragment.mViewModelMast.updateCover(exportResultBean, null)
    }
}
