/*
 * Static accessor returning EntService.getInstance() as the ent package's IEntService; it keeps no
 * state.
 */
package com.dravivan.sdklib.module.ent.service;

import com.dravivan.sdklib.ent.service.EntService;
import com.dravivan.sdklib.yueyunsdk.ent.IEntService;

/**
 * 企业服务的入口
 */
public class EntManager {

    public static IEntService getInstance() {
        return EntService.getInstance();
    }
}
