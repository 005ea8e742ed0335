/*
 * Carries one collection list result: an error code, a refresh direction and the returned
 * entities, all fixed at construction.
 */
package com.dravivan.sdklib.yueyunsdk.circle.entities;

import java.util.ArrayList;
import java.util.List;

public class CollectionListCallback {

    public static final int ONE_PAGE_DATA_COUNT = 10;

    public int getErrorCode() {
        return errorCode;
    }

    private int errorCode;

    public CollectionListCallback(int errorCode,RefreshType type,List<CollectionEntity> backCollections) {
        this.errorCode = errorCode;
        this.refreshType = type;
        // Overrides the empty default list, so a null argument makes getCollectionEntities return
        // null.
        this.collectionEntities = backCollections;
    }

    /**
     * Separate from CircleListCallback.RefreshType, so the two enums are not interchangeable.
     */
    public enum RefreshType{
        TYPE_UP,TYPE_DOWN
    }


    private List<CollectionEntity> collectionEntities = new ArrayList<>();

    public List<CollectionEntity> getCollectionEntities() {
        return collectionEntities;
    }

    public RefreshType getRefreshType() {
        return refreshType;
    }

    private RefreshType refreshType;

}
