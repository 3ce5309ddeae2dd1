/*
 * Publishes a finished download state, which differs from the completed state only in which flag
 * is true.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel

import editor.state.DownloadUiState

suspend fun DownloadTemplateViewModel.markDownloadFinished(fileUrl: String) {
        // Progress is fixed at 95 here, not 100.
        showDownload.value = DownloadUiState(
            isCompleted = false,
            isFinished = true,
            error = "",
            video = fileUrl.endsWith(".mp4", ignoreCase = true) || fileUrl.endsWith(".3gp", ignoreCase = true),
            progress = 95,
            isCanceled = false
        )
}
