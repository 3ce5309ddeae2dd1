package com.selterel.garvotia.module.tool.editor.misc.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

@Dao
public interface TemplateDao {

    /**
     * Replaces the row of the same ttid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TemplateEntity2 entity);

    /**
     * Deletes the row of the entity's ttid.
     */
    @Delete
    void delete(TemplateEntity2 entity);
}
