/*
 * Stores class-file records in ClassFileTable through a lazily created singleton. Writes go
 * through DbTxUtils.executeInTx, and both insert paths call existsById first, so a record whose ID
 * is already stored is left untouched rather than overwritten. Reads and the read-flag update use
 * the database from DatabaseManager. Reads take columns by position, so the column order fixed in
 * createTable must match the indexes used in queryEntityById.
 */
package com.dravivan.sdklib.database.dao;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.database.dao.api.IClassFileTableDao;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassFileEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

public class ClassFileTableDao implements IClassFileTableDao {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static ClassFileTableDao instance;

    private ClassFileTableDao() {
    }

    /**
     * Checks for null again inside the class lock, so two threads that both saw null on the first
     * check do not each construct an instance.
     */
    public static ClassFileTableDao getInstance() {
        if(instance == null) {
            synchronized (ClassFileTableDao.class) {
                if(instance == null) {
                    instance = new ClassFileTableDao();
                }
            }
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // This column order sets the positions queryEntityById reads: 0 ID, 1 FILE_NAME, 2
        // FILE_TYPE, 3 CLASS_ID, 4 TIMESTAMP, 5 PUBLISHER, 6 IS_READ, 7 FILE_ID. IF NOT EXISTS
        // makes repeat calls harmless on an existing table, and SQLite gives the LONG type on
        // TIMESTAMP numeric affinity.
        String sql = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (" +
                        "%s TEXT PRIMARY KEY," +
                        "%s TEXT, " +
                        "%s INTEGER ," +
                        "%s INTEGER," +
                        "%s LONG," +
                        "%s INTEGER," +
                        "%s INTEGER," +
                        "%s TEXT)",
                "ClassFileTable",
                "ID",
                "FILE_NAME",
                "FILE_TYPE",
                "CLASS_ID",
                "TIMESTAMP",
                "PUBLISHER",
                "IS_READ",
                "FILE_ID");
        YLog.d(sql);
        db.execSQL(sql);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Upgrading only creates the table when it is missing; an existing table keeps its columns
        // unchanged.
        createTable(db);
    }

    @Override
    public void insertEntityInTransaction(final ClassFileEntity entity) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {

            @Override
            public void run(SQLiteDatabase sqLiteDatabase) throws Exception {
                // The check uses the same database handed to the runner, so it sees rows written
                // earlier in the same run; a duplicate ID returns without inserting or updating
                // anything.
                if (existsById(sqLiteDatabase, entity.getId())) {
                    return;
                }
                String sql = String.format(Locale.getDefault(),
                        "insert into %s (%s,%s,%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?,?,?)",
                        "ClassFileTable",
                        "ID",
                        "FILE_NAME",
                        "FILE_TYPE",
                        "CLASS_ID",
                        "TIMESTAMP",
                        "PUBLISHER",
                        "IS_READ",
                        "FILE_ID");
                Object[] bindArgs = new Object[8];
                bindArgs[0] = entity.getId();
                bindArgs[1] = entity.getFileName();
                bindArgs[2] = entity.getFileType();
                bindArgs[3] = entity.getClassId();
                bindArgs[4] = entity.getTimestamp();
                bindArgs[5] = entity.getPublisher();
                // The boolean is stored as 1 or 0, matching the == 1 test used when it is read
                // back.
                bindArgs[6] = entity.isRead() ? 1 : 0;
                bindArgs[7] = entity.getFileID();
                sqLiteDatabase.execSQL(sql, bindArgs);
            }
        });
    }

    @Override
    public void insertEntities(final List<ClassFileEntity> entities) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {

            @Override
            public void run(SQLiteDatabase sqLiteDatabase) throws Exception {
                // Each entity goes through insertEntityIfAbsent on the same database. If the list
                // repeats an ID, the first entity is kept and later ones are skipped, because
                // existsById sees the earlier insert.
                for (ClassFileEntity entity : entities) {
                    insertEntityIfAbsent(entity, sqLiteDatabase);
                }
            }
        });
    }

    /**
     * Returns true when at least one row has this ID; a null cursor or an empty result counts as
     * absent. The cursor is closed in finally even if the query throws, and the exception then
     * propagates to the caller.
     */
    private synchronized boolean existsById(SQLiteDatabase db, String id) {
        Cursor cursor = null;
        boolean result = false;
        String sql = String.format("select * from %s where %s=?",
                "ClassFileTable",
                "ID");
        try {
            cursor = db.rawQuery(sql, new String[]{id});
            if (cursor == null || !cursor.moveToFirst()) {
                result = false;
            } else {
                result = true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 查询班级文件
     */
    @Override
    public ClassFileEntity queryEntityById(String id) {
        ClassFileEntity classFileEntity = null;
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().getDatabase();
        String selectSql = String.format(Locale.getDefault(),
                "select * from %s where %s = ?",
                "ClassFileTable",
                "ID");

        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(selectSql, new String[]{id});
            // Only the first matching row is read, with every column taken by position, so
            // reordering the columns in createTable would shift each field here. Returns null when
            // nothing matches or the query throws.
            if (cursor != null && cursor.moveToFirst()) {
                classFileEntity = new ClassFileEntity();
                classFileEntity.setId(id);
                classFileEntity.setTimestamp(cursor.getLong(4));
                classFileEntity.setClassId(cursor.getInt(3));
                classFileEntity.setPublisher(cursor.getInt(5));
                classFileEntity.setFileName(cursor.getString(1));
                classFileEntity.setFileType(cursor.getInt(2));
                // Any stored value other than 1 reads as unread.
                classFileEntity.setRead(cursor.getInt(6) == 1 ? true : false);
                classFileEntity.setFileID(cursor.getString(7));

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return classFileEntity;
    }

    /**
     * 已读
     */
    @Override
    public void markAsRead(String id) {
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().getDatabase();
        String updateSql = String.format(Locale.getDefault(),
                "update %s set %s = ? where %s = ?",
                "ClassFileTable",
                "IS_READ",
                "ID");
        try {
            // Sets IS_READ to 1. An unknown ID updates no rows without raising an error, and SQL
            // failures are printed rather than thrown.
            sqLiteDatabase.execSQL(updateSql, new Object[]{1, id});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same existence check and binding order as insertEntityInTransaction, but runs on
     * the caller's database without its own executeInTx call, so insertEntities can batch many
     * inserts in one runner.
     */
    private void insertEntityIfAbsent(ClassFileEntity entity, SQLiteDatabase sqLiteDatabase) {
        if (existsById(sqLiteDatabase, entity.getId())) {
            return;
        }
        String sql = String.format(Locale.getDefault(),
                "insert into %s (%s,%s,%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?,?,?)",
                "ClassFileTable",
                "ID",
                "FILE_NAME",
                "FILE_TYPE",
                "CLASS_ID",
                "TIMESTAMP",
                "PUBLISHER",
                "IS_READ",
                "FILE_ID");
        Object[] bindArgs = new Object[8];
        bindArgs[0] = entity.getId();
        bindArgs[1] = entity.getFileName();
        bindArgs[2] = entity.getFileType();
        bindArgs[3] = entity.getClassId();
        bindArgs[4] = entity.getTimestamp();
        bindArgs[5] = entity.getPublisher();
        bindArgs[6] = entity.isRead() ? 1 : 0;
        bindArgs[7] = entity.getFileID();
        sqLiteDatabase.execSQL(sql, bindArgs);
    }
}
