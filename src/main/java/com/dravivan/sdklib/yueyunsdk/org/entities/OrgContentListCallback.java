/*
 * Delivers a list of organization content items with their organization id and refresh type;
 * unlike the other list callbacks, it carries no error code.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

import java.util.ArrayList;
import java.util.List;

public class OrgContentListCallback {

    public static enum RefreshType{

        /**
         * REFRESH_ADD is a third direction, beyond up and down, that only this callback's enum
         * offers.
         */
        REFRESH_UP , REFRESH_DOWN , REFRESH_ADD
    }
    private String orgId;
    private RefreshType refreshType;
    private List<OrganizeContent> contents = new ArrayList<>();

    public OrgContentListCallback(String orgId, RefreshType refreshType,
                                  List<OrganizeContent> contents) {
        this.orgId = orgId;
        this.refreshType = refreshType;
        this.contents = contents;
    }

    public String getOrgId() {
        return orgId;
    }

    public RefreshType getRefreshType() {
        return refreshType;
    }

    public List<OrganizeContent> getContents() {
        return contents;
    }
}
