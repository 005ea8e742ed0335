/*
 * Integer codes for read state and for payment method; the two groups reuse 1 and 2, so context
 * decides meaning.
 */
package com.dravivan.sdklib.yueyunsdk.property.constant;

public interface PropertyConstant {
    /**
     * 未读。
     */
    int UNREAD = 1;
    /**
     * 已读
     */
    int READ = 2;
    /***
     * 支付宝支付
     */
    int ALIPAY_PAY = 1;
    /**
     * 微信支付
     */
    int WECHAT_PAY = 2;
    /***
     * 乡豆支付
     */
    int UCOIN_PAY = 3;
}
