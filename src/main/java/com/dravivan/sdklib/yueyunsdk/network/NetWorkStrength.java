/*
 * Strength and connectivity reports, each carrying the matching NetWorkConstant code read through
 * ZNetWork; getVal returns it, e.g. _4G_SIGNAL_WEEK gives 5.
 */
package com.dravivan.sdklib.yueyunsdk.network;

public enum  NetWorkStrength{
    _NONE_SET           (ZNetWork._NONE_SET),
    _WIFI_SIGNAL_STRONG (ZNetWork._WIFI_SIGNAL_STRONG),
    _4G_SIGNAL_STRONG   (ZNetWork._4G_SIGNAL_STRONG),
    _NO_NET_SIGNAL      (ZNetWork._NO_NET_SIGNAL),
    _WIFI_SIGNAL_WEEK   (ZNetWork._WIFI_SIGNAL_WEEK),
    _4G_SIGNAL_WEEK     (ZNetWork._4G_SIGNAL_WEEK),
    _2G_3G_SIGNAL       (ZNetWork._2G_3G_SIGNAL);

    private int val;

    public int getVal(){
        return val;
    }

    NetWorkStrength(int val){
         this.val = val;
    }
}
