/*
 * Carries the outcome of an article list load: an error code, whether the load was an upward or
 * downward refresh, and the ContentArtical items it produced. The no-arg constructor starts with
 * an empty list. The full constructor and setContents store whatever list reference they are
 * given, including null, without copying it.
 */
package com.dravivan.sdklib.yueyunsdk.content.entities;

import java.util.ArrayList;
import java.util.List;

public class ContentArticalListCallback {

    private int errorCode;

    private RefreshType refreshType;

    private List<ContentArtical> contents = new ArrayList<>();

    public ContentArticalListCallback() {}

    public ContentArticalListCallback(int errorCode, RefreshType refreshType, List<ContentArtical> contents) {
        this.errorCode = errorCode;
        this.refreshType = refreshType;
        this.contents = contents;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public RefreshType getRefreshType() {
        return refreshType;
    }

    public List<ContentArtical> getContents() {
        return contents;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setRefreshType(RefreshType refreshType) {
        this.refreshType = refreshType;
    }

    public void setContents(List<ContentArtical> contents) {
        this.contents = contents;
    }

    @Override
    public String toString() {
        return "ContentArticalListCallback{" +
                "errorCode=" + errorCode +
                ", refreshType=" + refreshType +
                ", contents=" + contents +
                '}';
    }

    /**
     * The two directions a list load can report; refreshType stays null until one of these is set.
     */
    public enum RefreshType {
        REFRESH_UP, REFRESH_DOWN
    }
}
