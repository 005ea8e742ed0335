/*
 * Static helpers for ending the current session. switchAccount resets the client, opens the login
 * screen with the last account name and an optional kicked flag, then broadcasts the finish action
 * and clears the message notification. exitAccount releases the client, broadcasts the same action
 * and clears the same notification, but opens no screen.
 */
package com.sydaren.impart.base;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.baselib.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.auth.entities.LoginRecord;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.sydaren.impart.util.ActivityRouter;

public  class LoginHelper {

    public static void switchAccount(Context context, boolean isKicked) {
        YueyunClient.switchAccount(context);
        // 获取最后一次账号id，再次输入为其默认值
        LoginRecord lastLoginUser = YueyunClient.getAuthService().queryLastLoginUser();
        YLog.d("account:" + lastLoginUser.getAccount() + " iid:" + lastLoginUser.getIid());
        Bundle bundle = new Bundle();
        // The login screen must read the account with this same key.
        bundle.putString("", lastLoginUser.getAccount());
        if (isKicked) {
            bundle.putBoolean("kicked", true);
        }
        ActivityRouter.jump(context, "com.sydaren.impart.view.LoginActivity", bundle);
        // The finish broadcast is sent after the login screen has been started, so closing the
        // screens that listen for it still leaves one screen open.
        context.sendBroadcast(new Intent(YueyunConfigs.ACTION_FINISH));
        cancelNotification(context);
    }

    public static void exitAccount(Context context) {
        YueyunClient.release();
        context.sendBroadcast(new Intent(YueyunConfigs.ACTION_FINISH));
        cancelNotification(context);
    }

    private static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context
                .NOTIFICATION_SERVICE);
        // Cancels the notification that was posted with this ID.
        notificationManager.cancel(R.id.lv_msg);
    }
}
