/*
 * Contract for a store of member user ids per organization. It covers table setup on a supplied
 * database, adding and removing ids, loading ids or paged member entries into lists the caller
 * supplies, and dropping a whole organization.
 */
package com.dravivan.sdklib.database.dao2.api;

import com.dravivan.sdklib.yueyunsdk.org.entities.OrgMemberEntry;
import com.tencent.wcdb.database.SQLiteDatabase;
import java.util.List;

/**
 * The table operations of OrgUserIdStore; implemented by OrgUserIdDao.
 */
public interface OrgUserIdStore {

    void createTable(SQLiteDatabase db);

    void upgrade(SQLiteDatabase db);

    void deleteOrg(String orgId);

    /**
     * This overload takes the database from the caller, unlike the single-argument form.
     */
    void deleteOrg(SQLiteDatabase db, String orgId);

    void loadMembers(String orgId, int page, List<OrgMemberEntry> members);

    void addUsers(String orgId, List<Integer> userIds);

    void addUser(String orgId, int userId);

    void removeUser(String orgId, int userId);

    void loadUserIds(String orgId, List<Integer> userIds);
}
