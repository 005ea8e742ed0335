// Stand-in for WCDB's com.tencent.wcdb.database.SQLiteDatabase (its native code loads on no host
// JVM): hands each call on to android.database.sqlite.SQLiteDatabase; SQL errors come out as
// com.tencent.wcdb.SQLException.
package com.tencent.wcdb.database;

import android.database.CursorWrapper;
import android.util.Printer;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;

import java.io.File;

public class SQLiteDatabase {

    /** Makes cursors; WCDB's callers pass null for the default one. */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase db;
    private volatile SQLiteTrace trace;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * The factory argument is ignored in this stub, whereas WCDB uses a non-null factory to make
     * the cursors its queries return.
     */
    public static SQLiteDatabase openOrCreateDatabase(File file, CursorFactory factory) {
        try {
            return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null));
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public void execSQL(String sql) {
        execSQL(sql, new Object[0]);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        long start = System.nanoTime();
        try {
            db.execSQL(sql, bindArgs);
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
        SQLiteTrace t = trace;
        if (t != null) {
            t.onSQLExecuted(this, sql, -1, (System.nanoTime() - start) / 1000);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            return new WrappedCursor(db.rawQuery(sql, selectionArgs));
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        try {
            db.endTransaction();
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public int getVersion() {
        return db.getVersion();
    }

    public void setVersion(int version) {
        db.setVersion(version);
    }

    public boolean isReadOnly() {
        return db.isReadOnly();
    }

    public void setTraceCallback(SQLiteTrace callback) {
        trace = callback;
    }

    /** Writes the database's state (path, version, transaction) to the printer. */
    public void dump(Printer printer, boolean verbose) {
        printer.println("SQLiteDatabase: " + db.getPath());
        printer.println("  version=" + db.getVersion() + " open=" + db.isOpen() + " inTransaction=" + db.inTransaction());
    }

    public void close() {
        db.close();
    }

    private static class WrappedCursor extends CursorWrapper implements Cursor {
        WrappedCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
