// Stand-in for OPPO push com.heytap.msp.push.HeytapPushManager (not served). register issues this process's
// register id and answers the callback with success (code 0) and the id; the other calls do nothing, no
// push messages exist here.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public final class HeytapPushManager {

    private static String registerId;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean needLog) {
    }

    /**
     * appKey and appSecret are ignored and the callback runs at once in this stub, unlike OPPO
     * push, which answers after its service registers.
     */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        synchronized (HeytapPushManager.class) {
            if (registerId == null) {
                registerId = UUID.randomUUID().toString().replace("-", "");
            }
        }
        if (callback != null) {
            callback.onRegister(0, registerId);
        }
    }

    public static void requestNotificationPermission() {
    }
}
