package com.rentevan.imlib.business;

import com.dravivan.sdklib.yueyunsdk.UIData;

/**
 * Callback pair for one outgoing message: onBeforeSendIM runs before the send result arrives,
 * onSendIMRsp carries that result.
 */
public interface ISendIMCallback {
    /**
     * 发送消息回调前调用
     * @param data
     */
    void onBeforeSendIM(UIData data);


    /**
     * 发送消息回调
     * @param data
     */
    void onSendIMRsp(UIData data);
}
