/*
 * Listens for message broadcasts for this product and turns each new IM message into a status-bar
 * notification, a sound and an app badge. onReceive filters by product id, then on a pool thread
 * posts the message to a shared static Handler with a 200 ms delay, removing any pending one
 * first, so a burst of messages produces one notification for the last message.
 * showImMessageNotification builds the notification view and tap target, then showBadge posts it
 * only while the app is in the background and updates the badge from the total unread count.
 */
package com.rentevan.imlib;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.example.baselib.R;
import com.rentevan.imlib.view.chat.group.GroupChatActivity;
import com.rentevan.imlib.view.chat.single.SingleChatActivity;
import com.dravivan.sdklib.yueyunsdk.ProductConfig;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.ralnelio.baselib.util.ProcessUtils;
import com.sydaren.impart.util.ResourceUtil;
import com.sydaren.impart.util.SPUtils;
import com.sydaren.impart.util.SoundUtil;
import com.sydaren.impart.util.YBadgeUtils;

/**
 * imlib消息接收模块
 */
public class MessageReceiver extends BroadcastReceiver {

  /**
   * Debounce window: a newer message arriving within 200 ms replaces the pending one.
   */
  private static final long NOTIFY_MESSAGE_DELAY = 200;

  private static final int MESSAGE_NOTIFY = 1000;
  /**
   * Size in pixels passed to ResourceUtil.getChatInfo, computed once as 16 dp rounded, e.g.
   * density 2.0 gives 16*2+0.5 = 32.5, stored as 32.
   */
  static int mWh;

  @SuppressLint("HandlerLeak")
  static Handler mHandle = new Handler() {

    @Override
    public void dispatchMessage(Message msg) {

      switch (msg.what) {
        case MESSAGE_NOTIFY:
          ImMessage imMessage = (ImMessage) msg.obj;
          showImMessageNotification(imMessage);
          break;
      }
      // The base dispatch still runs after the switch, so a posted callback or handleMessage is
      // not skipped.
      super.dispatchMessage(msg);
    }

  };

