/*
 * Holds one sign-in record: a long time, two place strings and the int user id declared below the
 * setters, each written through a plain setter.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

/**
 * A sign-in of a user: where and when.
 */
public class SignEntry {

    private long time;
    private String local;
    private String address;

    public void setTime(long time) {
        this.time = time;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    private int uId;

    public void setuId(int uId) {
        this.uId = uId;
    }
}
