package com.selterel.garvotia.module.tool.editor.misc.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A template file saved to the phone's gallery: its template ttid, where it was downloaded from,
 * its file name and its path in the gallery. One row of the table TemplateFile.
 */
@Entity(tableName = "TemplateFile")
data class FilePathEntity(
    @PrimaryKey val ttid: String,
    val downloadPath: String,
    val name: String,
    val filePath: String
)
