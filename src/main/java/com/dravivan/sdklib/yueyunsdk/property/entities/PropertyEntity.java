/*
 * Snapshot of a user's assets: a type, coin, gift, integral and earnings counts, a readFo string,
 * and a list of PropertyInfo records. It reaches callers through the asset-push callback of
 * IPropertyService and inside PayDeatilListCallback pages.
 */
package com.dravivan.sdklib.yueyunsdk.property.entities;

import java.util.ArrayList;

public class PropertyEntity {

    /**
     * type:1=资产  type:2=my
     */

    //小鸡
    public String getReadFo() {
        return readFo;
    }

    public void setReadFo(String readFo) {
        this.readFo = readFo;
    }

    private String readFo;
    /**
     * The class comment lists 1 and 2 as the values; nothing here checks them.
     */
    private int type;
    private int xhCoin;

    private int giftCount;
    private int integralCount;

    //收益
    private int earnings;

    /**
     * Stored and returned by reference, so a caller editing the list changes this object too; it
     * stays null until set.
     */
    private ArrayList<PropertyInfo> mInfoArrayList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<PropertyInfo> getInfoArrayList() {
        return mInfoArrayList;
    }

    public void setInfoArrayList(ArrayList<PropertyInfo> infoArrayList) {
        mInfoArrayList = infoArrayList;
    }

    public int getEarnings() {
        return earnings;
    }

    public void setEarnings(int earnings) {
        this.earnings = earnings;
    }

    public int getXhCoin() {
        return xhCoin;
    }

    public void setXhCoin(int xhCoin) {
        this.xhCoin = xhCoin;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getIntegralCount() {
        return integralCount;
    }

    public void setIntegralCount(int integralCount) {
        this.integralCount = integralCount;
    }

    /**
     * Omits type, readFo and earnings, so logs from this method will not show them.
     */
    @Override
    public String toString() {
        return "PropertyEntity{" +
                "xhCoin=" + xhCoin +
                ", giftCount=" + giftCount +
                ", integralCount=" + integralCount +
                ", mInfoArrayList=" + mInfoArrayList +
                '}';
    }
}
