/*
 * Holds one map marker: a location, a bitmap path, text, a time string, a media type and an id. It
 * carries these across Android Parcels. writeToParcel and CREATOR.createFromParcel handle the
 * fields in the same order, which is what lets a marker be rebuilt from a parcel.
 */
package com.ralnelio.baselib.location;

import android.os.Parcel;
import android.os.Parcelable;

public class ThirdMapMarker implements Parcelable {

    /**
     * Values meant for setType; nothing here checks that a stored type is one of them.
     */
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_OTHER = 4;

    private ThirdLocation mLoc;
    private String mBitmapPath;
    private String mText;
    private String mTime;
    private int mType;
    private String mId;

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

    public void setType(int mType) {
        this.mType = mType;
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }


    public static final Creator<ThirdMapMarker> CREATOR = new Creator<ThirdMapMarker>() {
        @Override
        public ThirdMapMarker createFromParcel(Parcel source) {
            ThirdMapMarker marker = new ThirdMapMarker();
            // Reads must follow the exact order of writeToParcel; swapping two lines would put
            // values in the wrong fields or misread the parcel.
            marker.mLoc = source.readParcelable(ThirdLocation.class.getClassLoader());
            marker.mBitmapPath = source.readString();
            marker.mText = source.readString();
            marker.mTime = source.readString();
            marker.mType = source.readInt();
            marker.mId = source.readString();
            return marker;
        }

        @Override
        public ThirdMapMarker[] newArray(int size) {
            return new ThirdMapMarker[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The location is written as a nested Parcelable and may be null; writeParcelable records
        // that, so the matching read returns null.
        dest.writeParcelable(mLoc, flags);
        dest.writeString(mBitmapPath);
        dest.writeString(mText);
        dest.writeString(mTime);
        dest.writeInt(mType);
        dest.writeString(mId);
    }
}
