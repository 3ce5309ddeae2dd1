/*
 * Reacts to a reset-music prompt the same way whatever the argument. It hides loading, records and
 * reports a "reset" operation with isClearMusic false, then clears the panel's music selection and
 * pending disposables.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import com.selterel.garvotia.module.tool.editor.misc.panel.EditorMiscPanel
import com.selterel.garvotia.module.tool.editor.misc.panel.MusicPanel
import loading.LoadingUtils

internal class ResetMusicProposal(
    private val fragment: TemplateMastEditorFragment,
    private val panel: EditorMiscPanel
) : Function1<Boolean?, Unit> {
    override fun invoke(confirm: Boolean?) {
        LoadingUtils.hideLoading()
        fragment.operation.add("reset")
        fragment.isClearMusic = false
        fragment.reportMusicOperator()
        (panel as MusicPanel).setSelectedMusicId(-1L)
        fragment.compositeDisposable.clear()
    }
}
