/*
 * Receives callbacks from the Huawei push SDK: a new token, pass-through data messages,
 * notification events and connection state. Only onToken passes data into the SDK's own code,
 * handing the token to YueyunPush's handleGetToken. The other callbacks only log, except that
 * notification taps also dismiss the tapped notification.
 */
package com.dravivan.sdklib.yueyunsdk.thirdpartypush.huawei;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.dravivan.sdklib.yueyunsdk.YueyunPush;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 华为离线消息（通知栏，透传消息）接收器.
 */
public class HuaweiPushReceiver extends PushReceiver {
    private static final String TAG = HuaweiPushReceiver.class.getSimpleName();

    private static String getSimpleDate() {
        // hh is the 12-hour field with no AM/PM marker, so 02:00 and 14:00 both print as 02.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
        return format.format(new Date());
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        Log.d(TAG, "tuisong token:"+ token+",bundle:"+extras);
        String content = "-----tuisong --onToken： " + token;
        YueyunPush.getYueyunPushInstance().handleGetToken(token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            //CP可以自己解析消息内容，然后做相应的处理
            String content="-----tuisong --Receive a Push pass-by message： " + (new String(msg, "UTF-8"))+",bundle:"+bundle;
            Log.e(TAG,content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        Log.e(TAG, "tuisong onEvent");
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // The SDK supplies the notification id under pushNotifyId; 0, the default when the key
            // is absent, means there is nothing to cancel.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            String content = "-------tuisong -receive extented notification message: "
                    + extras.getString("pushMsg");
            Log.e(TAG, content);
        }
        // Called after the local handling so the base PushReceiver still processes every event
        // that reaches this method.
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean state) {
        try {
            String content = "------tuisong ---The current push status： " + (state ? "Connected" :"Disconnected");
            Log.e(TAG,content);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
