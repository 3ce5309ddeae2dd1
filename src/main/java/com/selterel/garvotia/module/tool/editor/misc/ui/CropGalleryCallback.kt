/*
 * Turns photo option events from one gallery slot of LocalMastFragment into editor actions. onCrop
 * gathers the template, gallery, source and crop state from the fragment's view model into an
 * editor bundle. It then asks the crop module service to open cropping for the stored image path
 * and index. onChange logs a "picture" operation, applies the picture to the holder's panel and
 * reports the edit.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import com.dordeno.dorritro.router.ModuleServiceMgr
import com.lorlavia.mobile.tools.service.gallery.IGalleryService
import com.selterel.garvotia.module.service.ICropModuleService
import com.selterel.garvotia.module.tool.editor.misc.manager.EditPhotoHelper
import com.selterel.garvotia.module.tool.editor.misc.panel.PhotoPanel
import com.selterel.garvotia.module.tool.editor.misc.ui.LocalMastFragment.NormalViewHolder
import app.dalritec.PhotoOptionCallback

internal class CropGalleryCallback(
    private val fragment: LocalMastFragment,
    private val holder: NormalViewHolder,
    private val panel: PhotoPanel,
    private val imagePath: String,
    private val index: Int
) : PhotoOptionCallback {
    override fun onCrop() {
        // The lookup can yield null; the safe call on the launch line then skips cropping without
        // any error.
        val service = ModuleServiceMgr.getService(ICropModuleService::class.java)
        val bundle = EditPhotoHelper.buildEditorBundle(
            panel,
            fragment.mViewModelMast.getTemplate().templateImgLength,
            fragment.mViewModelMast.getGalleryOutParams().files.size,
            fragment.mViewModelMast.getGalleryCategory(),
            fragment.mViewModelMast.getGalleryFrom(),
            IGalleryService.TemplateType.Cloud,
            fragment.mViewModelMast.getTemplate(),
            fragment.mViewModelMast.getFromPage(),
            fragment.mViewModelMast.getFromPosition(),
            fragment.mViewModelMast.getCropFrom(),
            fragment.operation,
            fragment.mViewModelMast.getExtraInfo()
        )
        service?.actionStartCropAfterGoGallery(fragment.requireActivity(), imagePath, index, bundle)
    }

    override fun onChange() {
        // operation must already be non-null here, because the non-null assertion throws
        // otherwise.
        fragment.operation!!.add("picture")
        NormalViewHolder.applyPicture(holder, panel)
        fragment.mViewModelMast.reportPhotoEdit()
    }
}
