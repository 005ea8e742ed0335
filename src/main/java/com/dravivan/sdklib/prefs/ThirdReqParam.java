/*
 * Plain value object for a third-party SDK request: a code and sub-code pair plus an untyped
 * payload, set through setters with no checks.
 */
package com.dravivan.sdklib.prefs;

/**
 * 第三方SDK的请求参数对象
 */

public class ThirdReqParam {

    private int code;

    private int subCode;

    private Object payload;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getSubCode() {
        return subCode;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
}
