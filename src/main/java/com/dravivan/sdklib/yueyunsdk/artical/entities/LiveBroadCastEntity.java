/*
 * Holds one live lesson: id, name, logo, url, live id, a timestamp, a join count and a password
 * string, plus int codes for type, mode, end state and subscription state. Each value is set and
 * read through an accessor with no checks or conversion, so the int codes keep whatever the caller
 * sets and start at 0.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

/**
 * @描述 直播实体（包含状态值）
 */

public class LiveBroadCastEntity {
    private String lessonID;
    private long timeStamp;
    private String lessonName;
    private String lessonLogo;
    private int lessonType;
    private String lessonPwd;
    /**
     * An int rather than a boolean. The class attaches no meaning to particular values and starts
     * it at 0, as with isSub.
     */
    private int isEnd;
    private String lessonLiveID;
    private int isSub;
    /**
     * Capitalised field name. Its accessors are getJoinCount and setJoinCount, and the setter can
     * assign without this because its parameter differs in case.
     */
    private int JoinCount;
    private String lessonUrl;


    public int getLessonMode() {
        return lessonMode;
    }

    public void setLessonMode(int lessonMode) {
        this.lessonMode = lessonMode;
    }

    /**
     * Declared after its accessors and not printed by toString, so log output never shows the
     * mode.
     */
    private int lessonMode;

    public String getLessonID() {
        return lessonID;
    }

    public void setLessonID(String lessonID) {
        this.lessonID = lessonID;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getLessonLogo() {
        return lessonLogo;
    }

    public void setLessonLogo(String lessonLogo) {
        this.lessonLogo = lessonLogo;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public String getLessonPwd() {
        return lessonPwd;
    }

    public void setLessonPwd(String lessonPwd) {
        this.lessonPwd = lessonPwd;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public String getLessonLiveID() {
        return lessonLiveID;
    }

    public void setLessonLiveID(String lessonLiveID) {
        this.lessonLiveID = lessonLiveID;
    }

    public int getIsSub() {
        return isSub;
    }

    public void setIsSub(int isSub) {
        this.isSub = isSub;
    }

    public int getJoinCount() {
        return JoinCount;
    }

    public void setJoinCount(int joinCount) {
        JoinCount = joinCount;
    }

    public String getLessonUrl() {
        return lessonUrl;
    }

    public void setLessonUrl(String lessonUrl) {
        this.lessonUrl = lessonUrl;
    }

    @Override
    public String toString() {
        return "LiveBroadCastEntity{" +
                "lessonID='" + lessonID + '\'' +
                ", timeStamp=" + timeStamp +
                ", lessonName='" + lessonName + '\'' +
                ", lessonLogo='" + lessonLogo + '\'' +
                ", lessonType=" + lessonType +
                ", lessonPwd='" + lessonPwd + '\'' +
                ", isEnd=" + isEnd +
                ", lessonLiveID='" + lessonLiveID + '\'' +
                ", isSub=" + isSub +
                ", JoinCount=" + JoinCount +
                ", lessonUrl='" + lessonUrl + '\'' +
                '}';
    }
}
