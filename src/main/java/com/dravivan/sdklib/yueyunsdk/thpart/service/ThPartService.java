/*
 * Singleton service for module id 0x70. It is both the public interface that ThPartManager hands
 * out and the process-side handler that ThPartProcess delegates to. Its sync and status hooks are
 * empty.
 */
package com.dravivan.sdklib.yueyunsdk.thpart.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.thpart.IThPartService;

/**
 * 第三方登录及绑定（mid 0x70）：请求与应答在同一个服务里处理
 */
final class ThPartService extends BaseServiceProcess implements IThPartService {

    /**
     * Eager singleton created at class load, so getInstance never returns null.
     */
    private static final ThPartService INSTANCE = new ThPartService();
    private final BaseServiceShare share = new BaseServiceShare() {
    };

    private ThPartService() {
    }

    static ThPartService getInstance() {
        return INSTANCE;
    }

    @Override
    public BaseServiceShare getServiceShare() {
        return share;
    }

    @Override
    public int getServiceId() {
        return 0x70;
    }

    @Override
    protected void syncModuleData() {
    }

    @Override
    public void onStatusChanged() {
    }
}
