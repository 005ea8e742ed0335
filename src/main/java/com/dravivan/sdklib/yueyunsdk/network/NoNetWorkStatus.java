/*
 * State with no connectivity. Wifi availability moves to strong wifi, otherwise mobile
 * availability moves to strong 4G, each followed by a sync. Strength reports are ignored, and it
 * reports the no-network protocol code and _NO_NET_SIGNAL (3).
 */
package com.dravivan.sdklib.yueyunsdk.network;

import com.dravivan.sdklib.protocol.ProtocolManager;
import com.dravivan.sdklib.yueyunsdk.common.constant.RMLibConst;

class NoNetWorkStatus implements INetWorkStatus {

    private NetWorkContext netWorkContext;

    NoNetWorkStatus(NetWorkContext netWorkContext) {
        this.netWorkContext = netWorkContext;
    }

    @Override
    public void setStatus(boolean wifiAvalilable, boolean mobileAvalilable) {
        // With both flags false the state stays as it is and no sync is sent.
        if (wifiAvalilable) {
            this.netWorkContext.setStatus(new NetWorkWifiSStatus(this.netWorkContext));
            ProtocolManager.getInstance().syncNetStatus();
        } else if (mobileAvalilable) {
            this.netWorkContext.setStatus(new NetWork4GSStatus(this.netWorkContext));
            ProtocolManager.getInstance().syncNetStatus();
        }
    }

    @Override
    public void setNetworkStrength(NetWorkStrength networkStrength) {

    }

    @Override
    public int getProtocolStatus() {
        return RMLibConst.NETTYPE_WORK_NONE;
    }

    @Override
    public int getTcpStatus() {
        return          ZNetWork._NO_NET_SIGNAL;
    }
}
