/*
 * Declares the browse-history table: records are saved by article id and publish time and read
 * back as a BrowHistory list from an int start value.
 */
package com.dravivan.sdklib.module.org.db.dao;

import com.dravivan.sdklib.yueyunsdk.org.entities.BrowHistory;
import com.tencent.wcdb.database.SQLiteDatabase;
import java.util.List;

/**
 * The table operations of BrowHistoryDao; implemented by BrowHistoryDaoImpl.
 */
public interface BrowHistoryDao {

    void createTable(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db);

    void saveRecord(String articalId, long publishTime);

    void clearAll();

    List<BrowHistory> queryHistory(int start);
}
