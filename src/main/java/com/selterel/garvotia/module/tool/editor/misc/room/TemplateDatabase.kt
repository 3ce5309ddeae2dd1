/*
 * Room database of TemplateEntity2 rows, stored in a file named mastTemplate and built once on
 * first use, following the same singleton pattern as FileDatabase. TemplateConverters is
 * registered so Room can map entity field types it cannot store directly. templateDao is the only
 * access to the table.
 */
package com.selterel.garvotia.module.tool.editor.misc.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import appcontext.AppContextHolder
import com.selterel.garvotia.module.tool.editor.misc.room.TemplateConverters
import com.selterel.garvotia.module.tool.editor.misc.room.TemplateDao
import com.selterel.garvotia.module.tool.editor.misc.room.TemplateEntity2

@TypeConverters(
    TemplateConverters::class
)
@Database(entities = [TemplateEntity2::class], version = 2, exportSchema = false)
abstract class TemplateDatabase : RoomDatabase() {
    companion object {
        @Volatile
        private var instance: TemplateDatabase? = null

        private fun buildDatabase(): TemplateDatabase {
            return Room.databaseBuilder(AppContextHolder.getContext(), TemplateDatabase::class.java, "mastTemplate").build()
        }

        fun getInstance(): TemplateDatabase {
            // Returns an existing instance without locking. Callers that find it null synchronize
            // on the companion, and the inner check limits buildDatabase to one call.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase().also { setInstance(it) }
            }
        }

        private fun setInstance(templateDb: TemplateDatabase) {
            instance = templateDb
        }
    }

    abstract fun templateDao(): TemplateDao
}
