/*
 * Carries a comment list result for one circle id: an error code, the refresh direction and the
 * returned comments, all fixed at construction.
 */
package com.dravivan.sdklib.yueyunsdk.circle.entities;

import java.util.ArrayList;
import java.util.List;

public class CommentListCallback {

    public static final int ONE_PAGE_DATA_COUNT = 10;

    public enum RefreshType{
        REFRESH_UP,REFRESH_DOWN
    }

    private String circleId;
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public CommentListCallback(String circleId, int errorCode, RefreshType type, List<ShareComment> addComments) {
        this.circleId = circleId;
        this.errorCode = errorCode;
        this.type = type;
        // Replaces the empty default list, so passing null makes getAddComments return null rather
        // than an empty list.
        this.addComments = addComments;
    }

    private RefreshType type;

    public RefreshType getType() {
        return type;
    }

    private List<ShareComment> addComments = new ArrayList<>();

    public List<ShareComment> getAddComments() {
        return addComments;
    }

    public String getCircleId() {
        return circleId;
    }
}
