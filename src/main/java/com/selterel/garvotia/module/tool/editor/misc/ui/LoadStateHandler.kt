/*
 * Turns each report submission state into UI feedback: a loading dialog while it runs, then a
 * toast on success or failure.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.widget.Toast
import com.privatra.dorritro.library.commonutils.ToastUtils
import com.selterel.garvotia.module.tool.editor.R
import com.selterel.widget.loadingview.LoadingView
import editor.state.EditState

/**
 * 根据上报流程状态切换加载框或提示。
 */
internal fun TemplateReportActivity.handleLoadState(loadState: EditState) {
    when (loadState) {
        EditState.Idle -> Unit
        EditState.Loading -> LoadingView.showDialog(this)
        EditState.Success -> {
            LoadingView.dismissDialog()
            ToastUtils.showTypedToastRes(
                this,
                R.string.str_suggestion_commit_success,
                Toast.LENGTH_SHORT,
                ToastUtils.ToastType.SUCCESS
            )
            // Closes the activity only on success; after a failure it stays open.
            finish()
        }

        // Failure shows a fixed English message for longer than the success toast.
        EditState.Fail -> {
            LoadingView.dismissDialog()
            ToastUtils.showTypedToastText(
                this,
                "Request fail",
                Toast.LENGTH_LONG,
                ToastUtils.ToastType.FAILED
            )
        }
    }
}
