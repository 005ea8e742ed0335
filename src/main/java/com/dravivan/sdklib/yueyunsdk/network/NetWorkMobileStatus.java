/*
 * Shared base for the mobile states. Wifi availability always wins and moves to strong wifi;
 * losing mobile without wifi moves to no-network; each move syncs. Its protocol status is the
 * mobile code.
 */
package com.dravivan.sdklib.yueyunsdk.network;

import com.dravivan.sdklib.protocol.ProtocolManager;
import com.dravivan.sdklib.yueyunsdk.common.constant.RMLibConst;

abstract class NetWorkMobileStatus implements INetWorkStatus{

    protected NetWorkContext netWorkContext;

    NetWorkMobileStatus(NetWorkContext netWorkContext){
        this.netWorkContext = netWorkContext;
    }


    @Override
    public void setStatus(boolean wifiAvalilable, boolean mobileAvalilable) {
        // With wifi false and mobile true nothing changes, so the current 2G/4G strength state is
        // kept.
        if(wifiAvalilable){
            this.netWorkContext.setStatus(new NetWorkWifiSStatus(this.netWorkContext));
            ProtocolManager.getInstance().syncNetStatus();
        }else if(!mobileAvalilable){
            //没有网络了
            this.netWorkContext.setStatus(new NoNetWorkStatus(this.netWorkContext));
            ProtocolManager.getInstance().syncNetStatus();
        }
    }


    @Override
    public int getProtocolStatus(){
        return RMLibConst.NETTYPE_WORK_MOBILE;
    }

}
