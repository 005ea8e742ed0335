package com.ralnelio.imlib.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.ralnelio.baselib.util.ProcessUtils;
import com.ralnelio.baselib.util.ResourceUtil;
import com.ralnelio.baselib.util.SoundUtil;
import com.ralnelio.baselib.util.YBadgeUtils;
import com.ralnelio.imlib.R;
import com.ralnelio.imlib.view.SingleChatActivity;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

/**
 * Receives message broadcasts and raises a chat notification for the latest incoming instant
 * message, then refreshes the launcher badge from the unread count.
 */
public class MessageReceiver extends BroadcastReceiver {
    private static final String CHANNELID = "impart_message_notify";
    private static final String CHANNELNAME = "IMPART_MESSAGE_NOTIFY";

    private static final int MESSAGE_NOTIFY = 1000;
    /**
     * Debounce window in milliseconds; a burst of messages within 200 ms yields one notification
     * for the last of them.
     */
    private static final long NOTIFY_MESSAGE_DELAY = 200;

    /**
     * Text size in pixels for chat info, computed once from 16dp; 0 means not yet computed.
     */
    static int mWh = 0;
    static Handler mHandle = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Only MESSAGE_NOTIFY is handled; the message object is the ImMessage taken from the
            // broadcast and may be null if the extra was absent.
            if(msg.what == MESSAGE_NOTIFY) {
                ImMessage imMessage = (ImMessage) msg.obj;
                // Android O and later require a notification channel, so that path builds through
                // NotificationCompat with CHANNELID.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    showImMessageNotificationO(imMessage);
                else
                    showImMessageNotification(imMessage);
            }
            super.dispatchMessage(msg);
        }
    };

    @TargetApi(Build.VERSION_CODES.O)
    private static void showImMessageNotificationO(ImMessage imMessage){
        YLog.d("LIUMENGYUA", "showImMessageNotificationO");
        Context context = YueyunClient.getAppContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification shares the id R.id.lv_msg, so the previous one is removed before the
        // new one is posted.
        notificationManager.cancel(R.id.lv_msg);
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel mChannel = new NotificationChannel(CHANNELID, CHANNELNAME, importance);
        // Creating a channel that already exists with the same id is a no-op, so calling this on
        // each message is harmless.
        notificationManager.createNotificationChannel(mChannel);
        // Only chat type 1 builds and posts a notification here; other types post nothing and
        // leave the badge untouched.
        if(1 == imMessage.getChatType()) {
            String userNick = YueyunClient.getFriendService().getUserNick(imMessage.getSenderId());
            Intent intent = SingleChatActivity.createIntent(imMessage.getSenderId(), userNick, context);
            // FLAG_CANCEL_CURRENT replaces the pending intent held by the previous notification so
            // the tap opens the latest sender's chat.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, R.id.lv_msg, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            Notification mNotification = new NotificationCompat.Builder(context, CHANNELID)
                    .setContentTitle(userNick)
                    .setContentIntent(pendingIntent)
                    .setContentText(ResourceUtil.getChatInfo(imMessage.getMsgType(), imMessage.getMsgContent(), mWh))
                    .setSmallIcon(R.drawable.impart_icon_app_logo)
                    .setPriority(Notification.PRIORITY_HIGH)
                    // 自动消失
                    .setAutoCancel(true)
                    .build();
            showBadge(context, notificationManager, mNotification);
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String appId = intent.getStringExtra("EXTRA_PRODUCTID");
        // Broadcasts carrying another product id are ignored so that only this app's messages are
        // handled.
        if (!YueyunConfigs.PRODUCT_ID.equals(appId)) {
            return;
        }
        YLog.d("LIUMENGYUA", "onReceive");
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // 16dp rounded to pixels, e.g. density 3.0 gives (int)(48 + 0.5) = 48.
                if(mWh == 0)
                    mWh = (int) (16 * context.getResources().getDisplayMetrics().density + 0.5f);
                String action = intent.getAction();
                if("com.dravivan.basePro.service.ACTION_MESSAGE".equals(action)){
                    ImMessage im = (ImMessage) intent.getParcelableExtra("EXTRA_INSTANTMESSAGE");
                    // Dropping the pending notify before sending a new one restarts the 200 ms
                    // delay, so only the newest message is shown.
                    mHandle.removeMessages(MESSAGE_NOTIFY);
                    Message msg = mHandle.obtainMessage(MESSAGE_NOTIFY);
                    msg.obj = im;
                    mHandle.sendMessageDelayed(msg, NOTIFY_MESSAGE_DELAY);
                }
            }
        });
    }

    /**
     * Pre-O path using a custom RemoteViews layout; it also plays a sound unless the chat is
     * marked do-not-disturb.
     */
    private static void showImMessageNotification(ImMessage imMessage){
        Context context = YueyunClient.getAppContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(R.id.lv_msg);
        Notification mNotification = new Notification();
        mNotification.icon = R.drawable.impart_icon_app_logo;//这里需要用通知图标
        //设置通知的标题和内容
        mNotification.tickerText = context.getString(R.string.new_message);
        mNotification.contentView = new RemoteViews(context.getPackageName(), R.layout.message_notify_view);
        mNotification.contentView.setTextViewText(R.id.tv_content,
                ResourceUtil.getChatInfo(imMessage.getMsgType(), imMessage.getMsgContent(), mWh));
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        if (!YueyunClient.getImService().isNobother(imMessage.getChatId(), imMessage.getChatType())) {
            SoundUtil.ins.play(YueyunClient.getAppContext(), R.raw.xh);
        }

        // For chat types other than 1 the intent stays null, so the content intent is built
        // without a target activity.
        Intent intent = null;
        if(1 == imMessage.getChatType()) {
            String userNick = YueyunClient.getFriendService().getUserNick(imMessage.getSenderId());
            mNotification.contentView.setTextViewText(R.id.tv_title, userNick);
            mNotification.contentView.setTextViewText(R.id.tv_content,
                    ResourceUtil.getChatInfo(imMessage.getMsgType(), imMessage.getMsgContent(), mWh));
            intent = SingleChatActivity.createIntent(imMessage.getSenderId(), userNick, context);
        }
        mNotification.contentIntent = PendingIntent.getActivity(context, R.id.lv_msg,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);

        showBadge(context, notificationManager, mNotification);
    }

    /**
     * The system notification is posted only when the app is in the background; the badge is
     * refreshed either way, hidden at zero unread.
     */
    private static void showBadge(Context context, NotificationManager notificationManager, Notification mNotification){
        if(ProcessUtils.isBackground(YueyunClient.getAppContext())){
            notificationManager.notify(R.id.lv_msg, mNotification);
        }

        int unReadCount = YueyunClient.getImService().queryChatBoxUnReadCount();
        if (unReadCount > 0) {
            YBadgeUtils.showBadge(context, unReadCount, mNotification, R.id.lv_msg);
        }else {
            YBadgeUtils.hideBadge(context);
        }
    }
}
