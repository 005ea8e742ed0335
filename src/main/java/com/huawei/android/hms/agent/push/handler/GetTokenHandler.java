package com.huawei.android.hms.agent.push.handler;

import com.huawei.hms.support.api.push.TokenResult;

/**
 * 注册Push通道并获取PushToken回调接口
 */
public interface GetTokenHandler {
    /**
     * 获取PushToken的结果回调
     *
     * @param resultCode 返回状态码
     * @param pushTokenResult 返回结果
     */
    void onResult(int resultCode, TokenResult pushTokenResult);
}
