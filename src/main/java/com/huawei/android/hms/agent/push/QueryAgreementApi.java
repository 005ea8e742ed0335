/*
 * Asks HMS to query the push agreement. queryAgreement only calls connect. onConnect starts a new
 * thread that calls queryAgreement on the client when the client is non-null and connected, and
 * otherwise logs an error. The rst code is not consulted.
 */
package com.huawei.android.hms.agent.push;

import com.huawei.android.hms.agent.common.ApiClientMgr;
import com.huawei.android.hms.agent.common.BaseApiAgent;
import com.huawei.android.hms.agent.common.HMSAgentLog;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;

public class QueryAgreementApi extends BaseApiAgent {

    public void queryAgreement() {
        connect();
    }

    @Override
    public void onConnect(int rst, final HuaweiApiClient client) {
        new Thread() {
            @Override
            public void run() {
                if (null == client || !ApiClientMgr.INST.isConnect(client)) {
                    HMSAgentLog.e("client not connted");
                } else {
                    HuaweiPush.HuaweiPushApi.queryAgreement(client);
                }
            }
        }.start();
    }
}
