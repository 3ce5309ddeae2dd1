/*
 * Maps TemplateEntity onto one SQLite table over the database it is given. createTable defines 23
 * columns, Properties pairs each column name with its position, and readEntity and toValues
 * convert rows and entities in that same order. Every read goes through query(), which drains a
 * cursor into a new list; the query builder joins equality conditions with AND into one query with
 * bound arguments. Writes are insert-or-replace, update and delete, all keyed on _id.
 */
package com.dordeno.dorritro.db.greendao.gen;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dordeno.dorritro.db.entity.TemplateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes TemplateEntity rows of the table TEMPLATE_ENTITY.
 */
public class TemplateEntityDao {

    public static final String TABLENAME = "TEMPLATE_ENTITY";

    /**
     * The columns, for query conditions.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's place in createTable; readEntity reads the cursor by
         * fixed positions in that same order, so a new column has to be appended at the end of
         * createTable, here, readEntity and toValues together.
         */
        public static final Property Id = new Property(0, "_id");
        public static final Property TemplateLongId = new Property(1, "TEMPLATE_LONG_ID");
        public static final Property TemplateId = new Property(2, "TEMPLATE_ID");
        public static final Property TemplateIcon = new Property(3, "TEMPLATE_ICON");
        public static final Property TemplateTitle = new Property(4, "TEMPLATE_TITLE");
        public static final Property Subtype = new Property(5, "SUBTYPE");
        public static final Property Tcid = new Property(6, "TCID");
        public static final Property ThumbPath = new Property(7, "THUMB_PATH");
        public static final Property Width = new Property(8, "WIDTH");
        public static final Property Height = new Property(9, "HEIGHT");
        public static final Property VideoPath = new Property(10, "VIDEO_PATH");
        public static final Property VideoNoWaterMarkPath = new Property(11, "VIDEO_NO_WATER_MARK_PATH");
        public static final Property VideoType = new Property(12, "VIDEO_TYPE");
        public static final Property MakeTime = new Property(13, "MAKE_TIME");
        public static final Property CategoryId = new Property(14, "CATEGORY_ID");
        public static final Property Duration = new Property(15, "DURATION");
        public static final Property MusicId = new Property(16, "MUSIC_ID");
        public static final Property ProjectUrl = new Property(17, "PROJECT_URL");
        public static final Property MakeFlag = new Property(18, "MAKE_FLAG");
        public static final Property TaskId = new Property(19, "TASK_ID");
        public static final Property BusinessId = new Property(20, "BUSINESS_ID");
        public static final Property FailMsg = new Property(21, "FAIL_MSG");
        public static final Property FailType = new Property(22, "FAIL_TYPE");
    }

    public static class Property {
        public final int ordinal;
        public final String columnName;

        public Property(int ordinal, String columnName) {
            this.ordinal = ordinal;
            this.columnName = columnName;
        }

        public WhereCondition eq(Object value) {
            // The value is bound as a ? argument rather than written into the SQL, and
            // String.valueOf turns it into text: eq(5L) binds "5". eq(null) binds the four-letter
            // text "null", so it cannot select rows whose column is SQL NULL.
            return new WhereCondition("\"" + columnName + "\" = ?", String.valueOf(value));
        }
    }

    /**
     * The fields are package-private, so outside code gets conditions only through Property.eq.
     */
    public static class WhereCondition {
        final String selection;
        final String arg;

        WhereCondition(String selection, String arg) {
            this.selection = selection;
            this.arg = arg;
        }
    }

    /**
     * Rows matching every condition given to where().
     */
    public class QueryBuilder {
        /**
         * The selection text and the argument list grow in step, with one ? per argument in the
         * order where() was called. QueryBuilder is an inner class so that list() can reach the
         * dao's private query.
         */
        private final StringBuilder selection = new StringBuilder();
        private final List<String> args = new ArrayList<>();

        public QueryBuilder where(WhereCondition condition) {
            // AND goes only between conditions: two calls give "_id" = ? AND "TCID" = ? with their
            // two arguments in that order.
            if (selection.length() > 0) {
                selection.append(" AND ");
            }
            selection.append(condition.selection);
            args.add(condition.arg);
            return this;
        }

        public List<TemplateEntity> list() {
            // Without conditions the selection is null and the argument array is empty, so every
            // row comes back, as with loadAll.
            return query(selection.length() == 0 ? null : selection.toString(), args.toArray(new String[0]));
        }

        /**
         * The one matching row, or null when none matches.
         */
        public TemplateEntity unique() {
            List<TemplateEntity> rows = list();
            // Several matches do not throw: the first row is returned, and with no ORDER BY,
            // SQLite decides which row comes first.
            return rows.isEmpty() ? null : rows.get(0);
        }
    }

    private final SQLiteDatabase db;

    public TemplateEntityDao(SQLiteDatabase db) {
        this.db = db;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, execSQL throws when the table already exists. AUTOINCREMENT
        // keeps SQLite from reusing the _id of a deleted row.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"TEMPLATE_LONG_ID\" INTEGER NOT NULL, \"TEMPLATE_ID\" TEXT, \"TEMPLATE_ICON\" TEXT, \"TEMPLATE_TITLE\" TEXT, \"SUBTYPE\" TEXT, \"TCID\" TEXT, \"THUMB_PATH\" TEXT, \"WIDTH\" INTEGER NOT NULL, \"HEIGHT\" INTEGER NOT NULL, \"VIDEO_PATH\" TEXT, \"VIDEO_NO_WATER_MARK_PATH\" TEXT, \"VIDEO_TYPE\" TEXT, \"MAKE_TIME\" INTEGER NOT NULL, \"CATEGORY_ID\" TEXT, \"DURATION\" INTEGER NOT NULL, \"MUSIC_ID\" TEXT, \"PROJECT_URL\" TEXT, \"MAKE_FLAG\" INTEGER NOT NULL, \"TASK_ID\" TEXT, \"BUSINESS_ID\" TEXT, \"FAIL_MSG\" TEXT, \"FAIL_TYPE\" INTEGER NOT NULL);");
    }

    public QueryBuilder queryBuilder() {
        return new QueryBuilder();
    }

    private List<TemplateEntity> query(String selection, String[] args) {
        List<TemplateEntity> result = new ArrayList<>();
        // A null projection returns every column in table order, which readEntity's fixed
        // positions depend on; try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = db.query(TABLENAME, null, selection, args, null, null, null)) {
            while (cursor.moveToNext()) {
                result.add(readEntity(cursor));
            }
        }
        return result;
    }

    public List<TemplateEntity> loadAll() {
        // No selection and no arguments: every row, in no guaranteed order.
        return query(null, null);
    }

    public TemplateEntity load(Long id) {
        // A null id returns null without touching the database.
        if (id == null) {
            return null;
        }
        return queryBuilder().where(Properties.Id.eq(id)).unique();
    }

    private TemplateEntity readEntity(Cursor cursor) {
        TemplateEntity entity = new TemplateEntity();
        // The isNull check keeps a missing _id as null rather than 0; the other columns are read
        // directly.
        entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setTemplateLongId(cursor.getLong(1));
        entity.setTemplateId(cursor.getString(2));
        entity.setTemplateIcon(cursor.getString(3));
        entity.setTemplateTitle(cursor.getString(4));
        entity.setSubtype(cursor.getString(5));
        entity.setTcid(cursor.getString(6));
        entity.setThumbPath(cursor.getString(7));
        entity.setWidth(cursor.getInt(8));
        entity.setHeight(cursor.getInt(9));
        entity.setVideoPath(cursor.getString(10));
        entity.setVideoNoWaterMarkPath(cursor.getString(11));
        entity.setVideoType(cursor.getString(12));
        entity.setMakeTime(cursor.getLong(13));
        entity.setCategoryId(cursor.getString(14));
        entity.setDuration(cursor.getInt(15));
        entity.setMusicId(cursor.getString(16));
        entity.setProjectUrl(cursor.getString(17));
        entity.setMakeFlag(cursor.getInt(18));
        entity.setTaskId(cursor.getString(19));
        entity.setBusinessId(cursor.getString(20));
        entity.setFailMsg(cursor.getString(21));
        entity.setFailType(cursor.getInt(22));
        return entity;
    }

    private ContentValues toValues(TemplateEntity entity) {
        // _id is left out here, so update never changes a row's key and insert lets SQLite assign
        // one; insertOrReplace adds it back when the entity already has an id.
        ContentValues values = new ContentValues();
        values.put(Properties.TemplateLongId.columnName, entity.getTemplateLongId());
        values.put(Properties.TemplateId.columnName, entity.getTemplateId());
        values.put(Properties.TemplateIcon.columnName, entity.getTemplateIcon());
        values.put(Properties.TemplateTitle.columnName, entity.getTemplateTitle());
        values.put(Properties.Subtype.columnName, entity.getSubtype());
        values.put(Properties.Tcid.columnName, entity.getTcid());
        values.put(Properties.ThumbPath.columnName, entity.getThumbPath());
        values.put(Properties.Width.columnName, entity.getWidth());
        values.put(Properties.Height.columnName, entity.getHeight());
        values.put(Properties.VideoPath.columnName, entity.getVideoPath());
        values.put(Properties.VideoNoWaterMarkPath.columnName, entity.getVideoNoWaterMarkPath());
        values.put(Properties.VideoType.columnName, entity.getVideoType());
        values.put(Properties.MakeTime.columnName, entity.getMakeTime());
        values.put(Properties.CategoryId.columnName, entity.getCategoryId());
        values.put(Properties.Duration.columnName, entity.getDuration());
        values.put(Properties.MusicId.columnName, entity.getMusicId());
        values.put(Properties.ProjectUrl.columnName, entity.getProjectUrl());
        values.put(Properties.MakeFlag.columnName, entity.getMakeFlag());
        values.put(Properties.TaskId.columnName, entity.getTaskId());
        values.put(Properties.BusinessId.columnName, entity.getBusinessId());
        values.put(Properties.FailMsg.columnName, entity.getFailMsg());
        values.put(Properties.FailType.columnName, entity.getFailType());
        return values;
    }

    /**
     * Inserts the row, or replaces the row with the same id; the entity gets the row id.
     */
    public long insertOrReplace(TemplateEntity entity) {
        ContentValues values = toValues(entity);
        if (entity.getId() != null) {
            values.put(Properties.Id.columnName, entity.getId());
        }
        // With CONFLICT_REPLACE, a row with the same _id is deleted and the new one inserted, so
        // every column is overwritten. A new entity with a null id that is stored as row 12 comes
        // back with id 12; on failure the result is -1 and the entity's id stays as it was.
        long rowId = db.insertWithOnConflict(TABLENAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId != -1) {
            entity.setId(rowId);
        }
        return rowId;
    }

    public void update(TemplateEntity entity) {
        // For an entity with a null id, the argument is the text "null", which matches no row, so
        // nothing changes; the count of changed rows is not returned.
        db.update(TABLENAME, toValues(entity), "\"_id\" = ?", new String[]{String.valueOf(entity.getId())});
    }

    public void delete(TemplateEntity entity) {
        // A null id makes this do nothing, because deleteByKey skips it.
        deleteByKey(entity.getId());
    }

    public void deleteByKey(Long id) {
        if (id != null) {
            db.delete(TABLENAME, "\"_id\" = ?", new String[]{String.valueOf(id)});
        }
    }
}
