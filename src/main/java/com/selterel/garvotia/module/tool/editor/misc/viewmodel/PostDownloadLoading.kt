/*
 * Publishes a download UI state whose fourth flag marks video URLs.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel

internal fun postDownloadLoading(
    viewModel: DownloadTemplateViewModel,
    fileUrl: String,
) {
    // The first two flags are true then false; ".MP4" or ".3gp" endings, in any case, set the
    // fourth.
    viewModel.getDownloadUiState().value = DownloadUiState(
        true, false, "",
        fileUrl.endsWith(".mp4", true) || fileUrl.endsWith(".3gp", true),
        95,
        false,
    )
}
