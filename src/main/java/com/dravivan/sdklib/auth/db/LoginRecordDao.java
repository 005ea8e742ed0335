/*
 * Persists login records in one table of the record database and reads back the most recent one.
 * onCreate builds the table and onUpgrade simply reruns it. saveLoginRecord replaces any existing
 * row for the same login id inside a DbTxUtils transaction callback. getLatestRecord returns the
 * first row when ordered by timestamp, descending. The class is a lazily created singleton behind
 * a synchronized accessor.
 */
package com.dravivan.sdklib.auth.db;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.auth.db.store.LoginRecordStore;
import com.dravivan.sdklib.yueyunsdk.auth.entities.LoginRecord;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.Locale;

class LoginRecordDao implements LoginRecordStore {

    private static final String TAG = LoginRecordDao.class.getSimpleName();

    private static LoginRecordDao instance;

    private LoginRecordDao() {

    }

    /**
     * The method is synchronized so concurrent first calls cannot each create an instance; later
     * calls return the cached one.
     */
    public synchronized static LoginRecordDao getInstance() {
        if (instance == null) {
            instance = new LoginRecordDao();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The columns, in order, are login id (text primary key), user id, timestamp and
        // auto-login flag. getLatestRecord reads them by position 0 to 3, so reordering them here
        // breaks it.
        String sql = String
                .format(Locale.getDefault(),
                        "CREATE TABLE IF NOT EXISTS %s (%s TEXT PRIMARY KEY, %s INTEGER NOT NULL, %s TEXT NOT NULL,%s int)",
                        "LoginRecordTable", "LOGIN_ID", "USER_ID", "LOGIN_TIMESTAMP", "AUTO_LOGIN");
        YLog.d(sql);
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        // The create statement uses IF NOT EXISTS, so an upgrade leaves an existing table
        // untouched and only creates the table when it is absent.
        onCreate(db);
    }

    @Override
    public void saveLoginRecord(final String loginId, final int userId, final boolean autoLogin) {
        YLog.d(TAG, "insert loginId = " + loginId + " userId = " + userId + " " + DateUtil.formatYMDHMA(DateUtil.currentTime()));
        final SQLiteDatabase db = DatabaseManager.getInstance().getRecordDatabase();
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override

            public void run(SQLiteDatabase database) {

                // 写入登录记录库，而不是事务回调传入的库
                deleteRecord(db, loginId);

                // The preceding delete keeps one row per login id; since LOGIN_ID is the primary
                // key, a second insert for the same id would otherwise fail. For example, saving
                // id "a" twice leaves one row carrying the later timestamp.
                String sql = String
                        .format(Locale.getDefault(),
                                "insert into %s values (?, ?, ?,?)",
                                "LoginRecordTable");

                // The auto-login boolean is stored as 1 or 0 and the timestamp as a decimal
                // string. Errors from this insert are not caught here, unlike those from the
                // delete.
                db.execSQL(sql, new Object[]{loginId, String.valueOf(userId),
                        String.valueOf(DateUtil.currentTime()), autoLogin ? 1 : 0});
            }
        });
    }

    /**
     * Failures are printed and swallowed, so the caller still goes on to attempt the insert.
     */
    private void deleteRecord(SQLiteDatabase db, String loginId) {
        String sql = String
                .format(Locale.getDefault(),
                        "delete from  %s where %s = ?",
                        "LoginRecordTable", "LOGIN_ID");
        try {
            db.execSQL(sql, new String[]{loginId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public LoginRecord getLatestRecord() {

        // A blank record is returned when the table is empty or the query fails, so this method
        // never returns null.
        LoginRecord record = new LoginRecord();

        String sql = String.format(Locale.getDefault(),
                "select * from %s order by %s desc", "LoginRecordTable", "LOGIN_TIMESTAMP");
        YLog.d(sql);
        SQLiteDatabase db = DatabaseManager.getInstance().getRecordDatabase();

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            // Only the first row, the highest LOGIN_TIMESTAMP, is read. The account comes from
            // column 0 and iid from the user id in column 1. Auto-login is true only for a stored
            // 1.
            if (cursor != null && cursor.moveToFirst()) {
                record.setIid(cursor.getInt(1));
                record.setAccount(cursor.getString(0));
                record.setAutoLogin(cursor.getInt(3) == 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return record;
    }
}
