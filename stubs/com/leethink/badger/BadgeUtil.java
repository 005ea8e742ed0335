// Stand-in for com.leethink.badger.BadgeUtil (not served): Xiaomi's launcher badge rides on a notification;
// here the notification is posted as is; there is no launcher badge to set or reset.
package com.leethink.badger;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public final class BadgeUtil {

    private BadgeUtil() {
    }

    public static void sendBadgeNotification(Notification notification, int notifyId, Context context,
                                             int thisNotifyCount, int count) {
        if (notification != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(notifyId, notification);
        }
    }

    public static void resetBadgeCount(Context context) {
    }
}
