package com.selterel.garvotia.module.tool.editor.misc.ui

import android.view.View
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams
import com.selterel.garvotia.module.tool.editor.misc.panel.PhotoPanel
import com.selterel.garvotia.module.tool.editor.misc.ui.LocalMastFragment.NormalViewHolder
import wl.GalleryHelper

internal class GalleryPickCallback(
    private val fragment: LocalMastFragment,
    private val holder: NormalViewHolder,
    private val panel: PhotoPanel
) : GalleryHelper.Listener {
    /**
     * Item clicks are only forwarded; this listener applies the picture once the gallery returns a
     * result.
     */
    override fun onImageItemClick(galleryOutParams: GalleryOutParams?, path: String?, view: View?, index: Int) {
        NormalViewHolder.onGalleryItemPicked(holder, panel, index, view, path)
    }

    /**
     * Records "picture" in fragment.operation before applying it; operation must be non-null here
     * or the !! throws.
     */
    override fun onGalleryResult(galleryOutParams: GalleryOutParams?) {
        fragment.operation!!.add("picture")
        NormalViewHolder.applyPicture(holder, panel)
        fragment.mViewModelMast.onPictureChanged()
    }
}
