/*
 * Wraps a single newly added ArticalComment as a notification; the comment is set once at
 * construction and only read afterwards.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

/**
 * 文章评论新添加-通知
 */
public class ArticleCommentNewNotify {
    private ArticalComment newComment;

    public ArticleCommentNewNotify(ArticalComment newComment) {
        this.newComment = newComment;
    }

    public ArticalComment getNewComment() {
        return newComment;
    }
}
