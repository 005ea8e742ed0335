/*
 * Carries the result of an upgrade check: an indicator, the upgrade URL and description, version
 * strings, a time, a device id and a user id. The three predicates chooseUpdate, noUpdate and
 * forceUpdate each compare the indicator against one constant, so at most one of them is true at
 * any time.
 */
package com.dravivan.sdklib.yueyunsdk.auth.entities;

/**
 * 版本信息
 */
public class VersionInfo {

    public static final int UPGRADE_INDICATOR_NONE = -1;
    public static final int UPGRADE_INDICATOR_OPTIONAL = 1;
    public static final int UPGRADE_INDICATOR_FORCE = 2;

    /**
     * Starts at UPGRADE_INDICATOR_NONE, so a fresh object reports noUpdate() as true. A value
     * outside -1, 1 and 2, such as 0, makes all three predicates false.
     */
    private int upgradeIndicator = UPGRADE_INDICATOR_NONE;  //是否强制升级 -1：不更新 1：可更 2：强更

    private String upgradeUrl;      //更新URL
    private String upgradeDesc;     //更新描述
    private String mainVer;         //主版本号
    private String subVer;          //子版本号
    private String time;            //时间
    private String deviceId;            //设备id
    private int userId;             //用户id

    public int getUpgradeIndicator() {
        return upgradeIndicator;
    }

    public void setUpgradeIndicator(int upgradeIndicator) {
        this.upgradeIndicator = upgradeIndicator;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }

    public void setUpgradeDesc(String upgradeDesc) {
        this.upgradeDesc = upgradeDesc;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean chooseUpdate(){
        return (UPGRADE_INDICATOR_OPTIONAL == upgradeIndicator);
    }

    public boolean noUpdate(){
        return (UPGRADE_INDICATOR_NONE == upgradeIndicator);
    }

    /**
     * Force and optional are separate cases: when forceUpdate() is true, chooseUpdate() is false,
     * so a caller looking for any kind of upgrade has to check both.
     */
    public boolean forceUpdate(){
        return (UPGRADE_INDICATOR_FORCE == upgradeIndicator);
    }


    public String getMainVer() {
        return mainVer;
    }

    public void setMainVer(String mainVer) {
        this.mainVer = mainVer;
    }

    public String getSubVer() {
        return subVer;
    }

    public void setSubVer(String subVer) {
        this.subVer = subVer;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        // Only the indicator, URL, description and version strings are printed; time, deviceId and
        // userId are left out.
        return "VersionInfo{" +
                "upgradeIndicator=" + upgradeIndicator +
                ", upgradeUrl='" + upgradeUrl + '\'' +
                ", upgradeDesc='" + upgradeDesc + '\'' +
                ", mainVer='" + mainVer + '\'' +
                ", subVer='" + subVer + '\'' +
                '}';
    }
}
