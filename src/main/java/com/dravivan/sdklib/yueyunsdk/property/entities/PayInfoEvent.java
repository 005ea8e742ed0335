/*
 * Immutable wrapper for one int status; getMsg returns the constructor value.
 */
package com.dravivan.sdklib.yueyunsdk.property.entities;

public class PayInfoEvent {
    private int mStats;

    public PayInfoEvent(int stats) {
        mStats = stats;
    }

    public int getMsg() {
        return mStats;
    }
}
