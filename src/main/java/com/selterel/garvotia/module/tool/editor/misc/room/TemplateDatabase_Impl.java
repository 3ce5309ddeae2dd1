/*
 * Backs TemplateDatabase with a single SQLite table, TemplateLike, keyed by the text column ttid.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates that table
 * and relays events to the registered mCallbacks. The static accessors all return the same
 * mCallbacks list and are how the anonymous delegate reaches it. onOpen records the opened
 * database and starts the invalidation tracker before any open callback runs. templateDao lazily
 * builds one DAO shared by all threads, and clearAllTables empties the table, then checkpoints and
 * vacuums the file.
 */
package com.selterel.garvotia.module.tool.editor.misc.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.selterel.garvotia.module.tool.editor.misc.room.TemplateDao;
import com.selterel.garvotia.module.tool.editor.misc.room.TemplateDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TemplateDatabase_Impl extends TemplateDatabase {
    /**
     * Volatile so that the double-checked initialisation in templateDao publishes a fully built
     * DAO to other threads; it stays null until the first call.
     */
    public volatile TemplateDao dao;

    /**
     * Like every accessor below that returns a list, this returns mCallbacks itself, which may be
     * null; each delegate method checks for null before it loops.
     */
    public static List getCallbacks(TemplateDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbackList(TemplateDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getOpenCallbacks(TemplateDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getDropCallbackList(TemplateDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbacks(TemplateDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbackList(TemplateDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbackItems(TemplateDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Stores the database the helper just opened as mDatabase and returns the same object.
     */
    public static SupportSQLiteDatabase setDatabase(TemplateDatabase_Impl impl, SupportSQLiteDatabase mDatabase) {
        impl.mDatabase = mDatabase;
        return mDatabase;
    }

    public static void initializeInvalidationTracker(TemplateDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    public static List getOpenCallbackList(TemplateDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getOpenCallbackItems(TemplateDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is given schema version 2, and the two hash strings after it are the
        // identity and legacy hashes that RoomOpenHelper checks against the identity_hash row
        // written below.
        SupportSQLiteOpenHelper.Configuration configuration1 = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
                    @Override
                    public void createAllTables(SupportSQLiteDatabase _db) {
                        // ttid is both NOT NULL and the primary key, so a second like for the same
                        // ttid is a key conflict; both time columns are stored as INTEGER.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `TemplateLike` (`ttid` TEXT NOT NULL, `vidTemplate` TEXT NOT NULL, `publishTime` INTEGER NOT NULL, `saveTime` INTEGER NOT NULL, PRIMARY KEY(`ttid`))");
                        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // INSERT OR REPLACE on a fixed id keeps exactly one hash row, however many
                        // times tables are created.
                        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '055f04e8d4b34bffc657994fa6780541')");
                    }

                    @Override
                    public void dropAllTables(SupportSQLiteDatabase _db) {
                        // The table is dropped before callbacks hear onDestructiveMigration, so
                        // they see a database with no TemplateLike table; the callback count is
                        // read once before the loop.
                        _db.execSQL("DROP TABLE IF EXISTS `TemplateLike`");
                        if (TemplateDatabase_Impl.getCallbacks(TemplateDatabase_Impl.this) != null) {
                            int _size = TemplateDatabase_Impl.getCallbackList(TemplateDatabase_Impl.this).size();

                            for(int _i = 0; _i < _size; ++_i) {
                                ((RoomDatabase.Callback)TemplateDatabase_Impl.getDropCallbackList(TemplateDatabase_Impl.this).get(_i)).onDestructiveMigration(_db);
                            }
                        }

                    }

                    @Override
                    public void onCreate(SupportSQLiteDatabase _db) {
                        // Runs after createAllTables on a fresh database and passes it to every
                        // registered callback in list order.
                        if (TemplateDatabase_Impl.getCreateCallbacks(TemplateDatabase_Impl.this) != null) {
                            int _size = TemplateDatabase_Impl.getCreateCallbackList(TemplateDatabase_Impl.this).size();

                            for(int _i = 0; _i < _size; ++_i) {
                                ((RoomDatabase.Callback)TemplateDatabase_Impl.getCreateCallbackItems(TemplateDatabase_Impl.this).get(_i)).onCreate(_db);
                            }
                        }

                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase _db) {
                        // The database is stored and the tracker initialised first, so open
                        // callbacks run against a database that mDatabase and the tracker already
                        // know.
                        TemplateDatabase_Impl.setDatabase(TemplateDatabase_Impl.this, _db);
                        TemplateDatabase_Impl.initializeInvalidationTracker(TemplateDatabase_Impl.this, _db);
                        if (TemplateDatabase_Impl.getOpenCallbackList(TemplateDatabase_Impl.this) != null) {
                            int _size = TemplateDatabase_Impl.getOpenCallbackItems(TemplateDatabase_Impl.this).size();

                            for(int _i = 0; _i < _size; ++_i) {
                                ((RoomDatabase.Callback)TemplateDatabase_Impl.getOpenCallbacks(TemplateDatabase_Impl.this).get(_i)).onOpen(_db);
                            }
                        }

                    }

                    @Override
                    public void onPreMigrate(SupportSQLiteDatabase _db) {
                        DBUtil.dropFtsSyncTriggers(_db);
                    }

                    @Override
                    public void onPostMigrate(SupportSQLiteDatabase _db) {
                    }

                    @Override
                    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                        // Builds the expected schema; a primary key position of 1 marks ttid as
                        // the sole key column and 0 marks the rest as non-key, all NOT NULL with
                        // no default.
                        HashMap<String, TableInfo.Column> _columnsTemplateLike = new HashMap(4);
                        _columnsTemplateLike.put("ttid", new TableInfo.Column("ttid", "TEXT", true, 1, (String)null, 1));
                        _columnsTemplateLike.put("vidTemplate", new TableInfo.Column("vidTemplate", "TEXT", true, 0, (String)null, 1));
                        _columnsTemplateLike.put("publishTime", new TableInfo.Column("publishTime", "INTEGER", true, 0, (String)null, 1));
                        _columnsTemplateLike.put("saveTime", new TableInfo.Column("saveTime", "INTEGER", true, 0, (String)null, 1));
                        HashSet<TableInfo.ForeignKey> _foreignKeysTemplateLike = new HashSet(0);
                        HashSet<TableInfo.Index> _indicesTemplateLike = new HashSet(0);
                        TableInfo _infoTemplateLike = new TableInfo("TemplateLike", _columnsTemplateLike, _foreignKeysTemplateLike, _indicesTemplateLike);
                        // Reads the table actually on disk; if, for example, saveTime were
                        // missing, the two TableInfo objects would differ and validation would
                        // fail.
                        TableInfo _existingTemplateLike = TableInfo.read(_db, "TemplateLike");
                        if (!_infoTemplateLike.equals(_existingTemplateLike)) {
                            // The message holds both the expected and the found table description,
                            // so a mismatch can be diagnosed from the error alone.
                            return new RoomOpenHelper.ValidationResult(false, "TemplateLike(com.selterel.garvotia.module.tool.editor.misc.room.TemplateLikeEntity).\n Expected:\n" + _infoTemplateLike + "\n Found:\n" + _existingTemplateLike);
                        } else {
                            return new RoomOpenHelper.ValidationResult(true, (String)null);
                        }
                    }
                }, "055f04e8d4b34bffc657994fa6780541", "9b1e05834885f4aa657b59fad1a056a7"))
                .build();
        return configuration.sqliteOpenHelperFactory.create(configuration1);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so the tracker watches only TemplateLike.
        HashMap<String, String> _shadowTablesMap = new HashMap(0);
        HashMap<String, Set<String>> _viewTables = new HashMap(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TemplateLike");
    }

    @Override
    public void clearAllTables() {
        // Clearing does disk work, so it is refused on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

        try {
            // If the DELETE throws, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls the delete back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `TemplateLike`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint first writes the log back into the main file, and SQLite
            // forbids VACUUM inside a transaction, so VACUUM runs only when no outer transaction
            // is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }

        }

    }

    @Override
    public TemplateDao templateDao() {
        // The fast path reads the volatile field without locking, and the check is repeated under
        // the lock, so two threads racing here still share one TemplateDao_Impl.
        if (this.dao != null) {
            return this.dao;
        } else {
            synchronized(this) {
                if (this.dao == null) {
                    this.dao = new TemplateDao_Impl(this);
                }

                return this.dao;
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No automatic migrations exist, so the supplied spec map is ignored and an empty list is
        // returned.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps TemplateDao to whatever converter classes TemplateDao_Impl declares it needs.
        HashMap map = new HashMap<>();
        map.put(TemplateDao.class, TemplateDao_Impl.getRequiredConverters());
        return map;
    }
}
