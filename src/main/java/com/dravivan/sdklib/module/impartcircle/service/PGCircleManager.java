/*
 * Hands callers the circle service as an IPGCircleService, backed by the PGCircleService
 * singleton.
 */
package com.dravivan.sdklib.module.impartcircle.service;

import com.dravivan.sdklib.yueyunsdk.impartcircle.IPGCircleService;

/**
 * 圈子管理
 */

public class PGCircleManager {

    public static IPGCircleService getService() {
        return PGCircleService.getInstance();
    }
}
