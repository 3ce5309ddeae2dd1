/*
 * Keeps three kinds of template record in one SQLite database, opened lazily through a single
 * shared SQLiteOpenHelper, and hands out one accessor object per table as a lazily made singleton.
 * Each insert writes the key columns plus the whole object serialized by Gson into json and
 * replaces any row with the same key. Each read selects only json and rebuilds the object with
 * Gson, so the key columns serve lookup only.
 */
package lib.module.storage.db.template.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import appcontext.AppContextHolder;

import com.dordeno.wecycle.module.db.entity.TemplateInner;
import com.dordeno.wecycle.module.db.entity.TemplateLocal;
import com.dordeno.wecycle.module.db.entity.TemplateNetCache;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The template store: built-in templates, templates on the phone and cached server lists, one
 * table each. A row keeps its keys in columns and the whole record as JSON.
 */
public class TemplateDbHelper {

    private static final String DB_NAME = "template_store.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE_INNER = "template_inner";
    private static final String TABLE_LOCAL = "template_local";
    private static final String TABLE_NET_CACHE = "template_net_cache";

    private static final Gson GSON = new Gson();

    private static SQLiteOpenHelper helper;
    private static InnerDb innerDb;
    private static LocalDb localDb;
    private static NetCacheDb netCacheDb;

    /**
     * Synchronized on the class, so two threads never build two helpers. The helper is made on the
     * first call with the application context. getWritableDatabase opens the file, creating the
     * tables on first use, and returns the already open database on later calls.
     */
    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(AppContextHolder.getContext().getApplicationContext(), DB_NAME, null, DB_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE_INNER + " (ttid_long INTEGER PRIMARY KEY, biz TEXT, json TEXT NOT NULL)");
                    db.execSQL("CREATE TABLE " + TABLE_LOCAL + " (ttid_long INTEGER PRIMARY KEY, file_path TEXT, json TEXT NOT NULL)");
                    // Here the key is the id and biz together, so one template cached in two lists
                    // takes two rows. In the other two tables ttid_long alone is the key, so a
                    // second insert with the same id replaces the first row.
                    db.execSQL("CREATE TABLE " + TABLE_NET_CACHE + " (ttid_long INTEGER NOT NULL, biz TEXT NOT NULL, json TEXT NOT NULL, PRIMARY KEY (ttid_long, biz))");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public static synchronized InnerDb getInnerDb() {
        if (innerDb == null) {
            innerDb = new InnerDb();
        }
        return innerDb;
    }

    public static synchronized LocalDb getLocalDb() {
        if (localDb == null) {
            localDb = new LocalDb();
        }
        return localDb;
    }

    public static synchronized NetCacheDb getNetCacheDb() {
        if (netCacheDb == null) {
            netCacheDb = new NetCacheDb();
        }
        return netCacheDb;
    }

