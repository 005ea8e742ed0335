/*
 * Declares the comment table's operations on ShareComment records, keyed by comment id.
 * insertComment and deleteComment work on a SQLiteDatabase the caller passes in, while the other
 * three methods take no database argument.
 */
package com.dravivan.sdklib.service.circle.db.store;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.circle.entities.ShareComment;
import com.tencent.wcdb.database.SQLiteDatabase;
import java.util.List;

/**
 * The table operations of CircleCommentStore; implemented by CircleCommentContentDao.
 */
public interface CircleCommentStore extends TableCreator {

    ShareComment queryComment(String commentId);

    void insertComment(SQLiteDatabase db, ShareComment comment);

    void updateAddition(String commentId, String content);

    void deleteComment(SQLiteDatabase db, String commentId);

    void insertComments(List<ShareComment> comments);
}
