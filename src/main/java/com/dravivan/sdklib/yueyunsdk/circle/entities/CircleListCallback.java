/*
 * Carries one circle list result: the returned posts, a user id, the list kind, the refresh
 * direction and an error code, all fixed at construction with no setters.
 */
package com.dravivan.sdklib.yueyunsdk.circle.entities;

import java.util.ArrayList;
import java.util.List;

public class CircleListCallback {

    public static final int ONE_PAGE_DATA_COUNT = 10;

    public enum RefreshType{
        TYPE_UP,TYPE_DOWN
    }

    public enum CircleType{
        TYPE_CIRCLE,TYPE_PERSONAL
    }

    public int getUserId() {
        return userId;
    }

    private  CircleType circleType;

    private int userId;

    public CircleType getCircleType() {
        return circleType;
    }

    private List<CircleEntity> addCircles = new ArrayList<>();
    private RefreshType refreshType;

    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public CircleListCallback(List<CircleEntity> addCircles, int userId, int typeCode,RefreshType refreshType,int errorCode) {
        // Replaces the empty default list, so a null argument leaves getAddCircles returning null.
        this.addCircles = addCircles;
        // Only typeCode 1 gives TYPE_CIRCLE; every other value, such as 0 or 2, gives
        // TYPE_PERSONAL.
        this.circleType = typeCode == 1 ? CircleType.TYPE_CIRCLE:CircleType.TYPE_PERSONAL;

        this.refreshType = refreshType;
        this.userId = userId;

        this.errorCode = errorCode;
    }

    public RefreshType getRefreshType() {
        return refreshType;
    }

    public List<CircleEntity> getAddCircles() {
        return addCircles;
    }
}
