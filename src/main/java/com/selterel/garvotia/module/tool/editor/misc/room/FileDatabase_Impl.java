/*
 * Room database implementation for a single table, TemplateFile, keyed by ttid with three more
 * non-null text columns. createOpenHelper supplies a schema-version-2 delegate that creates,
 * drops, validates and opens the table, and passes each lifecycle event on to the registered
 * callbacks. The invalidation tracker watches only that table, and filePathDao lazily builds one
 * DAO per instance. clearAllTables empties the table inside a transaction and then checkpoints and
 * vacuums the file.
 */
package com.selterel.garvotia.module.tool.editor.misc.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.room.TemplateFileDao;
import app.room.TemplateFileDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FileDatabase_Impl extends FileDatabase {
  // filePathDao writes this field only while holding the lock on this instance.
  public volatile TemplateFileDao dao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version. The two hash strings after the delegate are the identity hash
    // and the legacy hash that RoomOpenHelper compares with room_master_table to decide whether
    // the stored schema matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TemplateFile` (`ttid` TEXT NOT NULL, `downloadPath` TEXT NOT NULL, `name` TEXT NOT NULL, `filePath` TEXT NOT NULL, PRIMARY KEY(`ttid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash so that later opens can compare it with the first hash passed
        // to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bd356b5f2160185d6abfbf64d739a176')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs during destructive migration. Callbacks hear about it through
        // onDestructiveMigration only after the table is gone.
        _db.execSQL("DROP TABLE IF EXISTS `TemplateFile`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker is initialised and before callbacks run, so
        // both of them see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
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
        // Describes the expected table: ttid is the only primary-key column (position 1), and 0
        // marks the other columns as not part of the key. All four columns are TEXT NOT NULL with
        // no default value, and the table has no foreign keys or indices. If the table read from
        // disk differs, the method returns false with both descriptions in the message, and
        // opening fails.
        final HashMap<String, TableInfo.Column> _columnsTemplateFile = new HashMap<String, TableInfo.Column>(4);
        _columnsTemplateFile.put("ttid", new TableInfo.Column("ttid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateFile.put("downloadPath", new TableInfo.Column("downloadPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateFile.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateFile.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemplateFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemplateFile = new TableInfo("TemplateFile", _columnsTemplateFile, _foreignKeysTemplateFile, _indicesTemplateFile);
        final TableInfo _existingTemplateFile = TableInfo.read(_db, "TemplateFile");
        if (! _infoTemplateFile.equals(_existingTemplateFile)) {
          return new RoomOpenHelper.ValidationResult(false, "TemplateFile(com.selterel.garvotia.module.tool.editor.misc.room.FilePathEntity).\n"
                  + " Expected:\n" + _infoTemplateFile + "\n"
                  + " Found:\n" + _existingTemplateFile);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bd356b5f2160185d6abfbf64d739a176", "ce01509c301d0ea7352664663e79347a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so change notifications cover only TemplateFile.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TemplateFile");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because deleting and vacuuming block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TemplateFile`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Sits in finally, so the checkpoint runs even if the DELETE fails. VACUUM is skipped while
      // an outer transaction is still open, because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TemplateFileDao filePathDao() {
    // Double-checked locking; the volatile field makes sure a thread never sees a half-built dao.
    // At most one TemplateFileDaoImpl is created per database instance.
    if (dao != null) {
      return dao;
    } else {
      synchronized(this) {
        if(dao == null) {
          dao = new TemplateFileDaoImpl(this);
        }
        return dao;
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto migrations are declared, so the list is empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the type converters the DAO needs, keyed by the DAO interface.
    _typeConvertersMap.put(TemplateFileDao.class, TemplateFileDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
