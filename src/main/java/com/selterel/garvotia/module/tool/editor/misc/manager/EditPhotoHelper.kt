/*
 * Builds the inputs and side effects around the template photo editor: a project made from
 * gallery-picked files, a usage event for a template edit, the argument Bundle for reopening photo
 * selection, and a per-photo option popup. Each helper is stateless and works only on what it is
 * passed. The PhotoPanel is read for its current image paths when the Bundle is built, and it is
 * told when a popup it asked for is dismissed.
 */
package com.selterel.garvotia.module.tool.editor.misc.manager

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import app.dalritec.PhotoOptionCallback
import app.dalritec.PhotoOptionPopup
import com.privatra.dorritro.library.commonutils.DimenUtils
import app.apk.UserBehaviorStats
import com.lorlavia.mobile.tools.service.MaterialInfo
import com.lorlavia.mobile.tools.service.gallery.IGalleryService
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.editor.EditorType
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams
import com.selterel.garvotia.module.tool.editor.misc.panel.PhotoPanel
import com.dordeno.dorritro.router.ModuleServiceMgr
import com.lorlavia.mobile.tools.service.mast.ClipEngineModel
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

object EditPhotoHelper {

    /** The editor opens on a project made of the photos picked in the gallery. */
    @JvmStatic
    fun makeProject(template: VidTemplate?, picked: GalleryOutParams?) {
        val files = picked?.files
        // Returns quietly with no project when there is no template or the pick holds no files.
        if (template == null || files.isNullOrEmpty()) {
            return
        }
        val clips = ArrayList<ClipEngineModel>()
        // One clip per picked path, in the order the gallery returned them.
        for (path in files) {
            clips.add(ClipEngineModel().apply { this.path = path })
        }
        // The second list is always empty here, and nothing happens if no editor service is
        // registered.
        ModuleServiceMgr.getService(IEditorService::class.java)?.initProject(clips, ArrayList(), template)
    }

    /**
     * Reports one template edit event; template name, id and type go in only when a template is
     * given, while both category keys are always put, even as null.
     */
    fun reportTemplateEdit(
        context: Context,
        vidTemplate: VidTemplate?,
        templateCategoryId: String?,
        templateCategoryName: String?
    ) {
        val reportParams = HashMap<String, String?>()
        if (vidTemplate != null) {
            // Prefers the title read from the template and falls back to the plain title when that
            // one is null or empty.
            reportParams["template_name"] =
                if (TextUtils.isEmpty(vidTemplate.getTitleFromTemplate())) vidTemplate.getTitle() else vidTemplate.getTitleFromTemplate()
            reportParams["template_id"] = vidTemplate.getTtid()
            reportParams["template_type"] = vidTemplate.getTypeName()
        }
        reportParams["category_id"] = templateCategoryId
        reportParams["category_name"] = templateCategoryName
        UserBehaviorStats.getInstance().onKVEvent(context, "Template_Edit_Picture_V1_4_0", reportParams)
    }

    /**
     * Packs everything needed to reopen photo selection for the template into one Bundle. Typed
     * entries are keyed by their class names, and the rest use fixed string keys.
     */
    fun buildEditorBundle(
        photoPanel: PhotoPanel,
        templateImgLength: Int,
        mClipEngineModelsSize: Int,
        musicOutParams: MusicOutParams?,
        defaultImageList: ArrayList<String>?,
        templateType: IGalleryService.TemplateType?,
        vidTemplate: VidTemplate?,
        templateCategoryId: String?,
        templateCategoryName: String?,
        fromPos: Int,
        oprations: HashSet<String>?,
        from: String?
    ): Bundle {

        val infoBundle = Bundle()
        val imageList = ArrayList<String>()
        // Empty slots in the panel are dropped, so only real paths are passed on as the current
        // selection.
        for (imgObj in photoPanel.getImageList()) {
            if (!TextUtils.isEmpty(imgObj)) {
                imageList.add(imgObj)
            }
        }
        // A template length below 1 falls back to the clip count: for example, 0 and 5 clips gives
        // 5, while 3 gives 3 whatever the clip count.
        val maxSelectNumber =
            if (templateImgLength < 1) mClipEngineModelsSize else templateImgLength
        infoBundle.putSerializable(EditorType::class.java.name, EditorType.Lyric)
        infoBundle.putParcelable(MusicOutParams::class.java.name, musicOutParams)
        infoBundle.putParcelable(MaterialInfo::class.java.name, MaterialInfo())
        infoBundle.putParcelable(
            GalleryOutParams::class.java.name,
            GalleryOutParams(imageList, true, false)
        )
        infoBundle.putStringArrayList("ARG_DEFAULT_IMAGE_LIST", defaultImageList)
        infoBundle.putInt("max_select_number", maxSelectNumber)
        infoBundle.putSerializable("template_type", templateType)
        infoBundle.putParcelable(VidTemplate::class.java.name, vidTemplate)
        infoBundle.putInt("select_again_flag", 1)
        infoBundle.putString("template_category_id", templateCategoryId)
        infoBundle.putString("template_category_name", templateCategoryName)
        infoBundle.putString("template_album_from", "edit_page")
        infoBundle.putInt("template_album_from_pos", fromPos)
        infoBundle.putString("template_from", from)
        // The operations key is left out entirely rather than stored as null.
        if (oprations != null) {
            infoBundle.putSerializable("edit_opration", oprations)
        }
        return infoBundle
    }

    /**
     * Opens the option popup for one photo. The dismiss listener is set before showing, so the
     * panel hears about every dismissal together with the photo's index.
     */
    fun showPhotoPopup(
        context: Context,
        photoPanel: PhotoPanel,
        index: Int,
        itemView: View?,
        parentView: View,
        callback: PhotoOptionCallback
    ) {

        val mPopUpOptionWindow = PhotoOptionPopup(
            context,
            callback
        )
        mPopUpOptionWindow.setOnDismissListener {
            photoPanel.onOptionPopupDismiss(index)
        }
        val tempLocation = IntArray(2)
        // The popup is only shown when there is an item view to anchor it to
        if (itemView != null) {
            // Window coordinates match START|TOP on the parent, so x and y are offsets from the
            // window's top-left.
            itemView.getLocationInWindow(tempLocation)

            mPopUpOptionWindow.showAtLocation(
                parentView,
                Gravity.START or Gravity.TOP,
                tempLocation[0] - DimenUtils.dpToPx(34f),
                tempLocation[1] - DimenUtils.dpToPx(62f)
            )
        }
    }
}
