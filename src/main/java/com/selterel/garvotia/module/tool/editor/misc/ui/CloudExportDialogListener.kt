/*
 * Handles the cloud export state dialog for a LocalMastFragment. Reselecting reopens the gallery
 * for the current cloud template with the view model's category, source, template and origin data,
 * then finishes the host activity. Closing finishes the activity directly, and show and dismiss do
 * nothing.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import com.dordeno.dorritro.router.ModuleServiceMgr
import com.lorlavia.mobile.tools.service.MaterialInfo
import com.lorlavia.mobile.tools.service.gallery.IGalleryService
import com.selterel.library.widget.component.dialog.CloudExportStateDialogFragment

class CloudExportDialogListener(private val fragment : LocalMastFragment) : CloudExportStateDialogFragment.CloudExportStateListener{
    override fun onShow() {

    }

    override fun onDismiss() {

    }

    override fun onReselect() {
        val service = ModuleServiceMgr.getService(IGalleryService::class.java)

        // For example, a template length of 0 with three selected files gives a photo count of 3,
        // while a length of 4 gives 4 whatever the selection.
        val length = fragment.mViewModelMast.getTemplate().getTemplateImgLength()

        // Fall back to the number of selected items when the template declares no image count
        val photoCount = if (length < 1) fragment.mViewModelMast.getGalleryOutParams().files.size else length;

        service.openGalleryForTemplate(
            fragment.activity,
            fragment.mViewModelMast.getGalleryCategory(),
            null,
            MaterialInfo(),
            null,
            fragment.mViewModelMast.getGalleryFrom(),
            photoCount,
            IGalleryService.TemplateType.Cloud,
            fragment.mViewModelMast.getTemplate(),
            1,
            fragment.mViewModelMast.getFromPage(),
            fragment.mViewModelMast.getFromPosition(),
            "edit_page",
            fragment.operation,
            fragment.mViewModelMast.getExtraInfo(), false
        )
        // The gallery is opened before the activity finishes, and the !! throws if the fragment's
        // activity is already null.
        fragment.activity!!.finish()
    }

    override fun onClose() {
        fragment.activity!!.finish()
    }

}
