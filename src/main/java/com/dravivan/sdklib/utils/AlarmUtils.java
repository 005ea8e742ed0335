/*
 * Schedules a repeating wake-up broadcast on the elapsed-realtime clock, sent only to this app's
 * package.
 */
package com.dravivan.sdklib.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dravivan.sdklib.protocol.SdkInitializer;

/**
 * 定时广播：到时发送带该 action 的广播
 */
public class AlarmUtils {

    /**
     * @param requestCode 区分不同的定时
     * @param action      广播的 action
     * @param triggerAt   首次触发时间（elapsedRealtime 时钟）
     * @param interval    重复间隔，毫秒
     */
    public static void startAlarm(int requestCode, String action, long triggerAt, long interval) {
        Context context = SdkInitializer.getAppContext();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(action);
        // setPackage makes the broadcast explicit, so only this app's receivers get it.
        intent.setPackage(context.getPackageName());
        // FLAG_UPDATE_CURRENT reuses the PendingIntent that matches this requestCode and action.
        // FLAG_IMMUTABLE stops receivers from changing the intent.
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Cancelling first drops any earlier alarm with the same PendingIntent, so a repeat call
        // resets the timing instead of keeping the old one.
        am.cancel(pi);
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, interval, pi);
    }
}
