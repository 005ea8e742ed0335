/*
 * Singleton front end for network monitoring. init registers connectivity callbacks (or a
 * broadcast receiver on old platforms) and fetches system services, and registStrengthListener
 * adds wifi RSSI and cell signal listeners. All events funnel into synchronized setters that drive
 * the shared NetWorkContext state machine, whose current state answers the status getters. init
 * must run before registStrengthListener or getNetType, which use the services it stores.
 */
package com.dravivan.sdklib.yueyunsdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dravivan.sdklib.yueyunsdk.common.constant.RMLibConst;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.lang.reflect.Method;

public class ZNetWork implements NetWorkConstant {
    public final static String TAG = ZNetWork.class.getSimpleName();


    private static ConnectivityManager  connectivityManager;
    /**
     * Static and created eagerly, so the state machine exists in its NoneSet state before init
     * runs.
     */
    private static NetWorkContext  netWorkContext = new NetWorkContext();
    private static Context mContext;
    private static CellSignalStrengthsListener mListener;
    private static TelephonyManager telephonyManager;
    private static ZNetWorkReceiver zNetWorkReceiver = new ZNetWorkReceiver();
    /**
     * Guards registration and unregistration so each listener is registered or removed at most
     * once per cycle.
     */
    private static boolean isInListen = false;

    // wifi
    private static IntentFilter wifiIntentFilter;

