/*
 * Stores employees with their enterprise and department ids and reads them back either as user ids
 * or as user entities. Both reads go through the database held by DatabaseManager and bind the
 * enterprise id as an argument. They are synchronized on the one instance, so they run one at a
 * time.
 */
package com.dravivan.sdklib.db2;

import android.text.TextUtils;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Singleton DAO for the employees of the enterprises and their departments (EmployeeTable).
 */
public class EmployeeDao implements TableCreator {

    private static EmployeeDao instance;

    private static final String LOG_TAG = EmployeeDao.class.getSimpleName();

    private static final String TABLE = "EmployeeTable";

    private EmployeeDao() {
    }

    public static synchronized EmployeeDao getInstance() {
        if (instance == null) {
            instance = new EmployeeDao();
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // USER_ID is declared INTEGER and read with getInt, while the other three columns are
        // TEXT; there is no key, so one user can appear in several rows.
        String SQL = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (%s INTEGER, %s TEXT, %s TEXT, %s TEXT)",
                TABLE, "USER_ID", "USER_NAME", "ENTERPRISE_ID", "DEPARTMENT_ID");
        YLog.d(LOG_TAG, SQL);
        db.execSQL(SQL);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        createTable(db);
    }

    /**
     * The ids of the employees kept for an enterprise.
     */
    public synchronized List<Integer> parseIds(String enterpriseId) {
        List<Integer> ids = new ArrayList<>();
        // DISTINCT collapses a user listed under several departments of the enterprise into one
        // id, e.g. rows (7, deptA) and (7, deptB) give [7].
        String SQL = String.format(Locale.getDefault(), "select distinct %s from %s where %s = ?",
                "USER_ID", TABLE, "ENTERPRISE_ID");
        Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(SQL, new String[]{enterpriseId});
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getInt(0));
                }
            } catch (Exception e) {
                YLog.e(LOG_TAG, e);
            } finally {
                cursor.close();
            }
        }
        // An empty list means either that no rows matched or that the query failed; a failure part
        // way through keeps the ids read before it.
        return ids;
    }

    /**
     * The employees of an enterprise, of one department when one is given.
     */
    public synchronized void queryEmployees(List<UserEntity> result, String enterpriseId, String department) {
        String SQL;
        String[] args;
        // TextUtils.isEmpty treats null and "" alike, so either one lists the whole enterprise;
        // any other value also filters by DEPARTMENT_ID.
        if (TextUtils.isEmpty(department)) {
            SQL = String.format(Locale.getDefault(), "select %s, %s, %s from %s where %s = ?",
                    "USER_ID", "USER_NAME", "DEPARTMENT_ID", TABLE, "ENTERPRISE_ID");
            args = new String[]{enterpriseId};
        } else {
            SQL = String.format(Locale.getDefault(), "select %s, %s, %s from %s where %s = ? and %s = ?",
                    "USER_ID", "USER_NAME", "DEPARTMENT_ID", TABLE, "ENTERPRISE_ID", "DEPARTMENT_ID");
            args = new String[]{enterpriseId, department};
        }
        YLog.d(LOG_TAG, SQL);
        Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(SQL, args);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    UserEntity user = new UserEntity();
                    user.setUserId(cursor.getInt(0));
                    user.setUserName(cursor.getString(1));
                    // The department id from column 2 is what the user entity receives as its
                    // department info.
                    user.setDeptInfo(cursor.getString(2));
                    // Rows are appended to the caller's list, which is not cleared first, so
                    // repeated calls accumulate.
                    result.add(user);
                }
            } catch (Exception e) {
                YLog.e(LOG_TAG, e);
            } finally {
                cursor.close();
            }
        }
    }
}
