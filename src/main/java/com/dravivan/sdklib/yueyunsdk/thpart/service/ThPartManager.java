/*
 * Hands callers the single third-party service instance, typed as its public interface.
 */
package com.dravivan.sdklib.yueyunsdk.thpart.service;

import com.dravivan.sdklib.yueyunsdk.thpart.IThPartService;

/**
 * 第三方服务的入口
 */
public class ThPartManager {

    public static IThPartService getService() {
        return ThPartService.getInstance();
    }
}
