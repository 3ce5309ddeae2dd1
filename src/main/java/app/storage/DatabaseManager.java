/*
 * Lazily creates a single process-wide DatabaseManager which, on its first init call, opens the
 * analysis database and wraps it in an AnalysisDao.
 */
package app.storage;

import android.content.Context;

import db.AnalysisDao;

public class DatabaseManager {
    public static DatabaseManager instance;

    public AnalysisDao database;
    public AnalysisDatabaseHelper helper;

    public boolean initialized;

    public static DatabaseManager getInstance() {
        synchronized (DatabaseManager.class) {
            if (instance == null) {
                synchronized (DatabaseManager.class) {
                    if (instance == null) {
                        instance = new DatabaseManager();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Returns null until init has run.
     */
    public AnalysisDao getDatabase() {
        return database;
    }

    /**
     * Later calls return at once, so the first context passed is the one kept; getWritableDatabase
     * creates the file and its tables on first run.
     */
    public void init(Context context) {
        if (initialized) return;
        synchronized (DatabaseManager.class) {
            initialized = true;
            helper = new AnalysisDatabaseHelper(context);
            database = new AnalysisDao(helper.getWritableDatabase());
        }
    }
}