  @Override
  public void onReceive(final Context context, final Intent intent) {
    // Broadcasts carrying another product id, or none, are ignored.
    if (!YueyunConfigs.PRODUCT_ID.equals(
      intent.getStringExtra("EXTRA_PRODUCTID"))) {
      return;
    }

    ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {

      @Override
      public void run() {
        // The zero check means the density lookup runs only until the first value is stored in
        // this shared static field.
        if (mWh == 0) {
          float density = context.getResources().getDisplayMetrics().density;
          mWh = (int) (16.0f * density + 0.5f);
        }
        String action = intent.getAction();
        if ("com.dravivan.basePro.service.ACTION_MESSAGE".equals(action)) {

          ImMessage imMessage =
            intent.getParcelableExtra("EXTRA_INSTANTMESSAGE");
          // Dropping the pending MESSAGE_NOTIFY restarts the 200 ms wait, so only the last message
          // of a burst is shown.
          mHandle.removeMessages(MESSAGE_NOTIFY);
          Message msg = mHandle.obtainMessage(MESSAGE_NOTIFY);
          msg.obj = imMessage;
          mHandle.sendMessageDelayed(msg, NOTIFY_MESSAGE_DELAY);
        }


      }
    });

  }


  /**
   * 显示新消息通知
   *
   * @param imMessage
   */
  private static void showImMessageNotification(ImMessage imMessage) {
    Context context = YueyunClient.getAppContext();
    final NotificationManager mNotificationManager = (NotificationManager) context
      .getSystemService(Context.NOTIFICATION_SERVICE);

    // Every message reuses the id R.id.lv_msg, so the previous notification is cancelled and
    // replaced.
    mNotificationManager.cancel(R.id.lv_msg);

    int icon = R.drawable.impart_icon_app_logo;
    CharSequence tickerText = context
      .getString(R.string.new_message);// 通知信息

    Notification notification;
    notification = new Notification();
    notification.icon = icon;
    notification.tickerText = tickerText;

    RemoteViews cv = new RemoteViews(context.getPackageName(),
      R.layout.message_notify_view);
    String title;
    // This content text is set again in both chat-type branches below.
    cv.setTextViewText(R.id.tv_content, ResourceUtil.getChatInfo(imMessage.getMsgType(), imMessage.getMsgContent(), mWh));
    notification.contentView = cv;
    notification.flags = Notification.FLAG_AUTO_CANCEL;

    // The sound plays whenever the chat is not muted, even when the notification itself is not
    // posted because the app is in the foreground.
    if (!YueyunClient.getImService().isNobother(imMessage.getChatId(),imMessage.getChatType())) {
      SoundUtil.ins.play(YueyunClient.getAppContext(), R.raw.xh);
    }
    Intent intent;

    // 2 为群聊
    if (2 == imMessage.getChatType()) {
      title = context.getString(R.string.group_message);
      GroupEntity groupEntity = YueyunClient.getGroupService().queryGroup(imMessage.getChatId());
      if (groupEntity != null) {
        title = groupEntity.getGroupName();
      }
      // With sender id 0 the line shows the message text; otherwise it shows the sender's nickname
      // rather than the text.
      CharSequence content = (imMessage.getSenderId() == 0) ? ResourceUtil.getChatInfo(imMessage.getMsgType(), imMessage.getMsgContent(), mWh) : YueyunClient.getFriendService().getUserNick(imMessage.getSenderId());
      cv.setTextViewText(R.id.tv_title, title);
      cv.setTextViewText(R.id.tv_content, content);
      intent = GroupChatActivity.createIntent(context, imMessage.getChatId(), "");
    } else {
      title = YueyunClient.getFriendService().getUserNick(imMessage.getSenderId());
      cv.setTextViewText(R.id.tv_title, title);
      cv.setTextViewText(R.id.tv_content, ResourceUtil.getChatInfo(imMessage.getMsgType(), imMessage.getMsgContent(), mWh));
      // Single chats open the conversation keyed by the sender id, not the chat id.
      intent = SingleChatActivity.createIntent(context, String.valueOf(imMessage.getSenderId()));
    }
    // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code, so the
    // tap target points at the latest chat.
    PendingIntent contentIntent = PendingIntent.getActivity(context,
            R.id.lv_msg, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    notification.contentIntent = contentIntent;

    showBadge(context, mNotificationManager, notification);
  }

  /**
   * <br>功能简述:显示提醒
   * <br>输入参数:
   */
  private static void showBadge(Context context, final NotificationManager mNotificationManager, Notification notification) {
    // Posting only in the background keeps foreground users from getting a status-bar entry; the
    // badge below is updated in both cases.
    if (ProcessUtils.isBackground(YueyunClient.getAppContext())) {
      mNotificationManager.notify(R.id.lv_msg, notification);
    }
    // The badge reflects the total unread count across chat boxes, not just this message; zero
    // hides it.
    int count = YueyunClient.getImService().queryChatBoxUnReadCount();
    if(count > 0){
      YBadgeUtils.showBadge(context, count, notification, R.id.lv_msg);
    }else{
      YBadgeUtils.hideBadge(context);
    }
  }


  /**
   * <br>功能简述: 附加声音和震动
   */
  private static void attachSoundAndVibrant(Notification notification, Context context) {
    // 获取用户设定
    boolean isShark = (Boolean) SPUtils.get("USER_SETTING_SHAKE", false);
    // Vibration follows the USER_SETTING_SHAKE preference, default off; otherwise an empty pattern
    // is set.
    if (isShark) {
      long[] pattern = {100, 400, 100, 400};
      notification.vibrate = pattern;
    } else {
      notification.vibrate = new long[0];
    }

    // Sound defaults to on; when off, the sound is cleared and the ringtone choice is skipped.
    boolean isSound = (Boolean) SPUtils.get("USER_SETTING_VOICE", true);
    if (!isSound) {
      notification.sound = null;
      return;
    }
    
    RingtoneManager ringtoneManager=new RingtoneManager(context);
    ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);

    SharedPreferences mShare=context.getSharedPreferences("ring",Context.MODE_PRIVATE);
    // A stored ring of 0 picks the bundled R.raw.xh sound; any other value n selects ringtone n-1
    // from the notification ringtone list, e.g. 3 gives index 2.
    int ring = mShare.getInt("ring",0);
    if(ring==0){
      if(ProductConfig.isGreenUI()){
        notification.sound = Uri.parse("android.resource://"
                + context.getPackageName() + "/" + R.raw.xh);
      }else{
        notification.sound = Uri.parse("android.resource://"
                + context.getPackageName() + "/" + R.raw.xh);
      }
    }else{
      Uri ringtoneUri = ringtoneManager.getRingtoneUri(ring-1);
      notification.sound = ringtoneUri;
    }
  }

}
