/*
 * Initial state before any availability report. The first setStatus always leaves it, to strong
 * wifi, strong 4G or no-network, checking wifi first and syncing after each. Strength reports are
 * ignored until then.
 */
package com.dravivan.sdklib.yueyunsdk.network;

import com.dravivan.sdklib.protocol.ProtocolManager;
import com.dravivan.sdklib.yueyunsdk.common.constant.RMLibConst;

class NoneSetNetWorkStatus implements INetWorkStatus {

    private NetWorkContext netWorkContext;

    NoneSetNetWorkStatus(NetWorkContext netWorkContext) {
        this.netWorkContext = netWorkContext;
    }

    @Override
    public void setStatus(boolean wifiAvalilable, boolean mobileAvalilable) {
        if (wifiAvalilable) {
            this.netWorkContext.setStatus(new NetWorkWifiSStatus(this.netWorkContext));
            ProtocolManager.getInstance().syncNetStatus();
        } else if (mobileAvalilable) {
            this.netWorkContext.setStatus(new NetWork4GSStatus(this.netWorkContext));
            ProtocolManager.getInstance().syncNetStatus();
        } else {
            this.netWorkContext.setStatus(new NoNetWorkStatus(this.netWorkContext));
            ProtocolManager.getInstance().syncNetStatus();
        }
    }

    @Override
    public void setNetworkStrength(NetWorkStrength networkStrength) {

    }

    @Override
    public int getProtocolStatus() {
        return RMLibConst.NETTYPE_WORK_NONE_SET;
    }

    @Override
    public int getTcpStatus() {
        // Returns _NONE_SET (0); together with the none-set protocol code, this makes
        // isNetworkAvailable false before the first report.
        return ZNetWork._NONE_SET;
    }


}
