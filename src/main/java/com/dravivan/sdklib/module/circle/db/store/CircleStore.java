/*
 * Declares circle storage that does not extend TableCreator, so it names its own createTable and
 * recreateTable. Methods taking a SQLiteDatabase work on a handle the caller passes in, so several
 * can run in one caller's transaction, while the rest take no handle. Entries are addressed by
 * share id, which updateShareIdAndTimestamp can change.
 */
package com.dravivan.sdklib.module.circle.db.store;

import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleEntity;
import com.tencent.wcdb.database.SQLiteDatabase;
import java.util.List;

/**
 * The table operations of CircleStore; implemented by CircleDao.
 */
public interface CircleStore {

    void createTable(SQLiteDatabase db);

    void recreateTable(SQLiteDatabase db);

    void updateShareIdAndTimestamp(SQLiteDatabase db, String oldShareId, String newShareId, long timestamp);

    void updatePraiseCount(SQLiteDatabase db, String shareId, int count);

    int getPraiseCount(SQLiteDatabase db, String shareId);

    void updateCommentCount(SQLiteDatabase db, String shareId, boolean isAdd);

    void changePraiseCount(String shareId, boolean isIncrement);

    CircleEntity queryById(String shareId);

    void deleteByShareId(SQLiteDatabase db, String shareId);

    void insertAll(List<CircleEntity> entities);

    void insert(CircleEntity entity);

    String getShareIdByFileContentId(String msgId);

    void updateFileContentId(String shareId, String msgId);

    void updateShareContent(String shareId, String content);

    List<CircleEntity> queryAll();
}
