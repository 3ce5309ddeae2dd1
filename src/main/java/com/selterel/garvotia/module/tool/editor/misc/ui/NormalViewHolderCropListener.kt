/*
 * Reacts to photo option choices from a template editor's photo panel. onCrop builds an editor
 * bundle from the fragment's view model and operation list, then asks the crop module service,
 * when one is registered, to start cropping for the given file path and position. onChange records
 * a picture operation, resets the holder's photo panel and refreshes the storyboard.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.os.Bundle
import com.dordeno.dorritro.router.ModuleServiceMgr
import com.lorlavia.mobile.tools.service.gallery.IGalleryService
import com.selterel.garvotia.module.service.ICropModuleService
import com.selterel.garvotia.module.tool.editor.misc.manager.EditPhotoHelper
import com.selterel.garvotia.module.tool.editor.misc.panel.PhotoPanel
import app.dalritec.PhotoOptionCallback

internal class NormalViewHolderCropListener(
    private val fragment: TemplateMastEditorFragment,
    private val holder: TemplateMastEditorFragment.NormalViewHolder,
    private val photoPanel: PhotoPanel,
    private val filePath: String?,
    private val position: Int
) :
    PhotoOptionCallback {
    override fun onCrop() {
        val service: ICropModuleService? =
            ModuleServiceMgr.getService(ICropModuleService::class.java)
        // The bundle is built before the service null check, so mViewModelMast must be non-null
        // even when no crop service is registered, or this throws.
        val cropParam: Bundle? = EditPhotoHelper.buildEditorBundle(
            photoPanel,
            fragment.mViewModelMast!!.template.getTemplateImgLength(),
            fragment.mViewModelMast!!.clipEngineModels.size,
            fragment.mViewModelMast!!.musicOutParams,
            fragment.mViewModelMast!!.defaultImageList,
            IGalleryService.TemplateType.Mast,
            fragment.mViewModelMast!!.template,
            fragment.mViewModelMast!!.categoryId,
            fragment.mViewModelMast!!.categoryName,
            fragment.mViewModelMast!!.fromPos,
            fragment.operation,
            fragment.mViewModelMast!!.from
        )
        if (service != null) {
            service.actionStartCropAfterGoGallery(fragment.requireActivity(), filePath, position, cropParam)
        }
    }

    override fun onChange() {
        fragment.operation!!.add("picture")
        holder.resetPhotoPanel(
            photoPanel
        )
        fragment.mViewModelMast!!.refreshStoryboard()
    }
}
