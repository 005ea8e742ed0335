/*
 * Storage contract for article comments in a WCDB database. The two defaults are pure aliases:
 * saveComment forwards to insertComment and saveCommentList forwards to saveComments. An
 * implementation writes only the abstract methods.
 */
package com.dravivan.sdklib.callback.curriculum;

import com.dravivan.sdklib.yueyunsdk.artical.entities.ArticalComment;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;

/**
 * The article comment table. saveComment and saveCommentList are the names callers use.
 */
public interface CommentStore {

    void createTable(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db);

    void insertComment(ArticalComment comment);

    void saveComments(List<ArticalComment> comments);

    default void saveComment(ArticalComment comment) {
        insertComment(comment);
    }

    default void saveCommentList(List<ArticalComment> comments) {
        saveComments(comments);
    }
}
