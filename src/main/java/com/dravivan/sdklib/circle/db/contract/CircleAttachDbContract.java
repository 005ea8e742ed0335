/*
 * Operations on the circle attachment table, whose rows are FileParam. They cover create and
 * upgrade, reading all rows into a list the caller supplies, lookup by file id, updates of share
 * ids and upload status, and loading a CircleEntity's attachments. Methods that take a
 * SQLiteDatabase run on the database the caller passes, so they can take part in the caller's
 * transaction.
 */
package com.dravivan.sdklib.circle.db.contract;

import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.tencent.wcdb.database.SQLiteDatabase;
import java.util.List;

/**
 * The table operations of CircleAttachDbContract; implemented by CircleAttachDao.
 */
public interface CircleAttachDbContract {

    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db);

    void queryAll(List<FileParam> list);

    void deleteByShareId(SQLiteDatabase db, String shareId);

    void updateAttachFile(String fileId, String shareId, String activeShareId);

    FileParam queryByFileId(String fileId);

    void updateUpdateStatus(String fileid, int updateStatus);

    String queryShareId(String fileid);

    void updateShareId(SQLiteDatabase db, String oldShareId, String newShareId);

    void loadAttachs(CircleEntity entity);
}
