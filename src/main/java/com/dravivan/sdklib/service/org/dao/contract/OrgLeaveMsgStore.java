/*
 * Operations on the organization leave-message table and its replies. Unlike CircleMineStore, it
 * declares createTable and recreateTable itself, both on a caller-supplied SQLiteDatabase. The
 * other methods find messages by msgId or fileId, set read and detail flags, and save batches.
 */
package com.dravivan.sdklib.service.org.dao.contract;

import com.dravivan.sdklib.yueyunsdk.org.entities.OrgLeaveMsgEntity;
import com.tencent.wcdb.database.SQLiteDatabase;
import java.util.List;

/**
 * The table operations of OrgLeaveMsgStore; implemented by OrgLeaveMsgDao.
 */
public interface OrgLeaveMsgStore {

    void createTable(SQLiteDatabase db);

    void recreateTable(SQLiteDatabase db);

    void insertMsg(OrgLeaveMsgEntity msg);

    void updateReply(OrgLeaveMsgEntity msg);

    void insertReply(OrgLeaveMsgEntity msg);

    boolean hasMsg(String msgId);

    void setDetailFlag(String msgId);

    void updateDetailText(String msgId, String detail);

    void saveAll(List<OrgLeaveMsgEntity> msgs);

    OrgLeaveMsgEntity getMsg(String msgId);

    void setReadFlag(String msgId, boolean readflag);

    OrgLeaveMsgEntity getMsgByFileId(String fileId);
}
