/*
 * Weak-wifi state. A strong-wifi report returns to the strong state and syncs, other strength
 * reports are ignored, and getTcpStatus reports _WIFI_SIGNAL_WEEK (4).
 */
package com.dravivan.sdklib.yueyunsdk.network;

import com.dravivan.sdklib.protocol.ProtocolManager;

class NetWorkWifiWStatus extends NetWorkWifiStatus {

    NetWorkWifiWStatus(NetWorkContext netWorkContext) {
        super(netWorkContext);
    }

    @Override
    public void setNetworkStrength(NetWorkStrength networkStrength) {
        switch (networkStrength){
            case _WIFI_SIGNAL_STRONG:
                this.netWorkContext.setStatus(new NetWorkWifiSStatus(this.netWorkContext));
                ProtocolManager.getInstance().syncNetStatus();
                break;
        }
    }

    @Override
    public int getTcpStatus() {
        return _WIFI_SIGNAL_WEEK;
    }

}
