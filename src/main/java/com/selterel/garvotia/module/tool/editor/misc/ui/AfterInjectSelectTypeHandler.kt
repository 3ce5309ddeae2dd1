/*
 * Passes a select type value, which may be null, to the activity's static select type change
 * handler.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

internal class AfterInjectSelectTypeHandler(
    private val activity: TemplateReportActivity
) {
    suspend fun handle(selectType: Int?) {
        TemplateReportActivity.handleSelectTypeChange(activity, selectType)
    }
}
