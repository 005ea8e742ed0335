/*
 * Holds one activity's details as a mutable bean. It carries an id, a title, an integer type, logo
 * and URL strings, and four long time values. Each field has a plain getter and setter with no
 * checks or conversion, and nothing is derived from other fields, so values are read back exactly
 * as stored.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

public class ActivityDeatilEntity {
    private String contentID;
    private String activityTitle;
    private int activityType;
    private String activityLogo;
    private String activityUrl;
    /**
     * The four times are raw long values; no unit or time zone is applied anywhere in the class,
     * so whatever scale the producer uses passes through unchanged.
     */
    private long applyTime;
    private long finshTimel;
    private long publishTime;
    private long startTime;

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getActivityLogo() {
        return activityLogo;
    }

    public void setActivityLogo(String activityLogo) {
        this.activityLogo = activityLogo;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public long getFinshTimel() {
        return finshTimel;
    }

    public void setFinshTimel(long finshTimel) {
        this.finshTimel = finshTimel;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Prints all nine fields in declaration order and quotes the string ones, so a null string
        // shows as 'null' inside quotes.
        return "ActivityDeatilEntity{" +
                "contentID='" + contentID + '\'' +
                ", activityTitle='" + activityTitle + '\'' +
                ", activityType=" + activityType +
                ", activityLogo='" + activityLogo + '\'' +
                ", activityUrl='" + activityUrl + '\'' +
                ", applyTime=" + applyTime +
                ", finshTimel=" + finshTimel +
                ", publishTime=" + publishTime +
                ", startTime=" + startTime +
                '}';
    }
}
