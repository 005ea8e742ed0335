// Stand-in for Huawei HMS com.huawei.hms.api.HuaweiApiClient (not served): a client of the HMS service,
// which is never present here, so it is never connected.
package com.huawei.hms.api;

public class HuaweiApiClient {

    public boolean isConnected() {
        return false;
    }
}
