/*
 * Implements TemplateFileDao on a RoomDatabase with Room's statement adapters and direct cursor
 * reads on the TemplateFile table. The constructor builds three adapters, each pairing a SQL
 * string with a bind routine that copies FilePathEntity getters into positional parameters. Each
 * write method runs one adapter call inside a transaction. The two read methods acquire a pooled
 * RoomSQLiteQuery, read columns by name into new entities, and close the cursor and release the
 * query in finally. Every method first asserts it is not running inside a suspending transaction.
 */
package app.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selterel.garvotia.module.tool.editor.misc.room.FilePathEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TemplateFileDaoImpl implements TemplateFileDao {
    /**
     * Matches rows by ttid only, since ttid is its sole bound value; the entity's other fields
     * have no effect on which rows are deleted.
     */
    private final EntityDeletionOrUpdateAdapter<FilePathEntity> __deletionAdapterOfFilePathEntity;
    /**
     * INSERT OR ABORT: a constraint conflict aborts the statement and surfaces as an exception
     * instead of replacing the existing row.
     */
    private final EntityInsertionAdapter<FilePathEntity> __insertionAdapterOfFilePathEntity;
    /**
     * UPDATE OR ABORT keyed on the entity's ttid; a constraint conflict throws rather than being
     * ignored.
     */
    private final EntityDeletionOrUpdateAdapter<FilePathEntity> __updateAdapterOfFilePathEntity;
    /**
     * Owns the transactions the write methods open; the adapters are created against the same
     * instance.
     */
    private final RoomDatabase __db;

    public TemplateFileDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfFilePathEntity = new EntityInsertionAdapter<FilePathEntity>(roomDatabase) {

            // Binds the four columns in the order of the INSERT column list; null getters become
            // SQL NULL because bindString does not accept null.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, FilePathEntity filePathEntity) {
                if (filePathEntity.getTtid() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, filePathEntity.getTtid());
                }
                if (filePathEntity.getDownloadPath() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, filePathEntity.getDownloadPath());
                }
                if (filePathEntity.getName() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, filePathEntity.getName());
                }
                if (filePathEntity.getFilePath() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, filePathEntity.getFilePath());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "INSERT OR ABORT INTO `TemplateFile` (`ttid`,`downloadPath`,`name`,`filePath`) VALUES (?,?,?,?)";
            }
        };
        this.__deletionAdapterOfFilePathEntity = new EntityDeletionOrUpdateAdapter<FilePathEntity>(roomDatabase) {

            // Only parameter 1 exists in the DELETE statement, so only ttid is bound.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, FilePathEntity filePathEntity) {
                if (filePathEntity.getTtid() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, filePathEntity.getTtid());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM `TemplateFile` WHERE `ttid` = ?";
            }
        };
        this.__updateAdapterOfFilePathEntity = new EntityDeletionOrUpdateAdapter<FilePathEntity>(roomDatabase) {

            // Parameters 1 to 4 fill the SET list and parameter 5 fills the WHERE clause, both
            // from getTtid, so the row is found by its current ttid and ttid is rewritten to the
            // same value. Example: ttid "a", name "n" binds ("a", downloadPath, "n", filePath,
            // "a").
            public void bind(SupportSQLiteStatement supportSQLiteStatement, FilePathEntity filePathEntity) {
                if (filePathEntity.getTtid() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, filePathEntity.getTtid());
                }
                if (filePathEntity.getDownloadPath() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, filePathEntity.getDownloadPath());
                }
                if (filePathEntity.getName() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, filePathEntity.getName());
                }
                if (filePathEntity.getFilePath() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, filePathEntity.getFilePath());
                }
                if (filePathEntity.getTtid() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, filePathEntity.getTtid());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE OR ABORT `TemplateFile` SET `ttid` = ?,`downloadPath` = ?,`name` = ?,`filePath` = ? WHERE `ttid` = ?";
            }
        };
    }

    @Override // app.room.TemplateFileDao
    public List<FilePathEntity> getAllFiles() {
        // The statement has no placeholders, so the pooled query is acquired with an argument
        // count of 0.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM TemplateFile Order by ttid desc", 0);
        this.__db.assertNotSuspendingTransaction();
        // false asks Room not to copy the cursor into memory first; null passes no cancellation
        // signal.
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Indexes are looked up by name once, before the loop; a missing column throws
            // IllegalArgumentException instead of yielding -1.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "ttid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "downloadPath");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "filePath");
            // Presized to the row count; an empty table gives an empty list, never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // getString returns null for SQL NULL values, so any entity field read here may be
                // null.
                arrayList.add(new FilePathEntity(query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.getString(columnIndexOrThrow4)));
            }
            return arrayList;
        } finally {
            // Both clean-up steps run even when reading a row throws, so the cursor is closed and
            // the query goes back to the pool.
            query.close();
            acquire.release();
        }
    }

    @Override // app.room.TemplateFileDao
    public void updateFile(FilePathEntity filePathEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the affected row count, which is discarded; an entity whose ttid
            // matches no row changes nothing and raises no error.
            this.__updateAdapterOfFilePathEntity.handle(filePathEntity);
            // Marking success lets endTransaction commit; if handle throws, this line is skipped
            // and endTransaction rolls back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // app.room.TemplateFileDao
    public void insertFile(FilePathEntity filePathEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If the insert conflicts, the exception skips setTransactionSuccessful, so
            // endTransaction rolls the transaction back.
            this.__insertionAdapterOfFilePathEntity.insert(filePathEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // app.room.TemplateFileDao
    public void deleteFile(FilePathEntity filePathEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // A ttid with no matching row deletes zero rows and is not treated as an error.
            this.__deletionAdapterOfFilePathEntity.handle(filePathEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // app.room.TemplateFileDao
    public FilePathEntity query(String ttid) {
        // One placeholder, so the pooled query is sized for a single argument.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM TemplateFile WHERE ttid = ?", 1);
        // A null ttid binds SQL NULL; since NULL = NULL is never true in SQL, no row matches and
        // the method returns null.
        if (ttid == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, ttid);
        }
        this.__db.assertNotSuspendingTransaction();
        // Stays null when the cursor has no rows.
        FilePathEntity filePathEntity = null;
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "ttid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "downloadPath");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "filePath");
            // Only the first row is read; if several rows share this ttid, the rest are ignored.
            if (query.moveToFirst()) {
                filePathEntity = new FilePathEntity(query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.getString(columnIndexOrThrow4));
            }
            return filePathEntity;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * The DAO needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
