/*
 * Holds the OPPO app key and secret read from the app's manifest meta-data. readOppoKey must run
 * before OppoPushRegister passes them to HeytapPushManager.
 */
package com.dravivan.sdklib.yueyunsdk.thirdpartypush.oppo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * OPPO push 初始化参数
 */
public class OppoPushParam {
    public static String OPPO_APPKEY_TAG = "com.fj.pushsdk.oppo.appkey";

    public static String OPPO_APPSECRET_TAG = "com.fj.pushsdk.oppo.appSecret";

    /**
     * oppo appkey
     */
    public static String OPPO_APPKEY;

    /**
     * oppo appsecret
     */
    public static String OPPO_APPSECRET;


    /**
     * Bundle.getString yields null for a missing key. Any exception, including one from absent
     * meta-data, is printed and leaves the previous values in place.
     */
    public static void readOppoKey(Context activity) {
        try {
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                OPPO_APPKEY = appInfo.metaData.getString(OPPO_APPKEY_TAG);
                OPPO_APPSECRET = appInfo.metaData.getString(OPPO_APPSECRET_TAG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
