/*
 * Chat presenter for one-to-one conversations. It adds friend nickname lookup and, while the chat
 * screen is in the foreground, tells the other party which message was last read.
 */
package com.rentevan.imlib.presenter;

import android.app.Activity;
import android.media.AudioManager;

import com.rentevan.imlib.view.chat.ISingleChatView;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.sydaren.impart.util.IMPlayerWrapper;

public class SingleChatPresenter extends BaseChatPresenter<ISingleChatView> {

    public SingleChatPresenter(Activity activity, String chatName, int chatId, int chatType, int friendNoteEnabled, IMPlayerWrapper mediaPlayManager, AudioManager audioManager) {
        super(activity, chatName, chatId, chatType, friendNoteEnabled, mediaPlayManager, audioManager);
    }

    public String getUserName(int friendId) {
        return YueyunClient.getFriendService().getUserNick(friendId);
    }

    @Override
    public void notifyCallBack(UIData object) {
        super.notifyCallBack(object);
    }

    @Override
    protected void setupReceiptMsgStatus() {
        // Read receipts are sent only when the view is attached and in the foreground, so messages
        // are not reported as read while the chat is hidden.
        if (!isViewAttached() || !getView().isForeground()) {
            return;
        }

        // The unread-message query and the receipt request run on the fixed thread pool, off the
        // calling thread.
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // tell the sender the last unread message has been read
                ImMessage imMessage = YueyunClient.getImService()
                        .queryLastUnreadMsgInSingleChat(String.valueOf(chatId), chatType);

                YLog.d("lastUnReadMsg:" + imMessage);
                // With no unread message there is nothing to acknowledge.
                if (imMessage == null)
                    return;

                // The receipt names the sender and the timestamp of that message, and this
                // presenter is passed as the callback.
                YueyunClient.getImService()
                        .reqInformReadMessage(imMessage.getSenderId(), imMessage.getTimestamp(), SingleChatPresenter.this);
            }
        });
    }
}
