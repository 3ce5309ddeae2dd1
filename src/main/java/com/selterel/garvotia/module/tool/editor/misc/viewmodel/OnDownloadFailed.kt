/*
 * Publishes a failed state with both flags false, progress reset to 0 and the message prefixed
 * with "error:", then logs it.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel

import app.base.media.debugLog
import editor.state.DownloadUiState

internal fun DownloadTemplateViewModel.onDownloadFailed(errMsg: String) {
    showDownload.value = DownloadUiState(
        false,
        false,
        "error:$errMsg",
        downloadProgress = 0
    )
    debugLog("Failed:$errMsg", "====downloadTemplate")
}
