/*
 * Passes player callbacks on to the fragment's engine. Stream and frame sizes are stored in its
 * size info, and the stream size also resets the player's bottom margin. The first successful init
 * notifies the view model before playback starts.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import com.lorlavia.mobile.tools.service.engine.EditPlayerViewSizeListener

class PlayerViewSizeListener(private val fragment: LocalMastFragment) : EditPlayerViewSizeListener {
    override fun onStreamSizeInit(width: Int, height: Int) {
        fragment.mViewModelMast.getEnginePro().getDataApi().getSizeInfo().setStreamSize(width, height)
        fragment.setPlayerBottomMargin(0, true)
    }

    override fun onFrameSizeGet(width: Int, height: Int) {
        fragment.mViewModelMast.getEnginePro().getDataApi().getSizeInfo().setFrameSize(width, height)
    }

    override fun onFirstInitSuccess() {
        fragment.mViewModelMast.onPlayerFirstInit()
        fragment.mViewModelMast.getEnginePro().getPlayerApi().getPlayerControl().play()
    }
}
