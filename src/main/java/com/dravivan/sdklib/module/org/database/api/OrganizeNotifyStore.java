/*
 * Declares the storage for organisation notices and join applications, with table setup inherited
 * from TableCreator. Entries are matched by notice type, orgId and userId, or by row id.
 * Acknowledgement and status are changed through separate update methods.
 */
package com.dravivan.sdklib.module.org.database.api;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.org.entities.ApplyEntry;
import com.dravivan.sdklib.yueyunsdk.org.entities.NotifyEntry;
import com.tencent.wcdb.database.SQLiteDatabase;
import java.util.List;

/**
 * The table operations of OrganizeNotifyStore; implemented by OrganizeNotifyDao.
 */
public interface OrganizeNotifyStore extends TableCreator {

    void saveApplyEntry(ApplyEntry entry);

    boolean isNotifyExists(int type, String orgId, int userId);

    void loadUnacked(int type, String orgId, int userId, List<NotifyEntry> datas);

    void loadAll(List<INotifyEntry> list);

    void loadLatest(NotifyEntry entry);

    void loadAllNotifies(List<NotifyEntry> datas);

    void updateAckById(int id, int ack);

    void updateAckByOrgUser(String orgId,int userId, int ack);

    void updateAllStatus(int staus);

    int countByStatus(int status);

    NotifyEntry findPendingByOrg(String orgId);

    void updateAckByOrgPending(String orgId, int ack);

    /**
     * Same parameters as updateAckByOrgPending plus a SQLiteDatabase, so a caller can run the
     * update on a handle it already holds.
     */
    void updateAckByOrgPendingInTx(SQLiteDatabase db, String orgId, int ack);
}
