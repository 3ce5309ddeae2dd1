/*
 * Receives cover export results for LocalMastFragment. Success copies the cover, and failure
 * reports "fail" with 1 for HD export or 0 otherwise; both then call finishCoverExport. onComplete
 * passes this callback to CoverHelper.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import xiaoying.engine.clip.QEffect
import app.cover.CoverApi
import app.cover.CoverHelper

internal class ExportResultCallback(
    private val fragment: LocalMastFragment
) : CoverApi.CoverCallback {
    override fun onStart() {}

    override fun onSuccess(effect: QEffect) {
        fragment.copyCover()
        fragment.mViewModelMast.finishCoverExport()
    }

    override fun onComplete() {
        CoverHelper.handleCallback(this)
    }

    override fun onFailed(msg: String) {
        fragment.mViewModelMast.reportExportResult(
            "fail",
            if (fragment.bHDExport) {
                1
            } else {
                0
            }
        )
        fragment.mViewModelMast.finishCoverExport()
    }
}
