/*
 * Publishes a failed download state with progress reset to zero, then logs the error code.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel

import app.base.media.debugLog
import editor.state.DownloadUiState

suspend fun DownloadTemplateViewModel.onExportFail(errorCode: String?) {
    // A null errorCode becomes "Something Error", and no video value is passed.
    showDownload.value = DownloadUiState(
        isCompleted = false,
        isFinished = false,
        error = errorCode ?: "Something Error",
        progress = 0,
        isCanceled = false,
    )
    debugLog("Failed:${errorCode}", "====downloadTemplate")
}
