/*
 * Holds a search result as an article list plus an error code. ONE_PAGE_DATA_COUNT is 20, and the
 * constructor takes the list before the code.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

import java.util.List;

/**
 * 文章搜索返回结果实体
 */
public class ArticleSearchCallback {

    public static final int ONE_PAGE_DATA_COUNT = 20;

    int errorCode;
    List<Artical> articals;

    public List<Artical> getArticals() {
        return articals;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public ArticleSearchCallback(List<Artical> articals, int errorCode) {

        this.articals = articals;
        this.errorCode = errorCode;
    }
}
