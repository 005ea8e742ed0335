/*
 * Describes one attendance punch: the enterprise, a punch type code, the position and the device
 * that made it. Each value is a plain bean property and nothing is validated, so an unset field
 * stays null or 0.
 */
package com.dravivan.sdklib.yueyunsdk.ent.entities;

/**
 * A punch of the attendance clock, with where it was made.
 */
public class AttendancePunchEntry {

    private String enterPriseId;
    private int punchType;
    /**
     * Longitude and latitude are floats with about seven significant digits. A value like
     * 113.123456 is therefore stored to steps of roughly 0.0000076 degrees, close to one metre.
     */
    private float longitude;
    private float latitude;
    private String deviceId;

    public String getEnterPriseId() {
        return enterPriseId;
    }

    public void setEnterPriseId(String enterPriseId) {
        this.enterPriseId = enterPriseId;
    }

    public int getPunchType() {
        return punchType;
    }

    public void setPunchType(int punchType) {
        this.punchType = punchType;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
