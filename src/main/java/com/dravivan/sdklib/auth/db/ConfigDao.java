/*
 * Keeps login settings in a table named ConfigTable: login id, password, and remember-password and
 * auto-login flags, one row per integer IID, reached through the database from DatabaseManager.
 * onCreate builds the table, and onUpgrade simply reruns it, relying on IF NOT EXISTS so existing
 * rows survive. saveConfig first counts rows for the id with hasConfig, then picks updateConfig or
 * insertConfig. loadConfig reads back only the first row returned, whatever its id. Flags are
 * stored as integers 1 or 0.
 */
package com.dravivan.sdklib.auth.db;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.auth.db.store.ConfigStore;
import com.dravivan.sdklib.yueyunsdk.auth.entities.ConfigEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.Locale;

class ConfigDao implements ConfigStore {

    /**
     * Created lazily on the first getInstance call; that method is synchronized, so concurrent
     * first calls still produce one shared instance.
     */
    private static ConfigDao instance;

    private ConfigDao() {

    }

    public synchronized static ConfigDao getInstance() {
        if (instance == null) {
            instance = new ConfigDao();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here must match the positional indices 0 to 4 that loadConfig reads,
        // since it selects with *.
        String sql = String
                .format(Locale.getDefault(),
                        "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY, %s TEXT NOT NULL, %s TEXT NOT NULL, %s INTEGER DEFAULT 0, %s INTEGER DEFAULT 0)",
                        "ConfigTable", "IID", "LOGIN_ID", "PASSWORD", "REMEMBER_PWD", "AUTO_LOGIN");
        YLog.d(sql);
        try {
            // A failure is only printed, so later queries on the missing table fail instead.
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        // Upgrade never alters or drops the table; an existing one keeps its old columns.
        onCreate(db);
    }

    public boolean hasConfig(int iid) {
        boolean flag = false;
        // Locale.US keeps the formatted id in ASCII digits whatever the device locale.
        String sql = String.format(Locale.US,
                "select count(*) from %s where %s = %d", "ConfigTable", "IID", iid);
        Cursor cursor = null;
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                // One matching row gives a count of 1, so the result is true; when no row comes
                // back, it stays false.
                flag = cursor.getInt(0) > 0;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return flag;
    }

    private void insertConfig(int iid, String loginId, String password, boolean rememberPassword, boolean autoLogin) {
        String sql = String
                .format(Locale.getDefault(),
                        "insert into %s(%s,%s,%s,%s,%s) values (?,?,?,?,?)",
                        "ConfigTable", "IID", "LOGIN_ID", "PASSWORD", "REMEMBER_PWD", "AUTO_LOGIN");
        // Flags become 1 or 0, matching the == 1 checks in loadConfig.
        Object[] args = new Object[]{iid, loginId, password, rememberPassword ? 1 : 0, autoLogin ? 1 : 0};
        YLog.d(getClass().getName(), sql);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
            db.execSQL(sql, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateConfig(int iid, String loginId, String password, boolean rememberPassword, boolean autoLogin) {
        String sql = String.format(Locale.US,
                "update %s set %s = ?, %s = ?, %s =?, %s =? where %s = %d",
                "ConfigTable", "LOGIN_ID", "PASSWORD", "REMEMBER_PWD", "AUTO_LOGIN", "IID", iid);
        // Values follow the four ? placeholders in order; the id is formatted into the where
        // clause instead of bound.
        Object[] args = new Object[]{loginId, password, rememberPassword ? 1 : 0, autoLogin ? 1 : 0};
        YLog.d(getClass().getName(), sql);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
            db.execSQL(sql, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveConfig(int iid, String loginId, String password, boolean rememberPassword, boolean autoLogin) {
        // An id already present is rewritten in place, so IID stays unique and the primary key
        // insert is not attempted twice.
        if (hasConfig(iid)) {
            updateConfig(iid, loginId, password, rememberPassword, autoLogin);
        } else {
            insertConfig(iid, loginId, password, rememberPassword, autoLogin);
        }
    }

    @Override
    public ConfigEntity loadConfig() {
        ConfigEntity entity = null;
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String
                .format(Locale.getDefault(), "select * from %s", "ConfigTable");
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(sql, null);

            // Returns null on an empty table; with several rows, only the first in query order is
            // read.
            if (cursor != null && cursor.moveToFirst()) {
                entity = new ConfigEntity();
                entity.setIid(cursor.getInt(0));
                entity.setLoginId(cursor.getString(1));
                entity.setPassword(cursor.getString(2));
                // Any stored value other than 1 reads as false.
                entity.setRememberPwd(cursor.getInt(3) == 1);
                entity.setAutoLogin(cursor.getInt(4) == 1);
            }
        } catch (Exception e) {
            // Errors are printed and null is returned, just as for an empty table.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }
}
