/*
 * Stores XytInfo records in the XYT_INFO table of the database that XytManagerDBHelper opens. Each
 * row keeps ttid and file path as columns for matching, plus the whole record as Gson JSON, which
 * getAllItem reads back. Each batch write runs in one transaction, so an exception in the middle
 * rolls back the whole batch. createTable must have run on the database before the other calls.
 */
package com.dordeno.engine.component.template.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dordeno.engine.component.template.model.XytInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of XytInfo in the template database: ttid and path columns plus the record as JSON.
 */
public class XytInfoDao {

    public static final String TABLENAME = "XYT_INFO";

    public static class Property {
        public final String columnName;

        Property(String columnName) {
            this.columnName = columnName;
        }
    }

    public static final Property TtidLong = new Property("TTID_LONG");
    public static final Property FilePath = new Property("FILE_PATH");
    private static final String DATA = "DATA";

    private final Gson gson = new Gson();

    /**
     * IF NOT EXISTS lets this run again on an existing database without error; it never changes a
     * table that already exists.
     */
    static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLENAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TtidLong.columnName + " INTEGER, " + FilePath.columnName + " TEXT, " + DATA + " TEXT)");
    }

    private SQLiteDatabase db() {
        return XytManagerDBHelper.getInstance().getWritableDatabase();
    }

    private ContentValues toValues(XytInfo info) {
        ContentValues values = new ContentValues();
        values.put(TtidLong.columnName, info.ttidLong);
        values.put(FilePath.columnName, info.filePath);
        // The full record goes into DATA, so fields without a column of their own survive the
        // round trip; ttid and path are stored twice.
        values.put(DATA, gson.toJson(info));
        return values;
    }

    public List<XytInfo> getAllItem() {
        List<XytInfo> list = new ArrayList<>();
        // Rows come back ordered by _id, which is insertion order. Try-with-resources closes the
        // cursor even if Gson throws on a malformed row.
        try (Cursor cursor = db().query(TABLENAME, new String[]{DATA}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                list.add(gson.fromJson(cursor.getString(0), XytInfo.class));
            }
        }
        return list;
    }

    public void addItems(List<XytInfo> items) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (XytInfo info : items) {
                // There is no uniqueness constraint, so adding the same record twice stores two
                // rows with the same ttid and path.
                db.insert(TABLENAME, null, toValues(info));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void removeItems(List<XytInfo> items) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (XytInfo info : items) {
                // A row is removed only when both ttid and path match. String.valueOf turns a null
                // path into the text "null", which never matches a row whose path is stored as
                // NULL.
                db.delete(TABLENAME, TtidLong.columnName + "=? AND " + FilePath.columnName + "=?",
                        new String[]{String.valueOf(info.ttidLong), String.valueOf(info.filePath)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** columnName is one of this DAO's Property column names; the value is a parameter. */
    public void removeItemsByField(String columnName, String value) {
        db().delete(TABLENAME, columnName + "=?", new String[]{value});
    }

    public void updateMultipleItems(List<XytInfo> items) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (XytInfo info : items) {
                // Matching is by file path alone, so every row with that path is overwritten with
                // this record, whatever its ttid. A record whose path is not stored changes
                // nothing.
                db.update(TABLENAME, toValues(info), FilePath.columnName + "=?",
                        new String[]{String.valueOf(info.filePath)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
