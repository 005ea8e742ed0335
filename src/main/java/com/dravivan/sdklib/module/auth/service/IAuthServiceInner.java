/*
 * Package-private, so only classes of this package can call these methods.
 */
package com.dravivan.sdklib.module.auth.service;

/**
 * 账号服务在 SDK 内部另用的请求：心跳与网络类型
 */
interface IAuthServiceInner {

    void reqSendHeartbeat();

    void reqSendHeartbeatLoc();

    int getNetType();
}
