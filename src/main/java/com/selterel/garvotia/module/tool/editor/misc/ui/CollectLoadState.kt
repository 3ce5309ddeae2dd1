/*
 * Feeds every load state emitted by the view model into handleLoadState.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import kotlinx.coroutines.flow.collectLatest

/**
 * 监听 ViewModel 的加载状态并触发 UI 反馈。
 */
internal suspend fun TemplateReportActivity.collectLoadState() {
    // Suspends until the flow completes or the coroutine is cancelled.
    viewModelOf(this).loadStateFlow().collectLatest { state ->
        handleLoadState(state)
    }
}
