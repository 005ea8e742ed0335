/*
 * Eagerly built singleton push service. getServiceShare always returns the one share object
 * created along with the service.
 */
package com.dravivan.sdklib.push.provider;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.push.IPushService;

/**
 * 推送服务：通知的注册与分发
 */
final class PushServiceImpl extends BaseService implements IPushService {

    private static final PushServiceImpl INSTANCE = new PushServiceImpl();
    /**
     * The anonymous subclass adds nothing. It gives this service its own share instance, separate
     * from other services' shares.
     */
    private final BaseServiceShare share = new BaseServiceShare() {
    };

    private PushServiceImpl() {
    }

    static PushServiceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public BaseServiceShare getServiceShare() {
        return share;
    }
}
