/*
 * Holds the current network state and the last wifi and mobile availability flags. Each flag
 * update stores the flag and hands both flags to the current state, which may replace itself
 * through setStatus.
 */
package com.dravivan.sdklib.yueyunsdk.network;

class NetWorkContext {

    /**
     * Starts as NoneSet, so the first availability report always moves to wifi, mobile or
     * no-network.
     */
    private INetWorkStatus mStatus = new NoneSetNetWorkStatus(this);
    boolean wifiAvailable;
    boolean mobileAvailable;

    public void setStatus(INetWorkStatus mStatus) {
        this.mStatus = mStatus;
    }

    public INetWorkStatus getStatus() {
        return mStatus;
    }

    public void handleMobileStatus(boolean mobileAvailable) {
        this.mobileAvailable = mobileAvailable;
        this.mStatus.setStatus(this.wifiAvailable, this.mobileAvailable);
    }

    public void handleWifiStatus(boolean wifiAvalible) {
        this.wifiAvailable = wifiAvalible;
        this.mStatus.setStatus(this.wifiAvailable, this.mobileAvailable);
    }

    public void handleNetworkStrength(NetWorkStrength networkStrength) {
        this.mStatus.setNetworkStrength(networkStrength);
    }
}
