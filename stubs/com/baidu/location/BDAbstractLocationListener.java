// Stand-in for Baidu location com.baidu.location.BDAbstractLocationListener (not served): receives location
// fixes; the diagnostic callbacks have empty defaults.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
