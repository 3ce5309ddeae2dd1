/*
 * Passes each report type emitted by the view model to applySelectType, suspending until
 * cancelled.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import kotlinx.coroutines.flow.collectLatest

/**
 * 监听选中的举报类型。
 */
internal suspend fun TemplateReportActivity.collectSelectType() {
    viewModelOf(this).selectTypeFlow().collectLatest { type ->
        applySelectType(type)
    }
}
