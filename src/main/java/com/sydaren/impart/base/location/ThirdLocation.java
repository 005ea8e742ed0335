/*
 * Holds one located point (latitude, longitude and address text) so it can be carried between
 * screens in an Intent or Bundle. It is built from a BDLocation, such as the ones LocationService
 * hands its listeners, or made empty and then filled by the setters or by the parcel creator.
 */
package com.sydaren.impart.base.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.location.BDLocation;

/**
 * A located point: latitude, longitude and its address text.
 */
public class ThirdLocation implements Parcelable {

    private double latitude;
    private double longitude;
    private String address;

    public ThirdLocation() {
    }

    /**
     * Copies the three values once, here; later changes to the given BDLocation are not seen by
     * this object.
     */
    public ThirdLocation(BDLocation location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        address = location.getAddrStr();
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (latitude, longitude, address) must match the read order in CREATOR;
        // swapping two lines on only one side silently mixes up the values.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(address);
    }

    public static final Creator<ThirdLocation> CREATOR = new Creator<ThirdLocation>() {
        @Override
        public ThirdLocation createFromParcel(Parcel source) {
            ThirdLocation loc = new ThirdLocation();
            loc.latitude = source.readDouble();
            loc.longitude = source.readDouble();
            loc.address = source.readString();
            return loc;
        }

        @Override
        public ThirdLocation[] newArray(int size) {
            return new ThirdLocation[size];
        }
    };
}
