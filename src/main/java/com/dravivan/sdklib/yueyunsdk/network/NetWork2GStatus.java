/*
 * Mobile state for a 2G/3G link. A strong or weak 4G strength report replaces it in the shared
 * context with the matching 4G state and then syncs. Its TCP status is _2G_3G_SIGNAL (6).
 */
package com.dravivan.sdklib.yueyunsdk.network;

import com.dravivan.sdklib.protocol.ProtocolManager;

class NetWork2GStatus extends NetWorkMobileStatus {

    NetWork2GStatus(NetWorkContext netWorkContext) {
        super(netWorkContext);
    }

    @Override
    public void setNetworkStrength(NetWorkStrength networkStrength) {
        // Any other report, including wifi levels and a repeated _2G_3G_SIGNAL, leaves the state
        // unchanged and sends no sync.
        switch (networkStrength){
            case _4G_SIGNAL_STRONG:
                this.netWorkContext.setStatus(new NetWork4GSStatus(this.netWorkContext));
                ProtocolManager.getInstance().syncNetStatus();
                break;
            case _4G_SIGNAL_WEEK:
                this.netWorkContext.setStatus(new NetWork4GWStatus(this.netWorkContext));
                ProtocolManager.getInstance().syncNetStatus();
                break;
        }
    }

    @Override
    public int getTcpStatus() {
        return _2G_3G_SIGNAL;
    }

}
