/*
 * Routes gallery taps from a photo adapter into a template editor's view holder. A tapped image is
 * applied to the photo panel with its path, index and item view. The add action instead records a
 * picture operation, resets the panel and refreshes the storyboard, the same sequence as the crop
 * listener's onChange.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.view.View
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams
import com.selterel.garvotia.module.tool.editor.misc.panel.PhotoPanel
import photolist.PhotoAdapter

internal class NormalViewHolderPhotoGalleryListener(
    private val fragment: TemplateMastEditorFragment,
    private val holder: TemplateMastEditorFragment.NormalViewHolder,
    private val photoPanel: PhotoPanel
) :
    PhotoAdapter.OnItemListener {
    override fun onItemClick(
        galleryOutParams: GalleryOutParams,
        imagePath: String,
        itemView: View,
        index: Int
    ) {
        holder.applyGalleryImage(
            photoPanel,
            imagePath,
            index,
            itemView
        )
    }

    override fun onAddClick(galleryOutParams: GalleryOutParams) {
        fragment.operation!!.add("picture")
        holder.resetPhotoPanel(
            photoPanel
        )
        fragment.mViewModelMast!!.refreshStoryboard()
    }
}
