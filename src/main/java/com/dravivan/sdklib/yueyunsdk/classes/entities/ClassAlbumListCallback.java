/*
 * Delivers one page of class albums together with the refresh direction and an error code, all
 * fixed by the constructor.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

import java.util.ArrayList;
import java.util.List;

public class ClassAlbumListCallback {

    public static final int ONE_PAGE_DATA_COUNT = 10;

    /**
     * The constructor replaces this with its argument, so a null argument makes getAddAlbums
     * return null rather than an empty list.
     */
    private List<ClassAlbumEntity> addAlbums = new ArrayList<>();

    private RefreshType refreshType;

    private int classId;

    private int errorCode;

    public ClassAlbumListCallback(List<ClassAlbumEntity> addAlbums, int classId, RefreshType refreshType, int errorCode) {
        this.addAlbums = addAlbums;
        this.refreshType = refreshType;
        this.classId = classId;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public RefreshType getRefreshType() {
        return refreshType;
    }

    public List<ClassAlbumEntity> getAddAlbums() {
        return addAlbums;
    }


    public enum RefreshType {
        TYPE_UP, TYPE_DOWN
    }
}
