// Stand-in for Huawei HMS com.huawei.hms.support.api.push.HuaweiPush (not served): the push API. HMS is never
// present here, so the requests go nowhere.
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.HuaweiApiClient;

public final class HuaweiPush {

    public static final PushApi HuaweiPushApi = new PushApi();

    private HuaweiPush() {
    }

    public static final class PushApi {
        public void enableReceiveNotifyMsg(HuaweiApiClient client, boolean enable) {
        }

        public void enableReceiveNormalMsg(HuaweiApiClient client, boolean enable) {
        }

        public void queryAgreement(HuaweiApiClient client) {
        }

        public void getPushState(HuaweiApiClient client) {
        }
    }
}
