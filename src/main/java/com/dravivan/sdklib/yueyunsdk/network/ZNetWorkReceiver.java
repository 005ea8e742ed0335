/*
 * Broadcast receiver for connectivity changes. It logs the active network info and every network
 * info, then on CONNECTIVITY_ACTION reads whether the wifi and mobile networks are connected and
 * feeds both flags into ZNetWork, logging which of the four combinations holds.
 */
package com.dravivan.sdklib.yueyunsdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;

public class ZNetWorkReceiver extends BroadcastReceiver {

    public final static String TAG = ZNetWorkReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager nothing can be read, so the broadcast is dropped.
        if (cm == null) {
            return;

        }
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        Log.d(TAG, "ZNetWorkReceiver onReceive activeNetworkInfo: " + netInfo);
        for (NetworkInfo networkInfo : cm.getAllNetworkInfo()) {
            Log.d(TAG, "ZNetWorkReceiver onReceive getAllNetworkInfo : " + networkInfo);
        }

        YLog.e("==YueyunReceiver11 onReceive: start"+ intent);
        if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
            NetworkInfo netActiveInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo netMobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // devices without wifi or mobile radio return null here
            boolean isWifiOn = netActiveInfo != null && netActiveInfo.isConnected();
            boolean isMobileOn = netMobileInfo != null && netMobileInfo.isConnected();

            // Mobile is applied before wifi, and each call sees the other flag's stored value.
            // E.g. from strong wifi, with wifi off and mobile on, the first call sees (wifi true,
            // mobile true) and changes nothing, and the second sees (false, true) and moves to
            // strong 4G.
            ZNetWork.getInstance().setMobileStatus(isMobileOn);
            ZNetWork.getInstance().setWifiStatus(isWifiOn);

            if (isWifiOn && isMobileOn) {

                YLog.e("CONNECTIVITY_ACTION YueyunReceiver11 WIFI已连接,移动数据已连接 ");
            } else if (isWifiOn && !isMobileOn) {

                YLog.e("CONNECTIVITY_ACTION YueyunReceiver11 WIFI已连接,移动数据已断开 ");
            } else if (!isWifiOn && isMobileOn) {

                YLog.e("CONNECTIVITY_ACTION YueyunReceiver11 WIFI已断开,移动数据已连接 ");
            } else {

                YLog.e("CONNECTIVITY_ACTION YueyunReceiver11 WIFI已断开,移动数据已断开 ");
            }
        }
    }
}
