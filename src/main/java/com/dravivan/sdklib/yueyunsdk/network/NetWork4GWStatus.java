/*
 * Mobile state for weak LTE. A 2G/3G report or a strong-4G report swaps in the matching state and
 * then syncs, and getTcpStatus reports _4G_SIGNAL_WEEK (5).
 */
package com.dravivan.sdklib.yueyunsdk.network;

import com.dravivan.sdklib.protocol.ProtocolManager;

class NetWork4GWStatus extends NetWorkMobileStatus {

    NetWork4GWStatus(NetWorkContext netWorkContext) {
        super(netWorkContext);
    }

    @Override
    public void setNetworkStrength(NetWorkStrength networkStrength) {

        // A repeated weak-4G report matches no case, so repeated weak readings cause no new state
        // and no sync.
        switch (networkStrength){
            case _2G_3G_SIGNAL:
                this.netWorkContext.setStatus(new NetWork2GStatus(this.netWorkContext));
                ProtocolManager.getInstance().syncNetStatus();
                break;
            case _4G_SIGNAL_STRONG:         //4G 强信号
                this.netWorkContext.setStatus(new NetWork4GSStatus(this.netWorkContext));
                ProtocolManager.getInstance().syncNetStatus();
                break;
        }

    }

    @Override
    public int getTcpStatus() {
        return _4G_SIGNAL_WEEK;
    }

}
