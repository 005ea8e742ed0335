/*
 * Holds one home-page recommendation as a mutable bean. It stores display data (logo id, url,
 * teacher name and title, course name, label), a content id, two int codes in type and photoType,
 * a timestamp and teaIid. It has no Parcelable support and no equals or hashCode, so instances
 * compare by identity and are passed around only as ordinary Java objects.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

/**
 * 首页推荐实体对象
 */
public class HomeRecommendEntity {
    private String logoID;
    private String url;
    private String teacherName;
    private String teacherTitle;
    private String curriculumName;
    private String lable;
    private String contentID;
    /**
     * type and photoType are raw ints with no constants or checks in this class; whatever the
     * setters receive is returned unchanged.
     */
    private int type;
    private int photoType;
    /**
     * Stored as given; nothing in this class fixes its unit or checks its range.
     */
    private long timeStamp;
    private int teaIid;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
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

    public String getCurriculumName() {
        return curriculumName;
    }

    public void setCurriculumName(String curriculumName) {
        this.curriculumName = curriculumName;
    }

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public int getTeaIid() {
        return teaIid;
    }

    public void setTeaIid(int teaIid) {
        this.teaIid = teaIid;
    }





    /**
     * Prints all eleven fields in declaration order for logging.
     */
    @Override
    public String toString() {
        return "HomeRecommendEntity{" +
                "logoID='" + logoID + '\'' +
                ", url='" + url + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", teacherTitle='" + teacherTitle + '\'' +
                ", curriculumName='" + curriculumName + '\'' +
                ", lable='" + lable + '\'' +
                ", contentID='" + contentID + '\'' +
                ", type=" + type +
                ", photoType=" + photoType +
                ", timeStamp=" + timeStamp +
                ", teaIid=" + teaIid +
                '}';
    }
}
