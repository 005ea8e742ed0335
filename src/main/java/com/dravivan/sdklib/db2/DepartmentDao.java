/*
 * Keeps each enterprise's departments in one three-column table and reads them back by enterprise
 * id. The database layer calls createTable or upgradeTable through TableCreator, and
 * queryDepartments then reads through the database that DatabaseManager holds.
 */
package com.dravivan.sdklib.db2;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.entold.entities.DepartmentEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

/**
 * Singleton DAO for the departments of the enterprises (DepartmentTable).
 */
public class DepartmentDao implements TableCreator {

    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls share
     * one object.
     */
    private static DepartmentDao instance;

    private static final String LOG_TAG = DepartmentDao.class.getSimpleName();

    private static final String TABLE = "DepartmentTable";

    private DepartmentDao() {
    }

    public static synchronized DepartmentDao getInstance() {
        if (instance == null) {
            instance = new DepartmentDao();
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes this a no-op on a database that already has the table, so existing
        // columns are never altered here.
        String SQL = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (%s TEXT, %s TEXT, %s TEXT)",
                TABLE, "DEPARTMENT_ID", "DEPARTMENT_NAME", "ENTERPRISE_ID");
        YLog.d(LOG_TAG, SQL);
        db.execSQL(SQL);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Upgrading only creates the table when it is absent; an existing table keeps its old
        // columns.
        createTable(db);
    }

    /**
     * Appends one entity per matching row to the caller's list without clearing it, and any list
     * of a supertype works. A failure while reading is logged, rows already added stay in the
     * list, and the cursor is closed either way.
     */
    public synchronized void queryDepartments(List<? super DepartmentEntity> result, String enterpriseId) {
        String SQL = String.format(Locale.getDefault(), "select %s, %s, %s from %s where %s = ?",
                "DEPARTMENT_ID", "DEPARTMENT_NAME", "ENTERPRISE_ID", TABLE, "ENTERPRISE_ID");
        YLog.d(LOG_TAG, SQL);
        Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(SQL, new String[]{enterpriseId});
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    DepartmentEntity entity = new DepartmentEntity();
                    entity.setDepartmentId(cursor.getString(0));
                    entity.setDepartmentName(cursor.getString(1));
                    entity.setEnterpriseId(cursor.getString(2));
                    result.add(entity);
                }
            } catch (Exception e) {
                YLog.e(LOG_TAG, e);
            } finally {
                cursor.close();
            }
        }
    }
}
