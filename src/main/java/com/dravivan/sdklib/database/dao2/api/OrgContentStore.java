/*
 * Contract for a store that creates and upgrades its table on a supplied database, saves link
 * entries per organization, and answers link-to-id lookups and keyword searches by filling a list
 * the caller supplies.
 */
package com.dravivan.sdklib.database.dao2.api;

import com.dravivan.sdklib.yueyunsdk.org.entities.SearchOrgEntry;
import com.dravivan.sdklib.yueyunsdk.org.entities.UrlEntry;
import com.tencent.wcdb.database.SQLiteDatabase;
import java.util.List;

/**
 * The table operations of OrgContentStore; implemented by OrgContentDao.
 */
public interface OrgContentStore {

    void createTable(SQLiteDatabase db);

    void upgrade(SQLiteDatabase db);

    String getContentIdByLink(String link);

    void saveContents(List<UrlEntry> entries, String orgId);

    void searchContents(String keyword, List<SearchOrgEntry> results);
}
