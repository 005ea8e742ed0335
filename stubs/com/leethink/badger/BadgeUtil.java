// Stand-in for com.leethink.badger.BadgeUtil (not served): Xiaomi's launcher badge rides on a notification;
// here the notification is posted as is and the badge count is kept.
package com.leethink.badger;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public final class BadgeUtil {

    private static int sBadgeCount;

    private BadgeUtil() {
    }

    public static void sendBadgeNotification(Notification notification, int notifyId, Context context,
                                             int thisNotifyCount, int count) {
        sBadgeCount = Math.max(count, 0);
        if (notification != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(notifyId, notification);
        }
    }

    public static void resetBadgeCount(Context context) {
        sBadgeCount = 0;
    }

    public static int getBadgeCount() {
        return sBadgeCount;
    }
}
