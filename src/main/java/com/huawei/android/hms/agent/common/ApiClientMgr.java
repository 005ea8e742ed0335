/*
 * Process-wide holder of one HuaweiApiClient, created lazily and reused by every agent call.
 * connect is synchronized, so concurrent agents cannot build two clients.
 */
package com.huawei.android.hms.agent.common;

import android.app.Application;

import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;

/**
 * Holds the app's one HMS client: made from the application given to init, connected on first use.
 */
public final class ApiClientMgr {
    public static final ApiClientMgr INST = new ApiClientMgr();

    private Application application;
    private HuaweiApiClient client;

    private ApiClientMgr() {
    }

    public void init(Application application) {
        this.application = application;
    }

    /**
     * Connects only when HMS is available; the agent gets the availability code as the result code.
     */
    public synchronized void connect(BaseApiAgent agent) {
        // The availability check is repeated on every connect, so a service that becomes
        // unavailable later is still noticed.
        int rst = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(application);
        if (rst == HuaweiApiAvailability.SUCCESS) {
            // The client is built only once. Later connects reuse it and call connect() again only
            // when it reports it is not connected.
            if (client == null) {
                client = new HuaweiApiClient(application);
            }
            if (!client.isConnected()) {
                client.connect();
            }
        }
        // The agent is always called back, even on failure. In that case client is null if it was
        // never built, or an older client if an earlier connect built one.
        agent.onConnect(rst, client);
    }

    /**
     * Checks the client passed in, not the held one; it returns false for null.
     */
    public boolean isConnect(HuaweiApiClient client) {
        return client != null && client.isConnected();
    }
}
