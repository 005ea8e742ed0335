/*
 * Packet-processing hook for the third-party module: it ties the base process to the ThPartService
 * singleton and hands each received response to that singleton's commonHandle.
 */
package com.dravivan.sdklib.yueyunsdk.thpart.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;

/**
 * 第三方模块的收包入口：应答交给请求登记的回调
 */
public class ThPartProcess extends BaseProcess {

    private ThPartProcess() {
    }

    @Override
    protected BaseServiceProcess getServiceProcess() {
        return ThPartService.getInstance();
    }

    @Override
    protected void taskProcess() {
        ThPartService.getInstance().commonHandle(sharedRspParam);
    }
}
