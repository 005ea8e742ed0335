/*
 * Parcelable holder for a map marker: a ThirdLocation, a local bitmap path, text, time, an int
 * type and an id. writeToParcel and CREATOR must handle the fields in the same order, location
 * first and id last. Any new field therefore has to be added at the same position in both.
 */
package com.sydaren.impart.base.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:百度地图 标记点
 */
public class ThirdMapMarker implements Parcelable {

    /**
     * Values meant for mType; setType accepts any int and does not check against these.
     */
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_OTHER = 4;

    private ThirdLocation mLoc; // 经纬度
    private String mBitmapPath; // 标记点bitmap本地路径
    private String mText; // 标记点文字
    private String mTime; // 时间
    private int mType; // 类型

    private String mId;

    public ThirdMapMarker() {

    }

    public ThirdLocation getmLoc() {
        return mLoc;
    }

    public void setmLoc(ThirdLocation mLoc) {
        this.mLoc = mLoc;
    }

    public String getmBitmapPath() {
        return mBitmapPath;
    }

    public void setmBitmapPath(String mBitmapPath) {
        this.mBitmapPath = mBitmapPath;
    }

    public String getmText() {
        return mText;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }

    public String getmTime() {
        return mTime;
    }

    public void setmTime(String mTime) {
        this.mTime = mTime;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The location is written as a nested Parcelable, which requires ThirdLocation to
        // implement Parcelable; a null location is also written and read back as null.
        dest.writeParcelable(mLoc, flags);
        dest.writeString(mBitmapPath);
        dest.writeString(mText);
        dest.writeString(mTime);
        dest.writeInt(mType);
        dest.writeString(mId);
    }

    public static final Creator<ThirdMapMarker> CREATOR = new Creator<ThirdMapMarker>() {
        @Override
        public ThirdMapMarker createFromParcel(Parcel source) {
            ThirdMapMarker loc = new ThirdMapMarker();

            // ThirdLocation's class loader is passed so the nested object can be unmarshalled; the
            // reads below follow the write order exactly.
            loc.mLoc = source.readParcelable(ThirdLocation.class.getClassLoader());
            loc.mBitmapPath = source.readString();
            loc.mText = source.readString();
            loc.mTime = source.readString();
            loc.mType = source.readInt();
            loc.mId = source.readString();

            return loc;
        }

        @Override
        public ThirdMapMarker[] newArray(int size) {
            return new ThirdMapMarker[size];
        }
    };

}
