package com.dravivan.sdklib.yueyunsdk.classes.entities;

import java.util.List;

/**
 * A page of growing path entries and the direction it was loaded in.
 */
public class GrowingPathCallback {

    private List<GrowingAlbumEntity> albums;
    private RefreshType refreshType;
    private int errorCode;

    public enum RefreshType {
        TYPE_UP, TYPE_DOWN
    }

    /**
     * All three values are stored as given. errorCode is kept alongside the page, not thrown.
     */
    public GrowingPathCallback(List<GrowingAlbumEntity> albums, RefreshType refreshType, int errorCode) {
        this.albums = albums;
        this.refreshType = refreshType;
        this.errorCode = errorCode;
    }
}
