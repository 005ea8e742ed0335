package com.dravivan.sdklib.yueyunsdk.entold.entities;

/**
 * The punch of the older enterprise service; the test punch also sends time, count and place.
 */
public class AttendancePunchEntry extends com.dravivan.sdklib.yueyunsdk.ent.entities.AttendancePunchEntry {

    /**
     * Sent with the inherited punch fields; a primitive, so zero when unset.
     */
    private long time;
    private int day;
    /**
     * The month is a string while the day is an int.
     */
    private String month;

    public long getTime() {
        return time;
    }

    public int getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }
}