    /**
     * Placeholders in selection are bound to args in order. A null selection reads every row. With
     * no ORDER BY the row order is whatever SQLite returns. When nothing matches, the result is an
     * empty list, never null, and try-with-resources closes the cursor either way.
     */
    private static <T> List<T> query(String table, String selection, String[] args, Class<T> type) {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db().query(table, new String[]{"json"}, selection, args, null, null, null)) {
            while (cursor.moveToNext()) {
                result.add(GSON.fromJson(cursor.getString(0), type));
            }
        }
        return result;
    }

    /**
     * Gives null for no match, so the single-row getters return null rather than throwing.
     */
    private static <T> T first(List<T> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The built-in templates.
     */
    public static class InnerDb {

        public void insertInner(TemplateInner inner) {
            ContentValues values = new ContentValues();
            values.put("ttid_long", inner.getTtidLong());
            values.put("biz", inner.getBiz());
            values.put("json", GSON.toJson(inner));
            // CONFLICT_REPLACE drops the old row with this ttid_long and writes the new one, so
            // the biz and json of the earlier record are lost.
            db().insertWithOnConflict(TABLE_INNER, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        public TemplateInner getInnerByTtid(long ttidLong) {
            return first(query(TABLE_INNER, "ttid_long = ?", new String[]{String.valueOf(ttidLong)}, TemplateInner.class));
        }

        public List<TemplateInner> getInnerByBizType(String biz) {
            // String.valueOf turns a null biz into the text "null". Such a lookup therefore never
            // matches rows whose biz was stored as SQL NULL by insertInner.
            return query(TABLE_INNER, "biz = ?", new String[]{String.valueOf(biz)}, TemplateInner.class);
        }
    }

    /**
     * The templates whose files are on the phone.
     */
    public static class LocalDb {

        public void insertLocal(TemplateLocal local) {
            ContentValues values = new ContentValues();
            values.put("ttid_long", local.getTtidLong());
            values.put("file_path", local.getFilePath());
            values.put("json", GSON.toJson(local));
            db().insertWithOnConflict(TABLE_LOCAL, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        public void deleteLocal(TemplateLocal local) {
            // Only the id of the argument is used; a record with a matching id but other fields is
            // still removed.
            db().delete(TABLE_LOCAL, "ttid_long = ?", new String[]{String.valueOf(local.getTtidLong())});
        }

        public List<TemplateLocal> getAllLocal() {
            return query(TABLE_LOCAL, null, null, TemplateLocal.class);
        }

        public TemplateLocal getLocalByTtid(long ttidLong) {
            return first(query(TABLE_LOCAL, "ttid_long = ?", new String[]{String.valueOf(ttidLong)}, TemplateLocal.class));
        }

        public TemplateLocal findLocalByTtid(long ttidLong) {
            return getLocalByTtid(ttidLong);
        }

        public TemplateLocal getLocalByPath(String filePath) {
            // The match is exact on the stored string, so a path written differently, for example
            // with a trailing slash, finds nothing.
            return first(query(TABLE_LOCAL, "file_path = ?", new String[]{String.valueOf(filePath)}, TemplateLocal.class));
        }
    }

    /**
     * The cached server lists, one row per template and list.
     */
    public static class NetCacheDb {

        public void insertNetCache(TemplateNetCache cache) {
            ContentValues values = new ContentValues();
            values.put("ttid_long", cache.getTtidLong());
            // Whatever getBiz returns is stored in its string form, with null becoming "null".
            // This keeps the NOT NULL column satisfied, and deletes and lookups use the same
            // conversion.
            values.put("biz", String.valueOf(cache.getBiz()));
            values.put("json", GSON.toJson(cache));
            db().insertWithOnConflict(TABLE_NET_CACHE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        public void insertNetCacheList(List<TemplateNetCache> caches) {
            SQLiteDatabase db = db();
            db.beginTransaction();
            try {
                // insertNetCache calls db() again, which returns the same open database, so every
                // row joins this transaction. If one insert throws, setTransactionSuccessful is
                // skipped and endTransaction rolls back the whole list.
                for (TemplateNetCache cache : caches) {
                    insertNetCache(cache);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        public void deleteNetCacheList(List<TemplateNetCache> caches) {
            SQLiteDatabase db = db();
            db.beginTransaction();
            try {
                for (TemplateNetCache cache : caches) {
                    // Both keys must match. A pair that has no row is passed over without error.
                    db.delete(TABLE_NET_CACHE, "ttid_long = ? AND biz = ?",
                            new String[]{String.valueOf(cache.getTtidLong()), String.valueOf(cache.getBiz())});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        public TemplateNetCache getNetCacheByTtid(long ttidLong) {
            // Several rows can share one id across lists, and with no ORDER BY it is not defined
            // which of them comes back.
            return first(query(TABLE_NET_CACHE, "ttid_long = ?", new String[]{String.valueOf(ttidLong)}, TemplateNetCache.class));
        }

        public List<TemplateNetCache> getNetCacheByBizType(String biz) {
            return query(TABLE_NET_CACHE, "biz = ?", new String[]{String.valueOf(biz)}, TemplateNetCache.class);
        }
    }
}
