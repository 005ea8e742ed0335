/*
 * Defines the contract each network state implements: react to availability and strength reports,
 * and report two status codes.
 */
package com.dravivan.sdklib.yueyunsdk.network;

interface INetWorkStatus extends NetWorkConstant {
    void setStatus(boolean wifiAvalilable, boolean mobileAvalilable);

    void setNetworkStrength(NetWorkStrength networkStrength);

    int  getTcpStatus();

    int getProtocolStatus();
}
