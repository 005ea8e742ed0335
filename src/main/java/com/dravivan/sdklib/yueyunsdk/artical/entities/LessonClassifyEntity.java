/*
 * Describes one lesson category (type, id, title, description and logo) plus a marker flag, and
 * can be sent through an Android Parcel. writeToParcel writes type and id as ints, then the three
 * strings, and CREATOR reads them back in that order into a fresh instance through the setters.
 * The marker flag lives only in memory and is not written, so an instance rebuilt from a parcel
 * always has marker false.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @描述 课程分类，带有标记状态
 */

public class LessonClassifyEntity implements Parcelable {
    private int lessonType;

    private int lessonCategoryID;//类别id
    private String lessonCategoryTitle;//类别标题
    private String lessonCategoryDesc;//类别描述
    private String lessonCategoryLogo;//类别logo

    public boolean isMarker() {
        return marker;
    }

    public void setMarker(boolean marker) {
        this.marker = marker;
    }

    /**
     * Selection state only: it appears in neither writeToParcel nor toString, so a caller that
     * needs it after parcelling must carry it separately.
     */
    private boolean marker;//标记

    public int getLessonCategoryID() {
        return lessonCategoryID;
    }

    public int getLessonType() {
        return lessonType;
    }


    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public void setLessonCategoryID(int lessonCategoryID) {
        this.lessonCategoryID = lessonCategoryID;
    }

    public String getLessonCategoryTitle() {
        return lessonCategoryTitle;
    }

    public void setLessonCategoryTitle(String lessonCategoryTitle) {
        this.lessonCategoryTitle = lessonCategoryTitle;
    }

    public String getLessonCategoryDesc() {
        return lessonCategoryDesc;
    }

    public void setLessonCategoryDesc(String lessonCategoryDesc) {
        this.lessonCategoryDesc = lessonCategoryDesc;
    }

    public String getLessonCategoryLogo() {
        return lessonCategoryLogo;
    }

    public void setLessonCategoryLogo(String lessonCategoryLogo) {
        this.lessonCategoryLogo = lessonCategoryLogo;
    }

    @Override
    public String toString() {
        return "LessonClassifyEntity{" +
                "lessonCategoryID=" + lessonCategoryID +
                ", lessonCategoryTitle='" + lessonCategoryTitle + '\'' +
                ", lessonCategoryDesc='" + lessonCategoryDesc + '\'' +
                ", lessonCategoryLogo='" + lessonCategoryLogo + '\'' +
                '}';
    }

    public LessonClassifyEntity() {
        super();
    }

    /**
     * If this reader and writeToParcel disagree in order or type, every later field is read from
     * the wrong bytes.
     */
    protected LessonClassifyEntity(Parcel in) {
        lessonType = in.readInt();
        lessonCategoryID = in.readInt();
        lessonCategoryTitle = in.readString();
        lessonCategoryDesc = in.readString();
        lessonCategoryLogo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same order as the reads in CREATOR and the Parcel constructor
        dest.writeInt(lessonType);
        dest.writeInt(lessonCategoryID);
        dest.writeString(lessonCategoryTitle);
        dest.writeString(lessonCategoryDesc);
        dest.writeString(lessonCategoryLogo);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only ints and strings are written, never file descriptors.
        return 0;
    }

    public static final Creator<LessonClassifyEntity> CREATOR = new Creator<LessonClassifyEntity>() {
        @Override
        public LessonClassifyEntity createFromParcel(Parcel in) {
            // Builds the copy through the no-arg constructor and setters instead of the Parcel
            // constructor. Both paths read the same sequence, so a new field has to be added to
            // writeToParcel and to both readers.
            LessonClassifyEntity entity = new LessonClassifyEntity();
            entity.setLessonType(in.readInt());
            entity.setLessonCategoryID(in.readInt());
            entity.setLessonCategoryTitle(in.readString());
            entity.setLessonCategoryDesc(in.readString());
            entity.setLessonCategoryLogo(in.readString());
            return entity;
        }

        @Override
        public LessonClassifyEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable contract for
            // typed arrays requires.
            return new LessonClassifyEntity[size];
        }
    };

}
