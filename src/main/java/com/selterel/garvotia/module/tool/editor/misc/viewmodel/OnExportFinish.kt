/*
 * Publishes the same completed state as markDownloadCompleted once export finishes, with video
 * true only for .mp4 or .3gp URLs in any letter case.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel

import editor.state.DownloadUiState

suspend fun DownloadTemplateViewModel.onExportFinish(fileUrl: String) {
        showDownload.value = DownloadUiState(
            isCompleted = true,
            isFinished = false,
            error = "",
            video = fileUrl.endsWith(".mp4", ignoreCase = true) || fileUrl.endsWith(".3gp", ignoreCase = true),
            progress = 95,
            isCanceled = false
        )
}