    /**
     * Maps RSSI changes to wifi strength reports through calcWifiLevel: level 1 sends strong, 4
     * sends weak, and 3 (wifi off or no BSSID) sends nothing. These reports only take effect in a
     * wifi state.
     */
    private static BroadcastReceiver wifiSignalStrengthReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction())) {
                int level = ZNetWork.getInstance().calcWifiLevel();
                switch (level) {
                    case 1:
                        ZNetWork.getInstance().setNetWorkStrength(NetWorkStrength._WIFI_SIGNAL_STRONG);
                        break;
                    case 4:
                        ZNetWork.getInstance().setNetWorkStrength(NetWorkStrength._WIFI_SIGNAL_WEEK);
                        break;
                }
            }
        }
    };

    private static WifiManager wifiManager;

    /**
     * The active network type decides the report. Wifi (1) and no-network (3) are ignored, 2G/3G
     * (6) reports _2G_3G_SIGNAL, and LTE (2) reads RSRP to choose strong or weak 4G.
     */
    private static class CellSignalStrengthsListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);

            int type = ZNetWork.getInstance().getNetType();
            switch (type) {
                case 1:
                    break;
                case 6:
                    ZNetWork.getInstance().setNetWorkStrength(NetWorkStrength._2G_3G_SIGNAL);
                    return;
                case 2:
                    try {
                        // getLteRsrp is looked up by reflection
                        Method[] methods = SignalStrength.class.getMethods();
                        // Every public method named getLteRsrp is invoked with no arguments; any
                        // exception from the invoke or the unboxing cast is logged and the event
                        // dropped.
                        for (Method mthod : methods) {
                            if (mthod.getName().equals("getLteRsrp")) {
                                int lteRsrp = (int) mthod.invoke(signalStrength);
                                // RSRP strictly between -95 and 0 dBm counts as strong: -90 gives
                                // strong, while -95, -110 or any value at or above 0 gives weak.
                                if (lteRsrp < 0 && lteRsrp > -95) {
                                    ZNetWork.getInstance().setNetWorkStrength(NetWorkStrength._4G_SIGNAL_STRONG);
                                } else {
                                    ZNetWork.getInstance().setNetWorkStrength(NetWorkStrength._4G_SIGNAL_WEEK);
                                }
                            }
                        }
                    } catch (Exception e) {
                        YLog.e(e);
                    }
                    break;
            }

        }
    }

    private ZNetWork() {}

    public static ZNetWork getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Registers the availability callbacks first, then stores the services later methods need;
     * calling it twice registers the callbacks again.
     */
    public void init(Context context) {
        mContext = context;
        registerConnectivityListener2(context);

        connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // wifi
        wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // 2G 3G
        mListener = new CellSignalStrengthsListener();

        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // wifi
        wifiIntentFilter = new IntentFilter();
        // Once registStrengthListener registers wifiSignalStrengthReceiver with this filter, only
        // RSSI changes reach it.
        wifiIntentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
    }

    private void registerConnectivityListener3(Context context) {
        registReceiver(context);
    }

    /**
     * Used by init: Lollipop and later get per-transport network callbacks, and older platforms
     * fall back to the CONNECTIVITY_ACTION broadcast.
     */
    private void registerConnectivityListener2(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            registerConnectivityActionLollipop(context);
        } else {
            registReceiver(context);
        }
    }


    /**
     * Three-way variant: N and later use the default-network callback, which only logs; Lollipop
     * uses per-transport callbacks; older platforms use the broadcast receiver.
     */
    private void registerConnectivityListener(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerConnectivityActionN(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            registerConnectivityActionLollipop(context);
        } else {
            registReceiver(context);
        }
    }

    /**
     * Both callbacks here only log onAvailable and onLost; neither updates the state machine.
     */
    private void registerConnectivityActionN(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {

                @Override
                public void onAvailable(Network network) {
                    YLog.e("registerDefaultNetworkCallback YueyunReceiver11 : onAvailable");
                }

                @Override
                public void onLost(Network network) {
                    YLog.e("registerDefaultNetworkCallback YueyunReceiver11 : onLost");
                }
            });
        }
    }

    /**
     * Synchronized together with the flag so concurrent calls register only once. It needs init
     * first, since it uses telephonyManager, mListener, mContext and wifiIntentFilter.
     */
    public synchronized void registStrengthListener() {
        if (!isInListen) {
            //注册信号监听
            telephonyManager.listen(mListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

            //注册广播监听wifi
            mContext.registerReceiver(wifiSignalStrengthReceiver,wifiIntentFilter);

            isInListen = true;
        }
    }

    /**
     * Mirrors registration: it removes the cell listener with LISTEN_NONE and unregisters the wifi
     * receiver only when registered, so a second call does nothing.
     */
    public synchronized void unRegistStrengthListener() {
        if (isInListen) {
            //注销信号监听
            telephonyManager.listen(mListener,PhoneStateListener.LISTEN_NONE);

            //注销广播监听wifi
            mContext.unregisterReceiver(wifiSignalStrengthReceiver);

            isInListen = false;
        }
    }



    /**
     * Classifies the active network into a NetWorkConstant code. No active network, an unlisted
     * type or an exception gives _NO_NET_SIGNAL (3). Wifi gives 1 even on a weak link, and mobile
     * types defer to the subtype mapping.
     */
    public int getNetType() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork == null) {
            return _NO_NET_SIGNAL;
        }
        try {
            switch (activeNetwork.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return _WIFI_SIGNAL_STRONG;

                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_MMS:
                case ConnectivityManager.TYPE_MOBILE_SUPL:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                    return getMobileNetType(activeNetwork.getSubtype());

                default:
                    return _NO_NET_SIGNAL;
            }
        } catch (Exception e) {
            YLog.e(e);
        }

        return _NO_NET_SIGNAL;
    }

    /**
     * True only in a wifi or mobile state; both the initial NoneSet state and the no-network state
     * give false.
     */
    public boolean isNetworkAvailable() {
        return getProtocolStatus() != RMLibConst.NETTYPE_WORK_NONE && getProtocolStatus() != RMLibConst.NETTYPE_WORK_NONE_SET;
    }

    /**
     * Registers one callback for cellular and one for wifi transport, each turning
     * onAvailable/onLost into a true/false availability flag. ZNetWork.this is the singleton,
     * since the constructor is private and init runs on getInstance.
     */
    private void registerConnectivityActionLollipop(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            connectivityManager.registerNetworkCallback(builder.build(), new ConnectivityManager.NetworkCallback() {

                @Override
                public void onAvailable(Network network) {
                    YLog.e("registerNetworkCallback YueyunReceiver11 : mobile onAvailable");
                    ZNetWork.this.setMobileStatus(true);
                }

                @Override
                public void onLost(Network network) {
                    YLog.e("registerNetworkCallback YueyunReceiver11 : mobile onLost");
                    // E.g. losing cellular while wifi is still flagged leaves a wifi state
                    // unchanged, whereas a mobile state with wifi off moves to no-network.
                    ZNetWork.this.setMobileStatus(false);
                }
            });

            builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            connectivityManager.registerNetworkCallback(builder.build(), new ConnectivityManager.NetworkCallback() {

                @Override
                public void onAvailable(Network network) {
                    YLog.e("registerNetworkCallback YueyunReceiver11 : wifi onAvailable");
                    ZNetWork.this.setWifiStatus(true);
                }

                @Override
                public void onLost(Network network) {
                    YLog.e("registerNetworkCallback YueyunReceiver11 : wifi onLost");
                    // E.g. from strong wifi with mobile flagged available, losing wifi gives
                    // setStatus(false, true) and the state becomes strong 4G.
                    ZNetWork.this.setWifiStatus(false);
                }
            });
        }
    }

    /**
     * Fallback path: zNetWorkReceiver reads both connection flags on each CONNECTIVITY_ACTION
     * broadcast.
     */
    private void registReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(zNetWorkReceiver, intentFilter);
    }

    /**
     * Returns 1 for usable RSSI, 4 for weak or invalid RSSI, and 3 when wifi is disabled or no
     * BSSID is known. E.g. -60 and -80 give 1, while -81 and any value of 0 or more give 4.
     */
    private int calcWifiLevel() {
        int level = 4;
        int state = wifiManager.getWifiState();//获取wifi状态（是否有wifi和wifi参数）

        if (state == WifiManager.WIFI_STATE_DISABLED) { //wifi已关闭
            return 3;
        }

        WifiInfo info = wifiManager.getConnectionInfo();//获取wifi连接信息
        // A missing BSSID is treated like disabled wifi and returns 3.
        if (info != null && info.getBSSID() != null) {
            int rssi = info.getRssi();//获得接收信号强度指示，以dBm为单位。
            if (rssi >= 0 || rssi < -80) {  //信号弱
                level = 4;
            } else {
                level = 1;

                YLog.protocolLog("rssi:" + rssi);
            }
        } else {
            level = 3;
        }

        return level;
    }

    /**
     * The three setters are synchronized on the singleton, so transitions from network callbacks,
     * broadcasts and signal listeners run one at a time, each reading the flags the previous one
     * stored.
     */
    public synchronized void setMobileStatus(boolean mobileStatus) {
        netWorkContext.handleMobileStatus(mobileStatus);
        showCurrentNetStatus();
    }

    /**
     * Logs the current state object's string form after every transition attempt, whether or not
     * the state changed.
     */
    private void showCurrentNetStatus() {
        INetWorkStatus status = netWorkContext.getStatus();
        Log.d(TAG, "showCurrentNetStatus: " + status);
    }


    public synchronized void setWifiStatus(boolean wifiStatus) {
        netWorkContext.handleWifiStatus(wifiStatus);
        showCurrentNetStatus();
    }

    /**
     * Strength reports change state only within the matching family: a wifi-level report in a
     * mobile state, or any report in NoneSet or no-network, is ignored.
     */
    public synchronized void setNetWorkStrength(NetWorkStrength strength) {
        netWorkContext.handleNetworkStrength(strength);
        showCurrentNetStatus();
    }


    /**
     * Reads the current state without locking; e.g. weak 4G returns 5 and no-network returns 3.
     */
    public int getTcpStatus() {
        return netWorkContext.getStatus().getTcpStatus();
    }

    public int getProtocolStatus() {
        return netWorkContext.getStatus().getProtocolStatus();
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * makes that thread-safe.
     */
    private static class Singleton {
        private static final ZNetWork INSTANCE = new ZNetWork();
    }

    /**
     * Maps a mobile subtype to a code. The listed 2G/3G subtypes give _2G_3G_SIGNAL (6), and LTE
     * gives _4G_SIGNAL_STRONG (2) as a type marker that the cell listener then measures. Any other
     * subtype, including unknown, gives _NO_NET_SIGNAL (3), which that listener ignores.
     */
    private int getMobileNetType(int netType) {
        int type;
        switch (netType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
                type = _2G_3G_SIGNAL;
                break;

            case TelephonyManager.NETWORK_TYPE_LTE:
                type = _4G_SIGNAL_STRONG;
                break;

            default:
                type = _NO_NET_SIGNAL;
                break;
        }

        return type;
    }
}
