/*
 * Delivers one page of message entities for an organization, with an error code and whether the
 * page came from an upward or downward refresh. All fields are set once in the constructor and
 * only read afterwards.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

import java.util.ArrayList;
import java.util.List;

public class LeaveMsgListCallback {

    public static final int ONE_PAGE_DATA_COUNT = 10;

    public static final int DATA_TYPE_MY_PUB = 1;
    public static final int DATA_TYPE_MY_RECEIVED = 2;
    public static final int DATA_TYPE_ORG = 3;

    public static enum RefreshType {

        REFRESH_UP , REFRESH_DOWN;

    }

    private int errorCode;
    private String orgId;
    private RefreshType refreshType;
    /**
     * The constructor overwrites this empty default, so getContents returns exactly the list
     * passed in, null included.
     */
    private List<OrgLeaveMsgEntity> contents = new ArrayList<>();

    public String getOrgId() {
        return orgId;
    }

    public LeaveMsgListCallback(int errorCode,String orgId, RefreshType refreshType, List<OrgLeaveMsgEntity> contents) {
        this.refreshType = refreshType;
        this.orgId = orgId;
        this.contents = contents;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public RefreshType getRefreshType() {
        return refreshType;
    }

    public List<OrgLeaveMsgEntity> getContents() {
        return contents;
    }
}
