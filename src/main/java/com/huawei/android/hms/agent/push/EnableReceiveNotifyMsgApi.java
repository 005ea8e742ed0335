/*
 * Switches delivery of notification push messages on or off through HMS. enableReceiveNotifyMsg
 * stores the flag and calls connect. onConnect then starts a new thread that passes the stored
 * flag to the push API, or logs an error if the client is null or not connected.
 */
package com.huawei.android.hms.agent.push;

import com.huawei.android.hms.agent.common.ApiClientMgr;
import com.huawei.android.hms.agent.common.BaseApiAgent;
import com.huawei.android.hms.agent.common.HMSAgentLog;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;

public class EnableReceiveNotifyMsgApi extends BaseApiAgent {
    /**
     * Holds the value from the last enableReceiveNotifyMsg call; a later call overwrites it.
     */
    boolean enable;

    public void enableReceiveNotifyMsg(boolean enable) {
        this.enable = enable;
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
                    HuaweiPush.HuaweiPushApi.enableReceiveNotifyMsg(client, enable);
                }
            }
        }.start();
    }
}
