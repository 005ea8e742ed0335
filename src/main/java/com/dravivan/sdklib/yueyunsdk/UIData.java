/*
 * Carries one reply: a function id whose top byte is read as mid and whose lower bits are read as
 * cid, an error code where zero means success, and an untyped payload.
 */
package com.dravivan.sdklib.yueyunsdk;

public class UIData {

    private int funcId;

    private int errorCode;

    private Object data;

    private int mid;

    private int cid;

    public UIData(int funcId, int errorCode, Object data) {
        this.funcId = funcId;
        this.errorCode = errorCode;
        this.data = data;
    }

    /**
     * Leaves errorCode at 0, so isRspSuccess reports success.
     */
    public UIData(int funcId, Object data) {
        this.funcId = funcId;
        this.data = data;
    }

    public int getMid() {
        // Arithmetic shift then mask, so a negative id still yields 0..255;
        // createDefaultFuncId(128, 0) overflows to Integer.MIN_VALUE yet gives 128 back.
        return (funcId >> 24) & 0xFF;
    }

    public int getCid() {
        // Prefers the second byte, returned unshifted: createDefaultFuncId(3, 5) gives 50331653
        // and cid 5, while createCustomFuncId(3, 5) gives 50332928 and cid 1280.
        if ((funcId & 0xff00) >0) {
            return  funcId & 0xff00;
        }
        return funcId & 0xff;
    }


    public int getFuncId() {
        // Refreshes the mid and cid fields that toString prints; until this runs they show 0.
        mid = getMid();
        cid = getCid();
        return funcId;
    }

    public void setFuncId(int funcId) {
        this.funcId = funcId;
    }

    public <T> T getData() {
        return (T) data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isRspSuccess() {
        return errorCode == 0;
    }

    public boolean isRspError() {
        return errorCode != 0;
    }

    @Override
    public String toString() {
        return "UIData{" +
                "funcId=" + funcId +
                ", errorCode=" + errorCode +
                ", data=" + data +
                ", mid=" + mid +
                ", cid=" + cid +
                '}';
    }

    /**
     * 创建 定制的 func Id
     *
     * @param mid
     * @param cid
     * @return
     */
    public static int createCustomFuncId (int mid, int cid) {
        return mid * 16777216 + cid * 256;
    }

    /**
     * 创建默认的 funcId
     *
     * @param mid
     * @param cid
     * @return
     */
    public static int createDefaultFuncId (int mid, int cid) {
        return mid * 16777216 + cid ;
    }
}
