package com.selterel.garvotia.module.tool.editor.misc.ui

import loading.LoadingUtils

internal class ResetMusicProposalCallback(
    private val fragment: TemplateMastEditorFragment
) : (Boolean?) -> Unit {

    /**
     * The result is ignored; loading is hidden whether it is true, false or null.
     */
    override fun invoke(result: Boolean?) {
        LoadingUtils.hideLoading()
        fragment.compositeDisposable!!.clear()
    }
}
