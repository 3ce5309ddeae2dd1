/*
 * Publishes a download UI state whose fourth flag marks video URLs.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel

internal fun postDownloadCompleted(
    viewModel: DownloadTemplateViewModel,
    fileUrl: String,
) {
    // The fourth argument is true only for URLs ending in .mp4 or .3gp, ignoring case; for example
    // "a.3GP" gives true.
    viewModel.getDownloadUiState().value = DownloadUiState(
        false, true, "",
        fileUrl.endsWith(".mp4", true) || fileUrl.endsWith(".3gp", true),
        95,
        false,
    )
}
