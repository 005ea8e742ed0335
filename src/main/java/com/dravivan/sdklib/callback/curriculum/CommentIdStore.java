/*
 * Storage contract for the comment ids of each article in a WCDB database. Besides the batch save
 * and replace, saveCommentId adds a single comment and deleteComment removes one by id.
 * queryComments reads an article's comments by publish time. The two defaults forward unchanged to
 * saveComments and replaceComments, so implementations provide only the abstract methods.
 */
package com.dravivan.sdklib.callback.curriculum;

import com.dravivan.sdklib.yueyunsdk.artical.entities.ArticalComment;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CommentBase;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;

/**
 * The comment ids of each article. appendCommentIds adds to the stored ids, resetCommentIds
 * replaces them.
 */
public interface CommentIdStore {

    void createTable(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db);

    void saveComments(String articalId, List<CommentBase> comments);

    void deleteComment(String commentId);

    void saveCommentId(ArticalComment comment);

    void replaceComments(String articalId, List<CommentBase> comments);

    List<ArticalComment> queryComments(String articalId, long pubTime);

    default void appendCommentIds(String articalId, List<CommentBase> comments) {
        saveComments(articalId, comments);
    }

    default void resetCommentIds(String articalId, List<CommentBase> comments) {
        replaceComments(articalId, comments);
    }
}
