/*
 * Publishes a download UI state whose fourth flag marks video URLs.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel

internal fun postExportFinished(
    viewModel: DownloadTemplateViewModel,
    fileUrl: String,
) {
    // Arguments match postDownloadLoading exactly; the fourth flag is true only for .mp4 or .3gp
    // URLs, ignoring case.
    viewModel.getDownloadUiState().value = DownloadUiState(
        true, false, "",
        fileUrl.endsWith(".mp4", true) || fileUrl.endsWith(".3gp", true),
        95,
        false,
    )
}
