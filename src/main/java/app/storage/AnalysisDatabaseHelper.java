/*
 * Opens the SQLite file kaka_analysis.db at schema version 1 and builds its tables through
 * AnalysisTables when the file is first created.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import db.AnalysisTables;

public class AnalysisDatabaseHelper extends SQLiteOpenHelper {

    // Database Name
    public static final String DATABASE_NAME    = "kaka_analysis.db";
    // Database Version
    public static final int    DATABASE_VERSION = 1;

    public Context context;

    public AnalysisDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when no database file exists yet, on the first getWritableDatabase or
        // getReadableDatabase call.
        AnalysisTables.create(sqLiteDatabase);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
        AnalysisTables.drop(db);
        AnalysisTables.create(db);
    }
}
