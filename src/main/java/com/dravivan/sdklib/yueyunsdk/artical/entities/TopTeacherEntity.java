/*
 * Holds one pinned teacher entry: content, collection and logo identifiers, a url, the teacher's
 * name, title and label, a bound course name, an id, a timestamp and the teacher's user id. Fields
 * are plain storage behind accessors. Four are declared after the accessors, and toString prints
 * all eleven.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

/**
 * @描述 置顶老师实体
 */

public class TopTeacherEntity {
    private String contentID;
    private String collectionID;
    private String logoID;
    private String url;
    private String teacherName;//老师姓名
    private String teacherTitle;//老师头衔
    private String bindCourseName;

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String getCollectionID() {
        return collectionID;
    }

    public void setCollectionID(String collectionID) {
        this.collectionID = collectionID;
    }

    public String getLogoID() {
        return logoID;
    }

    public void setLogoID(String logoID) {
        this.logoID = logoID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherTitle() {
        return teacherTitle;
    }

    public void setTeacherTitle(String teacherTitle) {
        this.teacherTitle = teacherTitle;
    }

    /**
     * teacherLabel is kept apart from teacherTitle; both are free strings stored without checks.
     */
    public String getTeacherLabel() {
        return teacherLabel;
    }

    public void setTeacherLabel(String teacherLabel) {
        this.teacherLabel = teacherLabel;
    }

    /**
     * A separate string id beside contentID and collectionID; the class keeps all three
     * independently and never compares them.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getTeacherUserIID() {
        return teacherUserIID;
    }

    public void setTeacherUserIID(int teacherUserIID) {
        this.teacherUserIID = teacherUserIID;
    }

    public String getBindCourseName() {
        return bindCourseName;
    }

    public void setBindCourseName(String bindCourseName) {
        this.bindCourseName = bindCourseName;
    }

    private String teacherLabel;
    private String id;
    /**
     * A long whose unit the class does not fix; it is stored and printed exactly as given.
     */
    private long timeStamp;//时间
    /**
     * Stored as an int, unlike the string identifiers above, and 0 until set.
     */
    private int teacherUserIID;//老师userid

    @Override
    public String toString() {
        return "TopTeacherEntity{" +
                "contentID='" + contentID + '\'' +
                ", collectionID='" + collectionID + '\'' +
                ", logoID='" + logoID + '\'' +
                ", url='" + url + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", teacherTitle='" + teacherTitle + '\'' +
                ", bindCourseName='" + bindCourseName + '\'' +
                ", teacherLabel='" + teacherLabel + '\'' +
                ", id='" + id + '\'' +
                ", timeStamp=" + timeStamp +
                ", teacherUserIID=" + teacherUserIID +
                '}';
    }
}
