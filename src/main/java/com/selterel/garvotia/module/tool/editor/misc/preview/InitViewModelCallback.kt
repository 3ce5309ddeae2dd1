/*
 * Handles the result of a template download: a null result shows an error toast and dismisses
 * loading, otherwise the presenter is told first and the template's flags pick the next step.
 * Templates needing preview images start image loading through the presenter's view model, or open
 * the editor at once when no preview URLs exist; lyric or beat templates load audio; isVvc
 * templates open the editor.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import androidx.appcompat.app.AppCompatActivity

import com.privatra.dorritro.library.commonutils.ToastUtils
import com.lorlavia.mobile.tools.service.template.VidTemplate

import loading.LoadingUtils

/**
 * Template load callback.
 */
class InitViewModelCallback(
    private val activity: AppCompatActivity,
    private val impl: TemplateWheelPresenterImpl
) :
    (VidTemplate?) -> Unit {
    override fun invoke(vidTemplate: VidTemplate?) {
        if (vidTemplate == null) {
            ToastUtils.showToast(activity, "Download error.")
            LoadingUtils.dismiss()
        } else {
            val template = vidTemplate

            impl.onTemplateDownloaded(template)
            // The flags are checked in order, so a template flagged both isMast and isLyric takes
            // this first branch, and one matching no flag gets only the onTemplateDownloaded call.
            if (template.isMast || template.isBodySegment || template.isCloudPreProcess || template.isNeedCustomAdjust) {
                val urls = template.templatePrevUrls
                if (urls.size < 1) {
                    LoadingUtils.dismiss()
                    impl.goToEditor(activity, template, null, null)
                } else {
                    val newTemplateViewModel = impl.newTemplateViewModel!!

                    newTemplateViewModel.startPreviewImageLoad(urls)
                }
            } else if (template.isLyric || template.isBeats) {
                impl.newTemplateViewModel!!.loadTemplateAudio(template, activity)
            } else if (template.isVvc) {
                impl.goToEditor(activity, template, null, null)
            }
        }
    }
}
