/*
 * Declares the Room data-access contract for the TemplateFile table: insert, update and delete of
 * one FilePathEntity, lookup by ttid, and a listing of all rows ordered by ttid descending.
 */
package app.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.selterel.garvotia.module.tool.editor.misc.room.FilePathEntity;

import java.util.List;

@Dao
public interface TemplateFileDao {
    @Delete
    void deleteFile(FilePathEntity word);

    @Insert
    void insertFile(FilePathEntity filePathEntity);

    @Query("SELECT * FROM TemplateFile WHERE ttid = :ttid")
    FilePathEntity query(String ttid);

    @Query("SELECT * FROM TemplateFile Order by ttid desc")
    List<FilePathEntity> getAllFiles();

    @Update
    void updateFile(FilePathEntity filePathEntity);
}
