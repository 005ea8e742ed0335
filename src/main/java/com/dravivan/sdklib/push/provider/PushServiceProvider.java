/*
 * Hands out the push service by returning PushServiceImpl.getInstance() on every call.
 */
package com.dravivan.sdklib.push.provider;

import com.dravivan.sdklib.yueyunsdk.push.IPushService;

/**
 * 推送服务provider
 *
 */

public class PushServiceProvider {

    public static IPushService getPushService() {
        return PushServiceImpl.getInstance();
    }
}
