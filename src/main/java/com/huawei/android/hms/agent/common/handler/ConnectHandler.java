package com.huawei.android.hms.agent.common.handler;

/**
 * 连接HMS Core回调接口
 */
public interface ConnectHandler {
    /**
     * 连接HMS Core的回调
     *
     * @param rst 连接结果码
     */
    void onConnect(int rst);
}
