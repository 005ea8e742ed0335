/*
 * Holds the data for one payment. It carries a pay type and the WeChat fields used to launch a
 * payment: order number, callback URL, merchant, sign, app id, prepay id, package, nonce and
 * timestamp. It also carries the Alipay internal order number plus coin and RMB amounts. Accessors
 * are plain getters and setters with no checks, so any field can be null or zero.
 */
package com.dravivan.sdklib.yueyunsdk.property.entities;

public class PayEntity {
    /**
     * TYPE_GROUP_LIST and TYPE_WALLET_LIST are static but not final, so any code can reassign them
     * and every reader sees the new value; the PAY_TYPE_ codes below are fixed.
     */
    public static int TYPE_GROUP_LIST = 1;
    public static int TYPE_WALLET_LIST = 2;
        /**
         * 课程购买
         */
        public static final int PAY_TYPE_CURRICULUM = 1; // 课程购买
        /**
         * 团队购买
         */
        public static final int PAY_TYPE_GROUP = 2; //团队购买
        /**
         * 课程打赏
         */
        public static final int PAY_TYPE_CURRICULUM_REWARD = 3; //课时打赏
        /**
         * 团队打赏
         */
        public static final int PAY_TYPE_GROUP_REWARD = 4; //团队打赏
        /***
         * 活动购买
         */
        public static final int PAY_TYPE_EVENT_APPLY = 5;

        /**
         * 老师打赏
         */
        public static final int PAY_TYPE_TEACHER_REWARD = 3; //老师打赏

    /***
     *直播打赏
     */
        public static final int PAY_TYPE_LIVE_BROADCAST = 6;

    /**
     * Holds one of the PAY_TYPE_ codes. PAY_TYPE_CURRICULUM_REWARD and PAY_TYPE_TEACHER_REWARD
     * both equal 3, so a stored 3 cannot tell those two apart.
     */
    private int payType;

    //微信 订单号
    private String orderNumber;
    //微信回调地址
    private String callBackUrl;
    //微信 商户号
    private String merchantID;
    //微信 商DM
    private String merchantAccount;
    //微信 签名
    private String sign;
    //微信 appid
    private String appID;
    //微信 预支付id
    private String perPayID;
    //微信 包
    private String packages;
    //微信 随机
    private String noncestr;
    //微信 时间戳
    private String timeStamp;

    //阿里支付 订单号
    private String internalOrderNumber;

    /**
     * Both amounts are ints, so only whole numbers in whatever unit the sender uses fit here.
     */
    private int xhCoin;
    private int RMB;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public String getMerchantAccount() {
        return merchantAccount;
    }

    public void setMerchantAccount(String merchantAccount) {
        this.merchantAccount = merchantAccount;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getPerPayID() {
        return perPayID;
    }

    public void setPerPayID(String perPayID) {
        this.perPayID = perPayID;
    }

    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    /**
     * Kept as a String, so no parsing or range check happens on set or get.
     */
    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getInternalOrderNumber() {
        return internalOrderNumber;
    }

    public void setInternalOrderNumber(String internalOrderNumber) {
        this.internalOrderNumber = internalOrderNumber;
    }

    public int getXhCoin() {
        return xhCoin;
    }

    public void setXhCoin(int xhCoin) {
        this.xhCoin = xhCoin;
    }

    public int getRMB() {
        return RMB;
    }

    public void setRMB(int RMB) {
        this.RMB = RMB;
    }

    /**
     * Prints every field, sign and noncestr included, so logging this object writes the whole
     * payment request to the log.
     */
    @Override
    public String toString() {
        return "PayEntity{" +
                "payType=" + payType +
                ", orderNumber='" + orderNumber + '\'' +
                ", callBackUrl='" + callBackUrl + '\'' +
                ", merchantID='" + merchantID + '\'' +
                ", merchantAccount='" + merchantAccount + '\'' +
                ", sign='" + sign + '\'' +
                ", appID='" + appID + '\'' +
                ", perPayID='" + perPayID + '\'' +
                ", packages='" + packages + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", internalOrderNumber='" + internalOrderNumber + '\'' +
                ", xhCoin=" + xhCoin +
                ", RMB=" + RMB +
                '}';
    }
}
