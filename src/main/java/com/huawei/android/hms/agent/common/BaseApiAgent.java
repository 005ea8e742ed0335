/*
 * Template for one HMS call: the subclass implements onConnect, and connect() routes it through
 * the shared client manager.
 */
package com.huawei.android.hms.agent.common;

import com.huawei.hms.api.HuaweiApiClient;

/**
 * Base of the agent's API calls: connect() asks ApiClientMgr for the HMS client, and the call itself
 * runs in onConnect with the connect result code and the client (null when HMS is not available).
 */
public abstract class BaseApiAgent {

    public void connect() {
        ApiClientMgr.INST.connect(this);
    }

    /**
     * client can be null or not connected, so subclasses should check it with
     * ApiClientMgr.isConnect before use, as GetTokenApi does.
     */
    public abstract void onConnect(int rst, HuaweiApiClient client);
}
