package com.dravivan.sdklib.module.cache.db.api;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * A table that the database layer creates on a new database and upgrades on an older one.
 */
public interface TableCreator {

    void createTable(SQLiteDatabase db);

    /**
     * Implementations here rerun CREATE TABLE IF NOT EXISTS, so this must cope with a table that
     * already exists.
     */
    void upgradeTable(SQLiteDatabase db);
}
