package com.selterel.garvotia.module.tool.editor.misc.ui

import com.lorlavia.mobile.tools.service.editor.MediaItem
import com.lorlavia.mobile.tools.service.music.MusicSelectListener

/**
 * Implementation of [MusicSelectListener] for the "select more music" flow.
 */
internal class SelectMoreMusicListener(
    private val fragment: TemplateMastEditorFragment,
    private val holder: TemplateMastEditorFragment.NormalViewHolder
) : MusicSelectListener {

    /**
     * Ignored; only the ranged overload applies the selection.
     */
    override fun onSelectMusic(mediaItem: MediaItem) {}

    /**
     * onMusicChanged is called last, after the path, range, id and title are all stored.
     */
    override fun onSelectMusic(mediaItem: MediaItem, startPos: Int, endPos: Int, lrcPath: String?) {
        fragment.mViewModelMast.replaceMusic(mediaItem.path, startPos, endPos, -1)
        fragment.mViewModelMast.recordMusicRange(mediaItem.path, startPos, endPos)
        holder.showMusicViews()
        fragment.operation!!.add("music")
        fragment.mViewModelMast.setMusicId(mediaItem.mediaId)
        fragment.mViewModelMast.setMusicTitle(mediaItem.title)
        fragment.mViewModelMast.setMusicPath(mediaItem.path)
        // Allows a later clear to run again.
        fragment.isClearMusic = false
        fragment.mViewModelMast.onMusicChanged()
    }
}
