/*
 * Push-token request built on BaseApiAgent. getToken stores the handler and starts the shared
 * connect, and onConnect then answers the handler exactly once.
 */
package com.huawei.android.hms.agent.push;

import com.huawei.android.hms.agent.common.ApiClientMgr;
import com.huawei.android.hms.agent.common.BaseApiAgent;
import com.huawei.android.hms.agent.common.HMSAgentLog;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;

/**
 * Requests the push token once the HMS client is connected; the token itself arrives at the app's
 * PushReceiver.onToken, the handler only gets the request's result.
 */
public class GetTokenApi extends BaseApiAgent {
    /**
     * Set before connect() because onConnect reads it. The handler must not be null, since both
     * branches call it.
     */
    private GetTokenHandler handler;

    public void getToken(GetTokenHandler handler) {
        this.handler = handler;
        connect();
    }

    @Override
    public void onConnect(int rst, HuaweiApiClient client) {
        // A null client and a client that is not connected are handled alike. rst is still passed
        // on as it is, so it can be SUCCESS while the request was never sent.
        if (null == client || !ApiClientMgr.INST.isConnect(client)) {
            HMSAgentLog.e("client not connted");
            handler.onResult(rst, null);
        } else {
            // The request is only sent once the client reports it is connected.
            handler.onResult(rst, HuaweiPush.HuaweiPushApi.getToken(client));
        }
    }
}
