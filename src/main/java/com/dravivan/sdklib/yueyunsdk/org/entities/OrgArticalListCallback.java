/*
 * Delivers one page of articles for an organization, with an error code and refresh direction;
 * everything is set in the constructor and exposed only through getters.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

import java.util.ArrayList;
import java.util.List;

public class OrgArticalListCallback {

    public static enum RefreshType {

        REFRESH_UP , REFRESH_DOWN;
    }

    private int errorCode;
    private String orgId;
    private RefreshType refreshType;
    /**
     * The constructor replaces this empty default, so getContents returns the list as passed in.
     */
    private List<OrgArtical> contents  = new ArrayList<>();

    public OrgArticalListCallback(int errorCode,String orgId,RefreshType refreshType, List<OrgArtical> contents) {

        this.orgId = orgId;
        this.refreshType = refreshType;
        this.contents = contents;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getOrgId() {
        return orgId;
    }

    public RefreshType getRefreshType() {
        return refreshType;
    }

    public List<OrgArtical> getContents() {
        return contents;
    }
}
