/*
 * Wraps a generated DAO for template rows over one SQLite database held in a static helper. The
 * constructor opens the writable database through that helper, which is built on the first call
 * and then reused, so every instance writes to the same template.db. Paired methods such as
 * insertOrUpdate and insertOrReplace, or updateTemplate and update, each forward to a single DAO
 * call.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import appcontext.AppContextHolder;

import com.dordeno.dorritro.db.entity.TemplateEntity;
import com.dordeno.dorritro.db.greendao.gen.TemplateEntityDao;

import java.util.List;

/**
 * The user's made template videos (album) in the local database. Every instance shares one open
 * database; close() is kept for callers and leaves it open for the others.
 */
public class TemplateDbManager {

    private static final String DB_NAME = "template.db";
    private static final int DB_VERSION = 1;

    /**
     * Built lazily under the class lock in getHelper and never reset, so it lasts as long as the
     * process.
     */
    private static SQLiteOpenHelper helper;

    private final TemplateEntityDao dao;

    public TemplateDbManager() {
        dao = new TemplateEntityDao(getHelper(AppContextHolder.getContext()).getWritableDatabase());
    }

    private static synchronized SQLiteOpenHelper getHelper(Context context) {
        if (helper == null) {
            // The application context is used so that the static helper holds no activity.
            // onCreate runs only when template.db does not exist yet, and the true flag asks the
            // generated DAO to create the table only if it is missing.
            helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    TemplateEntityDao.createTable(db, true);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper;
    }

    public TemplateEntityDao getTemplateDao() {
        return dao;
    }

    public TemplateEntityDao.QueryBuilder queryBuilder() {
        return dao.queryBuilder();
    }

    public List<TemplateEntity> queryAll() {
        return dao.loadAll();
    }

    public TemplateEntity queryById(long id) {
        return dao.load(id);
    }

    public TemplateEntity getTemplateById(long id) {
        return queryById(id);
    }

    public void insertOrReplace(TemplateEntity entity) {
        dao.insertOrReplace(entity);
    }

    public void insertOrUpdate(TemplateEntity entity) {
        insertOrReplace(entity);
    }

    public void update(TemplateEntity entity) {
        dao.update(entity);
    }

    public void updateTemplate(TemplateEntity entity) {
        update(entity);
    }

    public void delete(TemplateEntity entity) {
        dao.delete(entity);
    }

    public void deleteTemplate(TemplateEntity entity) {
        delete(entity);
    }

    public void deleteById(long id) {
        dao.deleteByKey(id);
    }

    /**
     * Sets the make flag of the row back to 0, so that a failed make can be started again.
     */
    public void resetMakeFlag(long id) {
        // An unknown id loads null, and then nothing is written.
        TemplateEntity entity = queryById(id);
        if (entity != null) {
            entity.setMakeFlag(0);
            update(entity);
        }
    }

    public void close() {
    }
}
