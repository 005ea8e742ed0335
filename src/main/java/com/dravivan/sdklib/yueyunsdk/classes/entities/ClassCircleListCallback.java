/*
 * Delivers one page of class circle posts together with the class id, the refresh direction and an
 * error code, all fixed by the constructor.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

import java.util.ArrayList;
import java.util.List;

public class ClassCircleListCallback {

    public static final int ONE_PAGE_DATA_COUNT = 10;

    /**
     * The constructor assigns its argument over this empty list, so a null argument makes
     * getAddCircles return null.
     */
    private List<ClassCircleEntity> addCircles = new ArrayList<>();

    private RefreshType refreshType;

    private int classId;

    private int errorCode;

    public ClassCircleListCallback(List<ClassCircleEntity> addCircles, int classId, RefreshType refreshType, int errorCode) {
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

    public List<ClassCircleEntity> getAddCircles() {
        return addCircles;
    }


    /**
     * Separate from the same-named enums in the other callbacks, so their values cannot be used in
     * place of each other.
     */
    public enum RefreshType {
        TYPE_UP, TYPE_DOWN
    }
}
