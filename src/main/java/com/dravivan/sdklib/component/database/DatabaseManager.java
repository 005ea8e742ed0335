/*
 * Each call is passed on under the target's own name: setLastLoginIid goes to setLoginId, and
 * initDatabase goes to openUserDatabase with the same iid.
 */
package com.dravivan.sdklib.component.database;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * The module layer's name for the database holder: every call goes on to the one
 * {@link com.dravivan.sdklib.db.DatabaseManager}, so both names share the same databases.
 */
public class DatabaseManager {

    private static final DatabaseManager instance = new DatabaseManager();

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    /**
     * The target is looked up on every call instead of being kept in a field, so this class holds
     * no database state of its own.
     */
    private static com.dravivan.sdklib.db.DatabaseManager target() {
        return com.dravivan.sdklib.db.DatabaseManager.getInstance();
    }

    public SQLiteDatabase getDatabase() {
        return target().getDatabase();
    }

    public void setLastLoginIid(int iid) {
        target().setLoginId(iid);
    }

    public void initDatabase(int iid) {
        target().openUserDatabase(iid);
    }

    public void releaseRecordDatabase() {
        target().releaseRecordDatabase();
    }

    /**
     * Both checks are static and take the database as an argument, so callers can inspect a
     * database other than the one getDatabase returns.
     */
    public static boolean fieldExist(SQLiteDatabase db, String tableName, String columnName) {
        return com.dravivan.sdklib.db.DatabaseManager.hasColumn(db, tableName, columnName);
    }

    public static boolean tableExist(SQLiteDatabase db, String tableName) {
        return com.dravivan.sdklib.db.DatabaseManager.hasTable(db, tableName);
    }
}
