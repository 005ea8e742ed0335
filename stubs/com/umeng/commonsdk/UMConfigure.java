// Stand-in for Umeng com.umeng.commonsdk.UMConfigure (not served): set-up of the Umeng SDKs. There is no
// Umeng service here; the key and channel are only kept.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static String channel;

    public static void init(Context context, String appkey, String channelName, int deviceType, String pushSecret) {
        appKey = appkey;
        channel = channelName;
    }
}
