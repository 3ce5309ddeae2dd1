/*
 * On pause, publishes a state with both flags false, an empty message and progress 0, then logs
 * it.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel

import app.base.media.debugLog
import editor.state.DownloadUiState

internal fun DownloadTemplateViewModel.onDownloadPause() {
    showDownload.value = DownloadUiState(
        false,
        false,
        "",
        downloadProgress = 0
    )
    debugLog("PAUSED", "====downloadTemplate")
}
