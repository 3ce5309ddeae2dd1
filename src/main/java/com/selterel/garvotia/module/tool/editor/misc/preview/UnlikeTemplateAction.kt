/*
 * Reverts the like state for the given template: it restores the unliked icon, clears isLiked,
 * refreshes the count and posts NotifyLikeTemplates with 1, while likeSource is left unchanged.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import com.lorlavia.mobile.tools.service.event.NotifyLikeTemplates
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.tool.editor.R
import app.event.EventBusHelper
import app.image.GlideUtils

/**
 * 关闭点赞
 */
internal fun TemplateWheelActivity.unlikeTemplate(template: VidTemplate) {
    GlideUtils.loadInto(likeView, R.drawable.mt_ic_preview_like)
    isLiked = false
    refreshLikeCount()
    EventBusHelper.getInstance().post(NotifyLikeTemplates(template, 1))
}
