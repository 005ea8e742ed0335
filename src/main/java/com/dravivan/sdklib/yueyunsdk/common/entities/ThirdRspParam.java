/*
 * Keeps the third-party module and command ids in its own fields, which hide RspParam's fields of
 * the same names. The overriding accessors and toString use these fields.
 */
package com.dravivan.sdklib.yueyunsdk.common.entities;

public class ThirdRspParam extends RspParam {

    private int thirdMid;
    private int thirdCid;

    @Override
    public int getThirdMid() {
        return thirdMid;
    }

    @Override
    public void setThirdMid(int thirdMid) {
        this.thirdMid = thirdMid;
    }

    @Override
    public int getThirdCid() {
        return thirdCid;
    }

    @Override
    public void setThirdCid(int thirdCid) {
        this.thirdCid = thirdCid;
    }

    /**
     * super.toString reads RspParam's private thirdMid and thirdCid directly. The overridden
     * setters never write those, so the trailing part shows 0 for both.
     */
    @Override
    public String toString() {
        return "ThirdRspParam{" +
                "thirdMid=" + thirdMid +
                ", thirdCid=" + thirdCid +
                "} " + super.toString();
    }
}
