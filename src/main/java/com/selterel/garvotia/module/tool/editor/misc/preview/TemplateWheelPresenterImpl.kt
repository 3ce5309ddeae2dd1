/*
 * Drives the template wheel screen. init binds the download, music and gallery LiveData of the
 * activity's NewTemplateViewModel, and openTemplate shows the loading dialog and starts the
 * download. Once onTemplateDownloaded has stored the template, the next music or gallery params
 * lead to goToEditor. goToEditor closes the dialog and opens the builder, preview page or gallery
 * that matches the template's flags. Positions and lists are read from the activity's templates
 * and current template, and list changes go to the wheel's adapter.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dordeno.dorritro.router.ModuleServiceMgr
import com.dordeno.mobile.cloud.template.page.CloudTemplatePreviewActivity
import com.lorlavia.mobile.tools.service.MaterialInfo
import com.lorlavia.mobile.tools.service.gallery.IGalleryService
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams
import launcher.LyricTemplateBuilder
import launcher.MastTemplateBuilder
import launcher.VvcTemplateBuilder
import loading.LoadingUtils

/**
 * What the wheel does with its templates: "make" downloads the shown template
 * (NewTemplateViewModel.startDownload), InitViewModelCallback then loads its music or preview
 * images, and goToEditor hands the template on to the gallery or editor that its type names.
 */
class TemplateWheelPresenterImpl(private val activity: TemplateWheelActivity) : TemplatePresenter {

    var newTemplateViewModel: NewTemplateViewModel? = null
    var lastFailedToastTime = 0L
    private var downloadedTemplate: VidTemplate? = null
    private var categoryId: String? = null
    private var autoPlay = true

    override fun init() {
        // ViewModelProvider(activity) scopes the view model to the activity, so the same instance
        // survives rotation and is shared with anything else that asks the activity for it.
        val viewModel = ViewModelProvider(activity).get(NewTemplateViewModel::class.java)
        newTemplateViewModel = viewModel
        val downloaded = InitViewModelCallback(activity, this)
        // The observers are tied to the activity's lifecycle; each template emitted by
        // mastVidTemplate goes to the InitViewModelCallback built above.
        viewModel.mastVidTemplate.observe(activity) { downloaded(it) }
        // Music and gallery params only lead to the editor after onTemplateDownloaded has set
        // downloadedTemplate; values that arrive earlier are dropped, and music is passed without
        // gallery and gallery without music.
        viewModel.musicParamLiveData.observe(activity) { music ->
            downloadedTemplate?.let { goToEditor(activity, it, music, null) }
        }
        viewModel.galleryParams.observe(activity) { gallery ->
            downloadedTemplate?.let { goToEditor(activity, it, null, gallery) }
        }
    }

    override fun setCategoryId(categoryId: String?) {
        this.categoryId = categoryId
    }

    /**
     * Null when the launching intent has no ARG_TAG_CATEGORY_TITLE extra; goToEditor passes it on
     * as the category name.
     */
    override fun getCategoryName(): String? = activity.intent.getStringExtra("ARG_TAG_CATEGORY_TITLE")

    /**
     * indexOf gives -1 when the activity's current template is null or not in the list.
     */
    override fun getCurrentPosition(): Int = templates.indexOf(activity.template)

    override fun getTemplates(): List<VidTemplate> = activity.templates

    override fun refreshData() {
        activity.wheel.adapter?.notifyDataSetChanged()
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        activity.wheel.adapter?.bindViewHolder(viewHolder, position)
    }

    /** Downloads the shown template; InitViewModelCallback goes on once it is there. */
    override fun openTemplate(activity: AppCompatActivity) {
        // Without a current template this returns before showLoading, so no loading dialog is left
        // open.
        val template = this.activity.template ?: return
        showLoading()
        newTemplateViewModel?.startDownload(template, true)
    }

