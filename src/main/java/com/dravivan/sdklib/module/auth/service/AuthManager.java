/*
 * Returns AccountManager.getService() typed as IAuthService; no state is kept here.
 */
package com.dravivan.sdklib.module.auth.service;

import com.dravivan.sdklib.auth.service.AccountManager;
import com.dravivan.sdklib.yueyunsdk.auth.IAuthService;

/**
 * 账号服务的入口，与 YueyunClient 用的是同一个服务（auth.service.AccountManager）
 */
public class AuthManager {

    public static IAuthService getService() {
        return AccountManager.getService();
    }
}
