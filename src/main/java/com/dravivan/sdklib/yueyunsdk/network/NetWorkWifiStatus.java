/*
 * Shared base for the wifi states. While wifi stays available, availability reports change
 * nothing. Once wifi goes, mobile availability picks strong 4G, otherwise no-network, each
 * followed by a sync. Its protocol status is the wifi code.
 */
package com.dravivan.sdklib.yueyunsdk.network;

import com.dravivan.sdklib.protocol.ProtocolManager;
import com.dravivan.sdklib.yueyunsdk.common.constant.RMLibConst;

abstract class NetWorkWifiStatus implements INetWorkStatus{

    protected NetWorkContext netWorkContext;

    NetWorkWifiStatus(NetWorkContext netWorkContext){
        this.netWorkContext = netWorkContext;
    }


    @Override
    public void setStatus(boolean wifiAvalilable, boolean mobileAvalilable) {
        if(wifiAvalilable){
            //wifi还在 无需处理

        }else{
            //移动网络接管
            if(mobileAvalilable){
                // Mobile is entered as strong 4G whatever the generation; strength reports from
                // the cell listener can later move it to 2G/3G or weak 4G.
                this.netWorkContext.setStatus(new NetWork4GSStatus(this.netWorkContext));
                ProtocolManager.getInstance().syncNetStatus();
            }else{
                //没有网络了
                this.netWorkContext.setStatus(new NoNetWorkStatus(this.netWorkContext));
                ProtocolManager.getInstance().syncNetStatus();
            }
        }
    }

    @Override
    public int getProtocolStatus() {
        return RMLibConst.NETTYPE_WORK_WIFI;
    }
}
