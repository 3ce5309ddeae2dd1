/*
 * Implements TemplateDao against the TemplateLike table. An insertion adapter binds a
 * TemplateEntity2 into INSERT OR REPLACE, and a deletion adapter binds its ttid into DELETE. The
 * vidTemplate column holds JSON made by a TemplateConverters instance owned by this DAO. insert
 * and delete each wrap their adapter call in begin, mark-successful and end.
 */
package com.selterel.garvotia.module.tool.editor.misc.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO over the TemplateLike table, written as Room would generate it. Each write runs in its
 * own transaction.
 */
public final class TemplateDao_Impl implements TemplateDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<TemplateEntity2> __insertionAdapterOfTemplateEntity2;
    private final EntityDeletionOrUpdateAdapter<TemplateEntity2> __deletionAdapterOfTemplateEntity2;
    private final TemplateConverters __templateConverters = new TemplateConverters();

    public TemplateDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfTemplateEntity2 = new EntityInsertionAdapter<TemplateEntity2>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `TemplateLike` (`ttid`,`vidTemplate`,`publishTime`,`saveTime`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TemplateEntity2 entity) {
                // Indexes 1 to 4 follow the column order in the query above, so changing one means
                // changing the other.
                statement.bindString(1, entity.getTtid());
                statement.bindString(2, __templateConverters.fromVidTemplate(entity.getVidTemplate()));
                statement.bindLong(3, entity.getPublishTime());
                statement.bindLong(4, entity.getSaveTime());
            }
        };
        this.__deletionAdapterOfTemplateEntity2 = new EntityDeletionOrUpdateAdapter<TemplateEntity2>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `TemplateLike` WHERE `ttid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TemplateEntity2 entity) {
                statement.bindString(1, entity.getTtid());
            }
        };
    }

    @Override
    public void insert(TemplateEntity2 entity) {
        // Room's check that this blocking call is not made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfTemplateEntity2.insert(entity);
            // Only reached when insert did not throw; otherwise endTransaction in finally ends the
            // transaction without success and the write rolls back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(TemplateEntity2 entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A ttid with no row deletes nothing and raises no error.
            __deletionAdapterOfTemplateEntity2.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * TemplateConverters is built here, so Room needs no converter from the database builder.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
