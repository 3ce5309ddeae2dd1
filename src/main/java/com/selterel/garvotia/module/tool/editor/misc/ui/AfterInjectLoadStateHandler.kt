/*
 * Turns each report load state into UI feedback: a loading dialog while the request runs, then
 * dismissal of the dialog and a toast once it ends, with the activity closed only on success.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.widget.Toast
import com.privatra.dorritro.library.commonutils.ToastUtils
import com.selterel.garvotia.module.tool.editor.R
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ReportLoadState
import com.selterel.widget.loadingview.LoadingView

internal class AfterInjectLoadStateHandler(
    private val activity: TemplateReportActivity
) {
    suspend fun handle(loadState: ReportLoadState) {
        when (loadState) {
            ReportLoadState.Idle -> {
                // No-op
            }
            // The dialog shown here stays up until a Success or Failure state arrives.
            ReportLoadState.Loading -> {
                LoadingView.showDialog(activity)
            }
            ReportLoadState.Success -> {
                LoadingView.dismissDialog()
                ToastUtils.showTypedToastRes(
                    activity,
                    R.string.str_suggestion_commit_success,
                    Toast.LENGTH_SHORT,
                    ToastUtils.ToastType.SUCCESS
                )
                // Finishing here ends the report screen; Failure leaves the activity open.
                activity.finish()
            }
            // Failure shows a longer toast with fixed text instead of a string resource.
            ReportLoadState.Failure -> {
                LoadingView.dismissDialog()
                ToastUtils.showTypedToastText(
                    activity,
                    "Request fail",
                    Toast.LENGTH_LONG,
                    ToastUtils.ToastType.FAILED
                )
            }
        }
    }
}
