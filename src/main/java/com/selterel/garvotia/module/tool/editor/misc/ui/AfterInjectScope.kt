package com.selterel.garvotia.module.tool.editor.misc.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches, in the given scope, the collectors of the report view model's
 * select type and load state flows.
 */
internal class AfterInjectScope(
    private val activity: TemplateReportActivity
) {
    /**
     * Each collector gets its own coroutine, so neither suspended collection blocks the other.
     * Cancelling the scope stops both.
     */
    fun observe(scope: CoroutineScope) {
        // Observe selectTypeFlow and delegate to handler
        scope.launch {
            AfterInjectSelectTypeObserver(activity).observe()
        }

        // Observe loadState and delegate to handler
        scope.launch {
            AfterInjectLoadStateObserver(activity).observe()
        }
    }
}
