/*
 * Scales raw progress so the shown value never passes 95, publishes it as an active download state
 * and logs the raw value.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel

import app.base.media.debugLog
import editor.state.DownloadUiState

internal fun DownloadTemplateViewModel.onDownloadProgress(progress: Long) {
    // If progress is 100, or more than 2000 ms have passed since startDownloadTime, 95 is shown.
    // Otherwise Long division turns 50 into 95*50/100 = 47.
    val shownProgress = if (progress == 100L) {
        95
    } else {
        if (System.currentTimeMillis() - startDownloadTime > 2000L) {
            95
        } else {
            95 * progress / 100
        }
    }
    showDownload.value = DownloadUiState(
        true,
        false,
        "",
        downloadProgress = shownProgress.toInt()
    )

    debugLog(progress.toString(), "DownloadProgress:")
}
