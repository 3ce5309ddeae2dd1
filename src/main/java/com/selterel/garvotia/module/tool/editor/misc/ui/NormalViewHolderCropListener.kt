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
        // Null when no crop module is available; then the bundle is still built but nothing
        // starts.
        val service: ICropModuleService? =
            ModuleServiceMgr.getService(ICropModuleService::class.java)
        // All crop parameters come from the current view model state, so mViewModelMast must be
        // set here.
        val cropParam: Bundle? = EditPhotoHelper.buildEditorBundle(
            photoPanel,
            fragment.run { mViewModelMast }!!.template.getTemplateImgLength(),
            fragment.run { mViewModelMast }!!.clipEngineModels.size,
            fragment.run { mViewModelMast }!!.musicOutParams,
            fragment.run { mViewModelMast }!!.defaultImageList,
            IGalleryService.TemplateType.Mast,
            fragment.run { mViewModelMast }!!.template,
            fragment.run { mViewModelMast }!!.categoryId,
            fragment.run { mViewModelMast }!!.categoryName,
            fragment.run { mViewModelMast }!!.fromPos,
            fragment.run { operation },
            fragment.run { mViewModelMast }!!.from
        )
        if (service != null) {
            // filePath may be null; it is passed on unchanged with the position and bundle.
            service.actionStartCropAfterGoGallery(fragment.requireActivity(), filePath, position, cropParam)
        }
    }

    /**
     * Cancelling the crop does the same bookkeeping as a finished gallery pick.
     */
    override fun onChange() {
        fragment.run { operation }!!.add("picture")
        holder.resetPhotoPanel(
            photoPanel
        )
        fragment.run { mViewModelMast }!!.refreshStoryboard()
    }
}
