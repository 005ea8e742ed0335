package com.dravivan.sdklib.core.org.db.dao;

import com.dravivan.sdklib.yueyunsdk.org.entities.LeaveEntity;
import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * Leave messages sent to an organization, with their handling status and reply.
 */
public interface ContactDao {

    int queryStatus(String id);

    void updateStatus(String id, int status);

    void saveLeave(LeaveEntity entity);

    void updateLeave(LeaveEntity entity);

    LeaveEntity queryLeave(String id);

    /**
     * The only method here that takes a database handle. The others take none.
     */
    void deleteByOrg(SQLiteDatabase db, String orgId);
}
