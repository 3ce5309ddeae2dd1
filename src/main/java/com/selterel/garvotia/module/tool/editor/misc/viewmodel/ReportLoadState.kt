package com.selterel.garvotia.module.tool.editor.misc.viewmodel

/**
 * State of a template report request: none yet, sent, accepted by the server, or failed.
 */
sealed class ReportLoadState {
    object Idle : ReportLoadState()
    object Loading : ReportLoadState()
    object Success : ReportLoadState()
    object Failure : ReportLoadState()
}
