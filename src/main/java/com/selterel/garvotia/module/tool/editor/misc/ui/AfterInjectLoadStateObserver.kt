/*
 * Collects the report view model's load state and passes each value to a new handler;
 * collectLatest cancels handling still in progress when a newer state arrives.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import kotlinx.coroutines.flow.collectLatest

internal class AfterInjectLoadStateObserver(
    private val activity: TemplateReportActivity
) {
    suspend fun observe() {
        TemplateReportActivity.getTemplateReportViewModel(activity)
            .loadState
            .collectLatest { loadState ->
                AfterInjectLoadStateHandler(activity).handle(loadState)
            }
    }
}
