/*
 * Declares the table operations for group shut-up records. Records are passed and returned as
 * GroupEntity, and a single record is looked up by group id and user id.
 */
package com.dravivan.sdklib.module.group.db.store;

import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * The table operations of GroupShutupStore; implemented by GroupShutupDao.
 */
public interface GroupShutupStore {

    void createTable(SQLiteDatabase db);

    void ensureTable(SQLiteDatabase dbm);

    void insertShutupUser(GroupEntity groupEntity);

    GroupEntity loadShutupUser(String groupID, int userID);

    void clearShutupUsers();
}
