/*
 * Adds a heartbeat request to the auth service interface.
 */
package com.dravivan.sdklib.auth.service;

import com.dravivan.sdklib.yueyunsdk.auth.IAuthService;

/**
 * 账号服务在 SDK 内部另用的请求（心跳）
 */
public interface IServiceRequests extends IAuthService {

    void sendHeartbeat();
}