    override fun startPreview(activity: AppCompatActivity) {
        // The index from getCurrentPosition goes with the template, and is -1 if the template is
        // not in the list.
        this.activity.template?.let { newTemplateViewModel?.prepareTemplateData(currentPosition, it) }
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    override fun showAd(activity: AppCompatActivity, purchase: Boolean) {
    }

    override fun onDestroy() {
        // Closes a loading dialog still shown from openTemplate when the screen goes away.
        LoadingUtils.dismiss()
    }

    override fun isAdPosition(position: Int): Boolean = false

    /**
     * Example: with 5 templates, index 3 gives 3 < 4, true, and index 4 gives false; a current
     * template missing from the list gives -1, which is true whenever the list is not empty.
     */
    override fun hasNextTemplate(): Boolean = currentPosition < templates.size - 1

    override fun showLoading() {
        LoadingUtils.show(activity)
    }

    override fun hideLoading() {
        LoadingUtils.dismiss()
    }

    fun onTemplateDownloaded(template: VidTemplate) {
        // Must happen before the music or gallery params arrive, because the observers in init
        // skip them while this is null.
        downloadedTemplate = template
    }

    /** Hands the downloaded template on to the gallery or editor that its type names. */
    fun goToEditor(activity: Activity, template: VidTemplate, music: MusicOutParams?, gallery: GalleryOutParams?) {
        // Dismissed first, so the loading dialog closes even when no branch below matches the
        // template.
        LoadingUtils.dismiss()
        // A new ArrayList copy of the picked files, or null when there are no gallery params or no
        // files.
        val files = gallery?.files?.let { ArrayList(it) }
        // from and the category name come from the wheel activity held by this presenter, not from
        // the activity parameter that starts the next screen.
        val from = this.activity.from
        val categoryName = getCategoryName()
        // Branches are tried top to bottom and only the first match runs, so a template flagged as
        // lyric or beats goes to LyricTemplateBuilder even if it also has a cloud flag.
        when {
            template.isLyric || template.isBeats -> LyricTemplateBuilder(activity).withGallery(gallery).withMusic(music)
                .withTemplate(template).withCategoryId(categoryId).withCategoryName(categoryName).withFrom(from)
                .withFiles(files).start()
            template.isMast -> MastTemplateBuilder().withGallery(gallery).withTemplate(template)
                .withCategoryId(categoryId).withCategoryName(categoryName).withFrom(from).withFiles(files)
                .start(activity) {}
            // The VVC builder gets no music, gallery or files; its callback hides the loading
            // dialog.
            template.isVvc -> VvcTemplateBuilder().withTemplate(template).withCategoryId(categoryId)
                .withCategoryName(categoryName).withFrom(from).start(activity) { LoadingUtils.hide() }
            // As TemplateGuideActivity.openTemplate: a cloud text template opens its own preview page.
            template.isCloudText -> activity.startActivity(Intent(activity, CloudTemplatePreviewActivity::class.java)
                .putExtra("vidTemplate", template).putExtra("template_category_id", categoryId)
                .putExtra("template_category_name", categoryName).putExtra("template_from", from))
            template.isCloud || template.isCloudPictureOrGif -> {
                // CloudPicture is tested before CloudPictureGif, and a template with neither flag
                // opens as plain Cloud.
                val type = when {
                    template.isCloudPicture -> IGalleryService.TemplateType.CloudPicture
                    template.isCloudPictureGif -> IGalleryService.TemplateType.CloudPictureGif
                    else -> IGalleryService.TemplateType.Cloud
                }
                // The gallery opens with an empty list of preselected files, the template's
                // templateImgLength, and preview_page as the page name.
                ModuleServiceMgr.getService(IGalleryService::class.java).openGalleryForTemplate(activity, null,
                    null, MaterialInfo(), null, ArrayList(), template.templateImgLength, type, template, 0,
                    categoryId, categoryName, "preview_page", null, from, true)
            }
        }
    }
}
