/*
 * A Room type-converter pair that writes a VidTemplate as a JSON string and reads it back, through
 * one Gson instance in the companion object that every converter instance shares.
 */
package com.selterel.garvotia.module.tool.editor.misc.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.lorlavia.mobile.tools.service.template.VidTemplate

/**
 * Stores a VidTemplate as its JSON text.
 */
class TemplateConverters {

    @TypeConverter
    fun fromVidTemplate(template: VidTemplate): String = gson.toJson(template)

    @TypeConverter
    fun toVidTemplate(json: String): VidTemplate = gson.fromJson(json, VidTemplate::class.java)

    private companion object {
        val gson = Gson()
    }
}
