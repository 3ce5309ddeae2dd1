package com.selterel.garvotia.module.tool.editor.misc.ui

import io.reactivex.observers.DisposableCompletableObserver

/**
 * Installs the player and initializes the cover/title views once setup completes.
 */
internal class PlayerSetupObserver(
    private val fragment: TemplateMastEditorFragment
) : DisposableCompletableObserver() {
    /**
     * Errors are ignored, so player, cover and title stay uninitialized.
     */
    override fun onError(e: Throwable) {}
    /**
     * The progress indicator is hidden only after player, cover and title are set up.
     */
    override fun onComplete() {
        fragment.addPlayer()
        fragment.initCover()
        fragment.initTitle()
        fragment.normalViewHolder!!.setProgressVisibility(android.view.View.GONE)
    }
}
