/*
 * Room database of FilePathEntity rows, stored in a file named mast and built once on first use as
 * a shared instance. Its DAO is the imported TemplateFileDao, used here under the name
 * FilePathDao.
 */
package com.selterel.garvotia.module.tool.editor.misc.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import appcontext.AppContextHolder
import app.room.TemplateFileDao as FilePathDao

@Database(entities = [FilePathEntity::class], version = 2, exportSchema = false)
abstract class FileDatabase : RoomDatabase() {
    companion object {
        @Volatile
        private var instance: FileDatabase? = null

        private fun buildDatabase(): FileDatabase {
            return Room.databaseBuilder(AppContextHolder.getContext(), FileDatabase::class.java, "mast").build()
        }

        fun getInstance(): FileDatabase {
            // Uses double-checked locking: the volatile read skips the lock once the database
            // exists. The second check inside synchronized stops two threads from both building
            // it.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase().also { setInstance(it) }
            }
        }

        private fun setInstance(filedb: FileDatabase) {
            instance = filedb
        }
    }

    abstract fun filePathDao(): FilePathDao
}
