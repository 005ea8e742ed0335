/*
 * Carries fixed request parameters: an organization id, an integer type and a timestamp. The
 * constructor sets all three and only getters expose them.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

public class OrgLeaveMsgIdsReqBean {

    private String orgId;
    private int type;
    private long timestamp;

    public String getOrgId() {
        return orgId;
    }

    public int getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public OrgLeaveMsgIdsReqBean(String orgId, int type, long timestamp) {
        this.orgId = orgId;
        this.type = type;
        this.timestamp = timestamp;
    }
}
