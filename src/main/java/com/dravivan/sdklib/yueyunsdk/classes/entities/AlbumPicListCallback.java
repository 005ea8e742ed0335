/*
 * Carries the result of one album picture list load: the refresh direction, the album id, the
 * pictures and an error code, all fixed at construction with no setters.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

import java.util.List;

public class AlbumPicListCallback {

    /**
     * One hundred items per page, ten times the page size used by the class list callbacks in this
     * package.
     */
    public static final int ONE_PAGE_DATA_COUNT = 100;

    private RefreshType refreshType;

    private String albumId;

    private List<AlbumPicEntity> data;

    private int errorCode;

    public AlbumPicListCallback(RefreshType refreshType, String albumId, List<AlbumPicEntity> data, int errorCode) {
        this.refreshType = refreshType;
        this.albumId = albumId;
        this.data = data;
        this.errorCode = errorCode;
    }

    public RefreshType getRefreshType() {
        return refreshType;
    }

    public String getAlbumId() {
        return albumId;
    }

    public List<AlbumPicEntity> getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }


    public enum RefreshType {
        TYPE_UP, TYPE_DOWN
    }
}
