/*
 * Read-only payment parameters, every one a string, timestamp included, so each value is passed on
 * exactly as it was received.
 */
package com.ralnelio.sdklib.been;

/**
 * 支付参数 (微信: appId 等; 支付宝: sign 为订单串)
 */
public class PayBeen {

    private String appId;
    private String partnerid;
    private String prepayid;
    /**
     * The field is named packageMsg because package is a reserved word in Java and cannot be used
     * as a field name.
     */
    private String packageMsg;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageMsg() {
        return packageMsg;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
