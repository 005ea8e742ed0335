/*
 * Declares storage for the file attachments of leave messages, keyed by message id. Sent and reply
 * attachments are saved and read by separate method pairs, each taking or returning a FileParam
 * list.
 */
package com.dravivan.sdklib.module.org.db.dao;

import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;

/**
 * The table operations of LeaveMsgAttachDao; implemented by LeaveMsgAttachDaoImpl.
 */
public interface LeaveMsgAttachDao {

    void createTable(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db);

    void saveSendAttachs(String msgId, List<FileParam> attachs);

    void saveReplyAttachs(String msgId, List<FileParam> attachs);

    List<FileParam> getSendAttachs(String msgId);

    List<FileParam> getReplyAttachs(String msgId);
}
