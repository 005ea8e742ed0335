// Stand-in for Huawei HMS com.huawei.hms.api.HuaweiApiClient (not served): the app's client of the HMS
// service; connect() makes it connected, and it keeps the context that push replies go to.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiClient {
    private final Context context;
    private boolean connected;

    public HuaweiApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        // Connected at once in this stub, unlike HMS, where the connection completes later through
        // its connection callbacks.
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }
}
