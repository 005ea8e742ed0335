/*
 * A local table creates and updates its schema on a passed-in database.
 */
package com.dravivan.sdklib.module.common.local.Interface;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * 本地表：建表与升级
 */
public interface IBaseTable {

    void createTable(SQLiteDatabase db);

    void updateTable(SQLiteDatabase db);
}
