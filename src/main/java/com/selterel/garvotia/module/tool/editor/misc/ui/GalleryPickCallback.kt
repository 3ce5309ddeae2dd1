/*
 * Links photo list adapter events to the editor's picture slot. An item click hands the index,
 * view and path to NormalViewHolder.onGalleryItemPicked. The add button logs a "picture"
 * operation, applies the picture to the panel and reports a photo edit.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.view.View
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams
import com.selterel.garvotia.module.tool.editor.misc.panel.PhotoPanel
import com.selterel.garvotia.module.tool.editor.misc.ui.LocalMastFragment.NormalViewHolder
import photolist.PhotoAdapter

internal class GalleryPickCallback(
    private val fragment: LocalMastFragment,
    private val holder: NormalViewHolder,
    private val panel: PhotoPanel
) : PhotoAdapter.OnItemListener {
    /**
     * Item clicks are only forwarded; this listener applies the picture when the add item is
     * tapped.
     */
    override fun onItemClick(galleryOutParams: GalleryOutParams?, path: String?, view: View?, index: Int) {
        NormalViewHolder.onGalleryItemPicked(holder, panel, index, view, path)
    }

    override fun onAddClick(galleryOutParams: GalleryOutParams?) {
        // This is the same sequence as CropGalleryCallback.onChange, so both paths log the
        // operation before the edit is reported.
        fragment.operation!!.add("picture")
        NormalViewHolder.applyPicture(holder, panel)
        fragment.mViewModelMast.reportPhotoEdit()
    }
}
