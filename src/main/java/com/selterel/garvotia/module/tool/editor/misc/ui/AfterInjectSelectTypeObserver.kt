/*
 * Collects the view model's select type flow and passes each value to a new handler; a newer value
 * cancels handling still in progress for the previous one.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import kotlinx.coroutines.flow.collectLatest

internal class AfterInjectSelectTypeObserver(
    private val activity: TemplateReportActivity
) {
    suspend fun observe() {
        TemplateReportActivity.getTemplateReportViewModel(activity)
            .selectTypeFlow
            .collectLatest { selectType ->
                AfterInjectSelectTypeHandler(activity).handle(selectType)
            }
    }
}
