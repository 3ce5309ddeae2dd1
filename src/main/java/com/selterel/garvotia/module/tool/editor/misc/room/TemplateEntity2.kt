package com.selterel.garvotia.module.tool.editor.misc.room

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lorlavia.mobile.tools.service.template.VidTemplate

/**
 * A template the user liked: the whole template (stored as JSON by TemplateConverters), its
 * publish time on the server and when it was saved. One row of the table TemplateLike.
 */
@Entity(tableName = "TemplateLike")
data class TemplateEntity2(
    @PrimaryKey val ttid: String,
    val vidTemplate: VidTemplate,
    val publishTime: Long,
    val saveTime: Long
)
