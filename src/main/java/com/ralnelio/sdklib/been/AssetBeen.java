/*
 * Holds one int point balance with no setter, so it reads 0 unless filled in when the object is
 * populated.
 */
package com.ralnelio.sdklib.been;

/**
 * 用户资产
 */
public class AssetBeen {

    private int point;

    public int getPoint() {
        return point;
    }
}
