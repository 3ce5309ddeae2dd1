/*
 * Publishes a completed download state for the given file URL.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel

import editor.state.DownloadUiState

suspend fun DownloadTemplateViewModel.markDownloadCompleted(fileUrl: String) {
    showDownload.value = DownloadUiState(
        isCompleted = true,
        isFinished = false,
        error = "",
        video = fileUrl.endsWith(".mp4", ignoreCase = true) || fileUrl.endsWith(".3gp", ignoreCase = true),
        progress = 95,
        isCanceled = false
    )
}
