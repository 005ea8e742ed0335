// Stand-in for OPPO push com.heytap.msp.push.HeytapPushManager (not served). There is no OPPO push service
// here: register answers its callback with a failed registration, the other calls do nothing.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public final class HeytapPushManager {

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean needLog) {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) {
            callback.onRegister(-1, "OPPO push service not available");
        }
    }

    public static void requestNotificationPermission() {
    }
}
