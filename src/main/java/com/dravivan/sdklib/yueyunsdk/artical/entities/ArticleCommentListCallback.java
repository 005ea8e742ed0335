/*
 * Bundles the result of fetching an article's comments: the article id, an error code and the
 * comment list, all fixed in the constructor since there are no setters. ONE_PAGE_DATA_COUNT is a
 * public constant of 10.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

import java.util.List;

/**
 * 文章评论列表返回
 */
public class ArticleCommentListCallback {
    public static final int ONE_PAGE_DATA_COUNT = 10;
    private String articleId;
    private int errorCode;
    private List<ArticalComment> data;

    public String getArticleId() {
        return articleId;
    }

    public ArticleCommentListCallback(String articleId, int errorCode, List<ArticalComment> data) {
        this.articleId = articleId;
        this.errorCode = errorCode;
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public List<ArticalComment> getData() {
        return data;
    }
}
