/*
 * Static accessor returning EnterpriseService.getInstance() as the entold IEntService, a different
 * interface from the ent package's IEntService.
 */
package com.dravivan.sdklib.module.entold.service;

import com.dravivan.sdklib.enterprise.service.EnterpriseService;
import com.dravivan.sdklib.yueyunsdk.entold.IEntService;

/**
 * 企业服务（旧版）的入口
 */
public class EnterpriseManager {

    public static IEntService getInstance() {
        return EnterpriseService.getInstance();
    }
}
