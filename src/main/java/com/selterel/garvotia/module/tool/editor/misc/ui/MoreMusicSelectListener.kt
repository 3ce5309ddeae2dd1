/*
 * Applies a track picked from the music library with a start and end position. It clips the track
 * into the project, refreshes the music UI, records a "music" operation, stores id, title and
 * path, and reports the result.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import com.lorlavia.mobile.tools.service.editor.MediaItem
import com.lorlavia.mobile.tools.service.music.MusicSelectListener

internal class MoreMusicSelectListener(private val fragment: TemplateMastEditorFragment, private val holder: TemplateMastEditorFragment.NormalViewHolder) : MusicSelectListener {
    /**
     * The overload without a range does nothing; only the ranged variant below applies music.
     */
    override fun onSelectMusic(mediaItem: MediaItem) {}
    override fun onSelectMusic(mediaItem: MediaItem, startPos: Int, endPos: Int, lrcPath: String?) {
        fragment.mViewModelMast!!.applyMusicClip(mediaItem.path, startPos, endPos, -1L)
        fragment.mViewModelMast!!.updateMusic(mediaItem.path, startPos, endPos)
        holder.resetMusicUi()
        fragment.operation!!.add("music")
        fragment.mViewModelMast!!.setMusicId(mediaItem.mediaId)
        fragment.mViewModelMast!!.setMusicTitle(mediaItem.title)
        fragment.mViewModelMast!!.musicPath = mediaItem.path
        // Clearing this flag lets MusicEditCallback.clearMusic run again.
        fragment.isClearMusic = false
        fragment.mViewModelMast!!.reportMusicLibraryResult()
    }
}
