/*
 * Holds an organization id, an integer agree value and a notification id together. The constructor
 * sets all three and each has a setter for later changes.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

public class TmpNotifyData {

    private String orgId;
    private int agree;
    private int notificationId;

    public TmpNotifyData(String orgId, int agree, int notificationId){
        this.orgId = orgId;
        this.agree = agree;
        this.notificationId = notificationId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public int getAgree() {
        return agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }
}
