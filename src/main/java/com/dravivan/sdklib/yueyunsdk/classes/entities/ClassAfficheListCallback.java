/*
 * Delivers one page of class announcements together with the class id, the refresh direction and
 * an error code, all fixed by the constructor.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

import java.util.ArrayList;
import java.util.List;

public class ClassAfficheListCallback {

    public static final int ONE_PAGE_DATA_COUNT = 10;

    /**
     * The constructor overwrites this empty list with its argument, so passing null makes
     * getAddCircles return null.
     */
    private List<AfficheEntity> addCircles = new ArrayList<>();

    private RefreshType refreshType;

    private int classId;

    private int errorCode;

    public ClassAfficheListCallback(List<AfficheEntity> addCircles, int classId, RefreshType refreshType, int errorCode) {
        this.addCircles = addCircles;
        this.refreshType = refreshType;
        this.classId = classId;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getClassId() {
        return classId;
    }

    public RefreshType getRefreshType() {
        return refreshType;
    }

    public List<AfficheEntity> getAddCircles() {
        return addCircles;
    }


    /**
     * Nested inside this callback, so this RefreshType is a separate type from the same-named
     * enums in the other callbacks and cannot be passed where they are expected.
     */
    public enum RefreshType {
        TYPE_UP, TYPE_DOWN
    }
}
