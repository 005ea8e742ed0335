/*
 * One entry in a PropertyEntity list: a description, an incident string and a long time value,
 * with plain accessors.
 */
package com.dravivan.sdklib.yueyunsdk.property.entities;

public class PropertyInfo {
    private String describe;
    private String incident;
    private int image;

    /**
     * Long with no unit fixed here; it is printed raw by toString.
     */
    private long time;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getIncident() {
        return incident;
    }

    public void setIncident(String info) {
        this.incident = info;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "PropertyInfo{" +
                "describe='" + describe + '\'' +
                ", incident='" + incident + '\'' +
                ", time=" + time +
                '}';
    }
}
