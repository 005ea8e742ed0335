// Stand-in for Baidu location com.baidu.location.BDLocation (not served): one location fix.
package com.baidu.location;

/**
 * Keeps only latitude, longitude and address; the real BDLocation also carries location type,
 * city, radius and more.
 */
public class BDLocation {
    private double latitude;
    private double longitude;
    private String addrStr;

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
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

    @Override
    public String toString() {
        return "BDLocation[" + latitude + "," + longitude + "," + addrStr + "]";
    }
}
