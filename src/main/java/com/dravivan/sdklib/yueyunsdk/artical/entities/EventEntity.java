/*
 * Data holder for an event, with times kept as longs. startTime and createTime have setters but no
 * getters; every other field has both.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

/**
 * An event users can apply for.
 */
public class EventEntity {

    private String eventName;
    private String eventID;
    /**
     * eventPrice is an int with no unit or range enforced.
     */
    private int eventPrice;
    /**
     * startTime, endTime and createTime are stored unchecked, so an endTime before startTime is
     * accepted.
     */
    private long startTime;
    private long endTime;
    private String eventUrl;
    /**
     * isUpTo and isApply are int flags, not booleans, and no value range is checked.
     */
    private int isUpTo;
    private int isApply;
    private String eventLogo;
    private long createTime;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public int getEventPrice() {
        return eventPrice;
    }

    public void setEventPrice(int eventPrice) {
        this.eventPrice = eventPrice;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public int getIsUpTo() {
        return isUpTo;
    }

    public void setIsUpTo(int isUpTo) {
        this.isUpTo = isUpTo;
    }

    public int getIsApply() {
        return isApply;
    }

    public void setIsApply(int isApply) {
        this.isApply = isApply;
    }

    public String getEventLogo() {
        return eventLogo;
    }

    public void setEventLogo(String eventLogo) {
        this.eventLogo = eventLogo;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
