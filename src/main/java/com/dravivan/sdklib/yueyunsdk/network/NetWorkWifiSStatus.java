/*
 * Strong-wifi state, entered whenever wifi becomes available. Only a weak-wifi report moves it, to
 * the weak-wifi state followed by a sync, and getTcpStatus reports _WIFI_SIGNAL_STRONG (1).
 */
package com.dravivan.sdklib.yueyunsdk.network;

import com.dravivan.sdklib.protocol.ProtocolManager;

class NetWorkWifiSStatus extends NetWorkWifiStatus {

    NetWorkWifiSStatus(NetWorkContext netWorkContext) {
        super(netWorkContext);
    }

    @Override
    public void setNetworkStrength(NetWorkStrength networkStrength) {
        switch (networkStrength){
            case _WIFI_SIGNAL_WEEK:
                this.netWorkContext.setStatus(new NetWorkWifiWStatus(this.netWorkContext));
                ProtocolManager.getInstance().syncNetStatus();
                break;
        }
    }

    @Override
    public int getTcpStatus() {
        return _WIFI_SIGNAL_STRONG;
    }

}
