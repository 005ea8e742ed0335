/*
 * Mobile state for strong LTE, and the state entered whenever mobile connectivity first appears.
 * Weak-4G and 2G/3G reports move to those states and sync. Its TCP status is _4G_SIGNAL_STRONG
 * (2).
 */
package com.dravivan.sdklib.yueyunsdk.network;

import com.dravivan.sdklib.protocol.ProtocolManager;

class NetWork4GSStatus extends NetWorkMobileStatus {
    NetWork4GSStatus(NetWorkContext netWorkContext) {
        super(netWorkContext);
    }

    @Override
    public void setNetworkStrength(NetWorkStrength networkStrength) {
        // Wifi-level reports are ignored here; wifi only takes over through setStatus in the
        // parent class.
        switch (networkStrength){
            case  _4G_SIGNAL_WEEK:      //4G 弱信号问题
                this.netWorkContext.setStatus(new NetWork4GWStatus(this.netWorkContext));
                ProtocolManager.getInstance().syncNetStatus();
                break;
            case  _2G_3G_SIGNAL:      //2G/3g信号问题
                this.netWorkContext.setStatus(new NetWork2GStatus(this.netWorkContext));
                ProtocolManager.getInstance().syncNetStatus();
                break;
        }
    }

    @Override
    public int getTcpStatus() {
        return _4G_SIGNAL_STRONG;
    }


}
