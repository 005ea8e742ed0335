/*
 * Sets or clears the launcher icon badge count. On devices whose manufacturer string matches one
 * vendor name case-insensitively it uses BadgeUtil, which also receives the notification and its
 * id. All other devices use ShortcutBadger.
 */
package com.sydaren.impart.util;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import com.leethink.badger.BadgeUtil;

import me.leolin.shortcutbadger.ShortcutBadger;

public class YBadgeUtils {

    public static void showBadge(Context context, int count, Notification notification, int notificationId){
        if(Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")){
            BadgeUtil.sendBadgeNotification(notification,
                    notificationId, context.getApplicationContext(), count, count);
        } else {
            ShortcutBadger.applyCount(context, count);
        }
    }

    public static void hideBadge(Context context){
        if(Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")){
            BadgeUtil.resetBadgeCount(context.getApplicationContext());
        } else {
            ShortcutBadger.removeCount(context.getApplicationContext());
        }
    }
}
