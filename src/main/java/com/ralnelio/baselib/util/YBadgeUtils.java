/*
 * Sets or clears the launcher icon badge count. The path is chosen by Build.MANUFACTURER: one
 * maker name, compared case-insensitively, goes through BadgeUtil, and every other device uses
 * ShortcutBadger.
 */
package com.ralnelio.baselib.util;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import com.leethink.badger.BadgeUtil;

import me.leolin.shortcutbadger.ShortcutBadger;

public class YBadgeUtils {
    /**
     * 显示角标
     *
     * @param context
     * @param badgeNumber
     */
    public static void showBadge(Context context, int badgeNumber, Notification notification, int notifyId) {
        // The notification and notifyId are used only on this branch and are ignored everywhere
        // else. The count is passed twice.
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            BadgeUtil.sendBadgeNotification(notification, notifyId, context.getApplicationContext(), badgeNumber, badgeNumber);
        } else {
            ShortcutBadger.applyCount(context, badgeNumber);
        }
    }

    /**
     * 隐藏角标
     *
     * @param context
     */
    public static void hideBadge(Context context) {
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            BadgeUtil.resetBadgeCount(context.getApplicationContext());
        } else {
            ShortcutBadger.removeCount(context.getApplicationContext());
        }
    }
}
