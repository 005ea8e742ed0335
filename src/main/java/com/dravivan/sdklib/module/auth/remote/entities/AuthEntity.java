/*
 * Mutable holder for seven values, each read and written only through a plain getter and setter
 * with no checks, so unset fields keep Java's zero or null.
 */
package com.dravivan.sdklib.module.auth.remote.entities;

public class AuthEntity {
    private int iid;
    private String deviceId;
    private long servierTime;
    /**
     * Kept as an int rather than a boolean, so any integer set here is returned unchanged by
     * getIsUpgrade.
     */
    private int isUpgrade;
    private String upgradeInfo;
    private String upgradeUrl;
    /**
     * Reachable through its getter and setter but left out of toString.
     */
    private String wxPassword;

    public String getWxPassword() {
        return wxPassword;
    }

    public void setWxPassword(String wxPassword) {
        this.wxPassword = wxPassword;
    }

    public String getUpgradeInfo() {
        return upgradeInfo;
    }

    public void setUpgradeInfo(String upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }

    public int getIsUpgrade() {
        return isUpgrade;
    }

    public void setIsUpgrade(int isUpgrade) {
        this.isUpgrade = isUpgrade;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public int getIid() {
        return iid;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getServierTime() {
        return servierTime;
    }

    public void setServierTime(long servierTime) {
        this.servierTime = servierTime;
    }

    @Override
    public String toString() {
        return "AuthEntity{" +
                "iid=" + iid +
                ", deviceId='" + deviceId + '\'' +
                ", servierTime=" + servierTime +
                '}';
    }
}
