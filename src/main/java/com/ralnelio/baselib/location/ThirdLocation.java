/*
 * Carries a position (latitude, longitude and address) between components as a Parcelable. It is
 * built either from a Baidu BDLocation or empty and then filled in by setters.
 */
package com.ralnelio.baselib.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.location.BDLocation;

/**
 * 定位结果: 经纬度和地址
 */
public class ThirdLocation implements Parcelable {

    private double latitude;
    private double longitude;
    private String address;

    public ThirdLocation() {
    }

    /**
     * The location must not be null, because its three values are read directly here.
     */
    public ThirdLocation(BDLocation location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.address = location.getAddrStr();
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel: latitude, longitude, then address. Swapping
        // the two doubles would silently swap the coordinates.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(address);
    }

    /**
     * Android finds this by the field name CREATOR, so it must stay public, static and named
     * exactly that.
     */
    public static final Creator<ThirdLocation> CREATOR = new Creator<ThirdLocation>() {
        @Override
        public ThirdLocation createFromParcel(Parcel source) {
            ThirdLocation location = new ThirdLocation();
            location.latitude = source.readDouble();
            location.longitude = source.readDouble();
            location.address = source.readString();
            return location;
        }

        @Override
        public ThirdLocation[] newArray(int size) {
            return new ThirdLocation[size];
        }
    };
}
