/*
 * Launches the selected-type and load-state collectors as separate coroutines in scope, so neither
 * blocks the other.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 观察 ViewModel 流并在 UI 中应用状态。
 */
internal fun TemplateReportActivity.observeViewModel(scope: CoroutineScope) {
    scope.launch { collectSelectType() }
    scope.launch { collectLoadState() }
}
