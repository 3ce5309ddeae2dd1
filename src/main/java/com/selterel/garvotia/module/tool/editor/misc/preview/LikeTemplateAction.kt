/*
 * Marks the activity's template liked by swapping in the liked icon, setting likeSource and
 * isLiked, notifying, then posting NotifyLikeTemplates with 0. The template must be non-null.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import com.lorlavia.mobile.tools.service.event.NotifyLikeTemplates
import com.selterel.garvotia.module.tool.editor.R
import app.event.EventBusHelper
import app.image.GlideUtils

/**
 * 开启点赞
 */
internal fun TemplateWheelActivity.likeTemplate() {
    GlideUtils.loadInto(likeView, R.drawable.mt_ic_preview_liked)
    likeSource = "like"
    isLiked = true
    notifyLikeChanged()
    EventBusHelper.getInstance().post(NotifyLikeTemplates(template!!, 0))
}
