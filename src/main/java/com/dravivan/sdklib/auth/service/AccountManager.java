/*
 * Both accessors return the same AuthService singleton, typed as IServiceRequests.
 */
package com.dravivan.sdklib.auth.service;

/**
 * 账号服务的入口
 */
public class AccountManager {

    public static IServiceRequests getInstance() {
        return AuthService.getInstance();
    }

    public static IServiceRequests getService() {
        return AuthService.getInstance();
    }
}
