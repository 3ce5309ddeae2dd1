/*
 * Opens the template SQLite database through one helper per process that is built lazily.
 * setAppContext stores the context that getInstance later passes to the constructor, so it has to
 * run first. onCreate hands table creation to XytInfoDao.
 */
package com.dordeno.engine.component.template.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The template (xyt) database; setAppContext must run before getInstance.
 */
public class XytManagerDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "xyt_template.db";
    /**
     * When this rises above an existing database's version, SQLiteOpenHelper calls onUpgrade.
     */
    private static final int DB_VERSION = 1;

    private static Context sAppContext;
    private static XytManagerDBHelper sInstance;

    private XytManagerDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static void setAppContext(Context context) {
        sAppContext = context;
    }

    public static synchronized XytManagerDBHelper getInstance() {
        if (sInstance == null) {
            // The helper is built once, under the class lock, so a context set after the first
            // call is not picked up.
            sInstance = new XytManagerDBHelper(sAppContext);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        XytInfoDao.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
