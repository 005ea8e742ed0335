/*
 * Operations on the circle comment table. They cover create and upgrade, reading a share's
 * comments by publish time, replacing or batch-inserting them, and inserting or deleting single
 * comments. The single-comment methods take the caller's SQLiteDatabase, so they can run inside
 * the caller's transaction.
 */
package com.dravivan.sdklib.circle.db.contract;

import com.dravivan.sdklib.yueyunsdk.circle.entities.ShareComment;
import com.tencent.wcdb.database.SQLiteDatabase;
import java.util.List;

/**
 * The table operations of CircleCommentDbContract; implemented by CircleCommentDao.
 */
public interface CircleCommentDbContract {

    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db);

    List<ShareComment> queryComments(String shareId, long pubTime);

    void replaceComments(String shareId, List<ShareComment> comments);

    void insertComments(List<ShareComment> comments);

    void deleteByCommentId(SQLiteDatabase db, String commentId);

    void insertComment(SQLiteDatabase db, ShareComment comment);
}
