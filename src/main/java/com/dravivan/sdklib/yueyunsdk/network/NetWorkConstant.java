/*
 * Distinct integer codes 0 to 6 naming the network states; NetWorkStrength wraps them and each
 * state's getTcpStatus returns one.
 */
package com.dravivan.sdklib.yueyunsdk.network;

interface NetWorkConstant {

    public static final int _NONE_SET               = 0;
    public static final int _WIFI_SIGNAL_STRONG     = 1;
    public static final int _4G_SIGNAL_STRONG       = 2;
    public static final int _NO_NET_SIGNAL          = 3;
    public static final int _WIFI_SIGNAL_WEEK       = 4;
    public static final int _4G_SIGNAL_WEEK         = 5;
    public static final int _2G_3G_SIGNAL           = 6;
}
