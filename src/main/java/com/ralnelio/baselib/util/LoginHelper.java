package com.ralnelio.baselib.util;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.ralnelio.baselib.R;
import com.ralnelio.baselib.image.loader.YImageLoader;

/**
 *
 * Description: 切换账户
 */

public class LoginHelper {

    private LoginHelper() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 切换账户的方法
     * @param context
     * @param kick 是否被踢下线
     */
    public static void switchAccount(Context context, boolean kick) {

        // 清空内存缓存
        YImageLoader.getInstance().clearMemCache();
        Context applicationContext = context.getApplicationContext();

        // The bundle is always passed, and may be empty when not kicked.
        Bundle bundle = new Bundle();
        if (kick) {
        	//被别人踩下线
        	bundle.putBoolean("kicked", true);
		}
        // Routed by name so this library does not depend on the login module at compile time.
        ActivityRouter.jump(context, "com.ralnelio.loginlib.view.LoginActivity",bundle);

        // Uses the application context so the notification service lookup does not depend on the
        // caller's lifetime.
        cancelNotification(applicationContext);
    }

    /**
     * 取消通知
     * @param context
     */
    private static void cancelNotification(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // If the notificationManager is null, then it the app will crash on a nullpointer if we try to cancel the notifications.
        if (notificationManager != null) {
            // The notification id matches the one used when it was posted, so both must change
            // together.
            notificationManager.cancel(R.id.lv_msg);
        }
    }

}
