/*
 * Routes each share-popup button: a handler stores a channel tag on the activity, runs
 * ShareTemplateAction with the activity's template and that tag, then dismisses the activity's
 * popup. The YouTube and TikTok handlers first require the play URL to end in ".mp4" and otherwise
 * show a failure toast.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import appcontext.AppContextHolder
import com.privatra.dorritro.library.commonutils.ToastUtils
import com.dordeno.dorritro.utils.VideoUrlHelper
import com.selterel.garvotia.module.tool.editor.R
import app.template.share.SharePopupWindow2

/**
 * Reads template and popupWindow from the activity at click time, so popupWindow must be set
 * before any button fires, or the !! dereference throws.
 */
class ShareListener(private val activity: TemplateWheelActivity) : SharePopupWindow2.ShareActionListener {
    override fun onInsFeedShare() {
        activity.shareChannel = "insFeed"
        // shareChannel is set before the action runs, so the activity already holds the tag; the
        // trailing () invokes the new action object at once.
        ShareTemplateAction(activity, activity.template, "insFeed")()
        activity.popupWindow!!.dismiss()
    }

    /**
     * Shows the failure toast when the template has no video URL, the same as for a non-mp4 URL.
     */
    override fun onYoutubeShare() {
        // Only mp4 templates can be shared here
        if (VideoUrlHelper.getPlayUrl(activity.template!!)?.endsWith(".mp4") != true) {
            ToastUtils.showToast(
                AppContextHolder.getContext(),
                activity.resources.getString(R.string.str_share_no_pic),
                3000,
                ToastUtils.ToastType.FAILED
            )
            // This early return skips the tag, the share and the dismissal, so shareChannel keeps
            // its previous value and the popup is not dismissed.
            return
        }
        activity.shareChannel = "youtube"
        ShareTemplateAction(activity, activity.template, "youtube")()
        activity.popupWindow!!.dismiss()
    }

    override fun onTiktokShare() {
        // Only mp4 templates can be shared here
        if (VideoUrlHelper.getPlayUrl(activity.template!!)?.endsWith(".mp4") != true) {
            ToastUtils.showToast(
                AppContextHolder.getContext(),
                activity.resources.getString(R.string.str_share_no_pic),
                3000,
                ToastUtils.ToastType.FAILED
            )
            // Same early return as YouTube: nothing is shared and the popup is not dismissed.
            return
        }
        activity.shareChannel = "tiktok"
        ShareTemplateAction(activity, activity.template, "tiktok")()
        activity.popupWindow!!.dismiss()
    }

    /**
     * From here on, handlers run no format check and pass activity.template as it is, with no null
     * check.
     */
    override fun onInstagramShare() {
        activity.shareChannel = "ins"
        ShareTemplateAction(activity, activity.template, "ins")()
        activity.popupWindow!!.dismiss()
    }

    override fun onHeloShare() {
        activity.shareChannel = "helo"
        ShareTemplateAction(activity, activity.template, "helo")()
        activity.popupWindow!!.dismiss()
    }

    override fun onTelegramShare() {
        activity.shareChannel = "telegram"
        ShareTemplateAction(activity, activity.template, "telegram")()
        activity.popupWindow!!.dismiss()
    }

    override fun onMoreShare() {
        activity.shareChannel = "more"
        ShareTemplateAction(activity, activity.template, "more")()
        activity.popupWindow!!.dismiss()
    }

    override fun onSnapchatShare() {
        activity.shareChannel = "snapchat"
        ShareTemplateAction(activity, activity.template, "snapchat")()
        activity.popupWindow!!.dismiss()
    }

    override fun onMessengerShare() {
        activity.shareChannel = "messenger"
        ShareTemplateAction(activity, activity.template, "messenger")()
        activity.popupWindow!!.dismiss()
    }

    override fun onShareChatShare() {
        activity.shareChannel = "sharechat"
        ShareTemplateAction(activity, activity.template, "sharechat")()
        activity.popupWindow!!.dismiss()
    }

    override fun onFaceBookShare() {
        activity.shareChannel = "facebook"
        ShareTemplateAction(activity, activity.template, "facebook")()
        activity.popupWindow!!.dismiss()
    }

    /**
     * Dismissal comes after the share action is invoked, as in every handler.
     */
    override fun onWhatsAppShare() {
        activity.shareChannel = "whatsapp"
        ShareTemplateAction(activity, activity.template, "whatsapp")()
        activity.popupWindow!!.dismiss()
    }
}
