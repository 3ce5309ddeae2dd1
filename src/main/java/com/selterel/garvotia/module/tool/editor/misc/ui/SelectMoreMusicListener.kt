/*
 * Applies a track chosen in the music selector. The view model gets the path and trim range both
 * as music and as music params. The holder's music state is then reset and a "music" operation is
 * logged. The id and title are stored, and the clear flag is lowered so onClearMusic can act
 * again.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import com.lorlavia.mobile.tools.service.editor.MediaItem
import com.lorlavia.mobile.tools.service.music.MusicSelectListener
import com.selterel.garvotia.module.tool.editor.misc.ui.LocalMastFragment.NormalViewHolder

internal class SelectMoreMusicListener(
    private val fragment: LocalMastFragment,
    private val holder: NormalViewHolder
) : MusicSelectListener {
    override fun onSelectMusic(mediaItem: MediaItem, startPos: Int, endPos: Int, lrcPath: String?) {
        fragment.mViewModelMast.setMusic(mediaItem.path, startPos, endPos, null, -1L)
        fragment.mViewModelMast.updateMusicParams(mediaItem.path, startPos, endPos, null)
        NormalViewHolder.resetMusicState(holder)
        fragment.operation!!.add("music")
        fragment.mViewModelMast.setMusicId(mediaItem.mediaId)
        fragment.mViewModelMast.setMusicTitle(mediaItem.title)
        fragment.isClearMusic = false
        fragment.mViewModelMast.reportMusicChanged()
    }

    /**
     * Only the overload that carries a range applies a choice; this one ignores it.
     */
    override fun onSelectMusic(mediaItem: MediaItem) {}
}
