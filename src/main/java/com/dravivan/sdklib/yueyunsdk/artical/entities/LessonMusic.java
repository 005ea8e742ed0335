/*
 * Describes one audio item (title, file id, content id, a long time value and the owning lesson
 * id) and makes it parcelable so it can pass between Android components. writeToParcel emits the
 * values in field order: three strings, the long, then the lesson id. CREATOR hands the parcel to
 * the protected constructor, which reads them back in that exact order.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @描述 音频实体
 */

public class LessonMusic implements Parcelable {
    private String title;//音频名称
    private String fileID;//音频fileID
    private String contentID;//音频ID
    private long time;
    private String lessonID;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getLessonID() {
        return lessonID;
    }

    public void setLessonID(String lessonID) {
        this.lessonID = lessonID;
    }

    public LessonMusic() {
        super();
    }

    @Override
    public String toString() {
        return "LessonMusic{" +
                "title='" + title + '\'' +
                ", fileID='" + fileID + '\'' +
                ", contentID='" + contentID + '\'' +
                ", time=" + time +
                ", lessonID='" + lessonID + '\'' +
                '}';
    }

    /**
     * Reads must follow writeToParcel item by item. Moving readLong before the fileID read, for
     * example, would take string bytes as the time and shift every later field.
     */
    protected LessonMusic(Parcel in) {
        title = in.readString();
        fileID = in.readString();
        contentID = in.readString();
        time = in.readLong();
        lessonID = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it as null, so unset strings
        // survive the round trip unchanged.
        dest.writeString(title);
        dest.writeString(fileID);
        dest.writeString(contentID);
        dest.writeLong(time);
        dest.writeString(lessonID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LessonMusic> CREATOR = new Creator<LessonMusic>() {
        @Override
        public LessonMusic createFromParcel(Parcel in) {
            return new LessonMusic(in);
        }

        @Override
        public LessonMusic[] newArray(int size) {
            return new LessonMusic[size];
        }
    };
}
