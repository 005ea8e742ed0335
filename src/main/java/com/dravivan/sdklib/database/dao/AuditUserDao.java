/*
 * Keeps audit records (ID, class, student name, parent role, parent ID and student ID) in
 * IAuditUserTable. save replaces any row with the entity's ID: it deletes through deleteByIdInTx
 * and then inserts, both on the handle that DbTxUtils.executeInTx supplies. deleteById is the
 * standalone variant, which fetches the shared database itself. queryByClass and queryAll map rows
 * by column index into AuditUserEntity lists.
 */
package com.dravivan.sdklib.database.dao;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.database.dao.api.IAuditUserDao;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AuditUserEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AuditUserDao implements IAuditUserDao {

    private static AuditUserDao instance;

    private AuditUserDao() {
    }

    public static AuditUserDao getInstance() {
        if (instance == null) {
            synchronized (AuditUserDao.class) {
                if (instance == null) {
                    instance = new AuditUserDao();
                }
            }
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase database) {
        // The column order declared here fixes the indexes 0 to 5 that both query methods read.
        String sql = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s (%s TEXT , %s INTEGER ," +
                        "%s TEXT,%s TEXT,%s INTEGER,%s INTEGER)", "IAuditUserTable", "ID", "CLASS_ID",
                "STUDENT_NAEM", "PARENT_ROLE", "PARENT_ID", "STUDENT_ID");
        YLog.d(sql);
        database.execSQL(sql);
    }

    @Override
    public void upgradeTable(SQLiteDatabase database) {
        // Upgrading only creates the table if it is absent, so an existing table keeps its current
        // columns.
        createTable(database);
    }

    @Override
    public void save(final AuditUserEntity entity) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase database) throws Exception {
                // Deleting first makes save replace by ID. Without it, repeated saves of the same
                // record would leave duplicate rows.
                deleteByIdInTx(entity.getId(), database);

                String sql = String.format(Locale.getDefault(), "insert into %s (%s,%s,%s,%s,%s,%s) " +
                                "values (?,?,?,?,?,?)", "IAuditUserTable", "ID", "CLASS_ID", "STUDENT_NAEM",
                        "PARENT_ROLE", "PARENT_ID", "STUDENT_ID");
                database.execSQL(sql, new Object[]{entity.getId(), entity.getClassID(), entity
                        .getStudentName(), entity.getParentRole(), entity.getParentIID(), entity.getStudentIID()});
            }
        });
    }

    /**
     * Unlike deleteById, this does not catch exceptions, so a failure reaches executeInTx instead
     * of being hidden inside save.
     */
    public void deleteByIdInTx(String id, SQLiteDatabase database) {
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = ? ",
                "IAuditUserTable", "ID");
        YLog.d(sql);
        database.execSQL(sql, new Object[]{id});
    }

    @Override
    public void deleteById(String id) {
        // Runs outside any transaction and swallows failures, so callers cannot tell whether the
        // row was removed.
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = ? ",
                "IAuditUserTable", "ID");
        YLog.d(sql);
        try {
            database.execSQL(sql, new Object[]{id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public List<AuditUserEntity> queryByClass(int classId) {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();

        List<AuditUserEntity> entities = new ArrayList<>();

        String sql = String.format(Locale.getDefault(), "select * from %s  where %s = ?",
                "IAuditUserTable", "CLASS_ID");
        YLog.d(sql);
        Cursor cursor = null;
        try {
            // classId is bound as text. Because CLASS_ID has INTEGER affinity, SQLite converts the
            // bound value for the comparison, so class 7 matches a stored 7.
            cursor = database.rawQuery(sql, new String[]{classId + ""});
            // The list is never null. It stays empty when there are no rows. If the query throws,
            // any rows read before the error are kept.
            if (cursor != null && cursor.moveToFirst()) {
                AuditUserEntity entity;
                do {
                    entity = new AuditUserEntity();
                    entity.setId(cursor.getString(0));
                    entity.setClassID(cursor.getInt(1));
                    // The indexes follow createTable: 5 is STUDENT_ID, 4 is PARENT_ID, 3 is
                    // PARENT_ROLE and 2 is STUDENT_NAEM.
                    entity.setStudentIID(cursor.getInt(5));
                    entity.setParentIID(cursor.getInt(4));
                    entity.setParentRole(cursor.getString(3));
                    entity.setStudentName(cursor.getString(2));

                    entities.add(entity);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return entities;
    }

    @Override
    public List<AuditUserEntity> queryAll() {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();

        List<AuditUserEntity> entities = new ArrayList<>();

        String sql = String.format(Locale.getDefault(), "select * from %s ", "IAuditUserTable");
        YLog.d(sql);
        Cursor cursor = null;
        try {
            // Uses the same row mapping as queryByClass, without a filter or ORDER BY, so every
            // stored record comes back in whatever order SQLite returns it.
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                AuditUserEntity entity;
                do {
                    entity = new AuditUserEntity();
                    entity.setId(cursor.getString(0));
                    entity.setClassID(cursor.getInt(1));
                    entity.setStudentIID(cursor.getInt(5));
                    entity.setParentIID(cursor.getInt(4));
                    entity.setParentRole(cursor.getString(3));
                    entity.setStudentName(cursor.getString(2));

                    entities.add(entity);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return entities;
    }
}
