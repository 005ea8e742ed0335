/*
 * Describes one micro-classroom course as a mutable bean. It can be packed into an Android Parcel,
 * shown in a multi-type list through MultiItemEntity, and handled as an INotifyEntry. Setters fill
 * the fields; writeToParcel flattens all twenty-one fields and the Parcel constructor rebuilds
 * them in the same order, so the two must always be edited together. getItemType hands
 * showItemType to the list adapter, and getComparableTimeStamp exposes timeStamp as text.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import android.os.Parcel;
import android.os.Parcelable;

import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;

/**
 * 微课堂课程实体对象
 */
public class CurriculumEntity implements Parcelable, INotifyEntry, MultiItemEntity {
    private String curriculumID;
    private String label;

    public String getCollectionID() {
        return collectionID;
    }

    public void setCollectionID(String collectionID) {
        this.collectionID = collectionID;
    }

    private String collectionID;
    private String curriculumName;
    private String logoID;
    private String pubFromName;
    private int aboutUserID;

    private int price;
    private int joinCount;
    private String lessonUrl;
    private int points;
    private long timeStamp;

    public String getClassHour() {
        return classHour;
    }

    public void setClassHour(String classHour) {
        this.classHour = classHour;
    }

    private String classHour;
    private int curriculunHot;
    private int curriculumSort;
    private int curriculumType;
    private int isHasExam;
    private String examUrl;
    private int originalPrice;
    /**
     * Has a setter, but its only getter is getItemType below; because it is parcelled, the chosen
     * view type survives a Parcel round trip.
     */
    private int showItemType;
    private int newTip;

    /**
     * Leaves every field at its default (null strings, zero numbers) until setters fill it; the
     * Parcel constructor below is the other way to build an instance.
     */
    public CurriculumEntity() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getExamUrl() {
        return examUrl;
    }

    public void setExamUrl(String examUrl) {
        this.examUrl = examUrl;
    }

    public int getIsHasExam() {
        return isHasExam;
    }

    public void setIsHasExam(int isHasExam) {
        this.isHasExam = isHasExam;
    }

    public int getCurriculumType() {
        return curriculumType;
    }

    public void setCurriculumType(int curriculumType) {
        this.curriculumType = curriculumType;
    }

    public int getCurriculumSort() {
        return curriculumSort;
    }

    public void setCurriculumSort(int curriculumSort) {
        this.curriculumSort = curriculumSort;
    }

    public int getCurriculunHot() {
        return curriculunHot;
    }

    public void setCurriculunHot(int curriculunHot) {
        this.curriculunHot = curriculunHot;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getLessonUrl() {
        return lessonUrl;
    }

    public void setLessonUrl(String lessonUrl) {
        this.lessonUrl = lessonUrl;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getCurriculumID() {
        return curriculumID;
    }

    public void setCurriculumID(String curriculumID) {
        this.curriculumID = curriculumID;
    }

    public String getCurriculumName() {
        return curriculumName;
    }

    public void setCurriculumName(String curriculumName) {
        this.curriculumName = curriculumName;
    }

    public String getLogoID() {
        return logoID;
    }

    public void setLogoID(String logoID) {
        this.logoID = logoID;
    }

    public String getPubFromName() {
        return pubFromName;
    }

    public void setPubFromName(String pubFromName) {
        this.pubFromName = pubFromName;
    }

    public int getAboutUserID() {
        return aboutUserID;
    }

    public void setAboutUserID(int aboutUserID) {
        this.aboutUserID = aboutUserID;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * Each write must use the same type as the matching read. timeStamp is the only long and pairs
     * writeLong with readLong; a mismatched type or an extra field on one side shifts every later
     * value. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(curriculumID);
        dest.writeString(label);
        dest.writeString(collectionID);
        dest.writeString(curriculumName);
        dest.writeString(logoID);
        dest.writeString(pubFromName);
        dest.writeInt(aboutUserID);
        dest.writeInt(price);
        dest.writeInt(joinCount);
        dest.writeString(lessonUrl);
        // same order as the Parcel constructor reads
        dest.writeInt(points);
        dest.writeLong(timeStamp);
        dest.writeString(classHour);
        dest.writeInt(curriculunHot);
        dest.writeInt(curriculumSort);
        dest.writeInt(curriculumType);
        dest.writeInt(isHasExam);
        dest.writeString(examUrl);
        dest.writeInt(originalPrice);
        dest.writeInt(showItemType);
        dest.writeInt(newTip);

    }

    /**
     * Returns 0, meaning the parcelled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel. createFromParcel
     * delegates to the protected constructor, and newArray allocates an array of null slots of the
     * given size.
     */
    public static final Creator<CurriculumEntity> CREATOR = new Creator<CurriculumEntity>() {
        @Override
        public CurriculumEntity createFromParcel(Parcel in) {
            return new CurriculumEntity(in);
        }

        @Override
        public CurriculumEntity[] newArray(int size) {
            return new CurriculumEntity[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them, from curriculumID to newTip. It
     * is protected so subclasses can chain to it.
     */
    protected CurriculumEntity(Parcel in) {
        curriculumID = in.readString();
        label = in.readString();
        collectionID = in.readString();
        curriculumName = in.readString();
        logoID = in.readString();
        pubFromName = in.readString();
        aboutUserID = in.readInt();
        price = in.readInt();
        joinCount = in.readInt();
        lessonUrl = in.readString();
        points = in.readInt();
        timeStamp = in.readLong();
        classHour = in.readString();
        curriculunHot = in.readInt();
        curriculumSort = in.readInt();
        curriculumType = in.readInt();
        isHasExam = in.readInt();
        examUrl = in.readString();
        originalPrice = in.readInt();
        showItemType = in.readInt();
        newTip = in.readInt();
    }

    /**
     * Prints the fields from curriculumID through examUrl; originalPrice, showItemType and newTip
     * are not included.
     */
    @Override
    public String toString() {
        return "CurriculumEntity{" +
                "curriculumID='" + curriculumID + '\'' +
                ", label='" + label + '\'' +
                ", collectionID='" + collectionID + '\'' +
                ", curriculumName='" + curriculumName + '\'' +
                ", logoID='" + logoID + '\'' +
                ", pubFromName='" + pubFromName + '\'' +
                ", aboutUserID=" + aboutUserID +
                ", price=" + price +
                ", joinCount=" + joinCount +
                ", lessonUrl='" + lessonUrl + '\'' +
                ", points=" + points +
                ", timeStamp=" + timeStamp +
                ", classHour='" + classHour + '\'' +
                ", curriculunHot=" + curriculunHot +
                ", curriculumSort=" + curriculumSort +
                ", curriculumType=" + curriculumType +
                ", isHasExam=" + isHasExam +
                ", examUrl='" + examUrl + '\'' +
                '}';
    }

    public void setShowItemType(int showItemType) {
        this.showItemType = showItemType;
    }

    /**
     * MultiItemEntity adapters call this to choose each row's layout, so the value has to match a
     * view type the adapter knows. It is 0 unless setShowItemType or a Parcel has set it.
     */
    @Override
    public int getItemType() {
        return showItemType;
    }

    public int getNewTip() {
        return newTip;
    }

    public void setNewTip(int newTip) {
        this.newTip = newTip;
    }

    /**
     * Converts timeStamp to plain decimal text with no padding or formatting, for example 1500
     * becomes "1500".
     */
    @Override
    public String getComparableTimeStamp() {
        return String.valueOf(timeStamp);
    }

    /**
     * Returns 0 for every argument, so any ordering built on this method treats all courses as
     * equal.
     */
    @Override
    public int compareTo(Object object) {

        return 0;
    }
}
