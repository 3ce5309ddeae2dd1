/*
 * Deletes the given liked entry through the template DAO's delete, called directly on the current
 * thread.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import com.selterel.garvotia.module.tool.editor.misc.room.TemplateDatabase
import com.selterel.garvotia.module.tool.editor.misc.room.TemplateEntity2

/**
 * 关闭点赞
 */
internal fun removeLikedTemplate(likedData: TemplateEntity2) {
    TemplateDatabase.getInstance().templateDao().delete(likedData)
}
