/*
 * Singleton PendingChatBox that turns each message into a ChatBox and upserts it through the chat
 * service. handleMessage returns at once and the work runs on ProcessShareState's single
 * dbExecutor, so it follows message writes queued earlier on that thread. Any exception is logged,
 * and that message's chat box is left unchanged.
 */
package com.dravivan.sdklib.chat.process.handler;

import android.text.TextUtils;

import com.dravivan.sdklib.chat.process.CallbackHub;
import com.dravivan.sdklib.chat.process.ProcessShareState;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.im.IImService;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

/**
 * 每条收发的聊天消息更新它所在的聊天框（会话列表的一项）：标题（单聊为对方昵称，群聊为群名，
 * 本地还没有时保留原标题）、最后一条内容、类型、时间、未读数。
 * 在写消息表的同一线程上排在消息写入之后执行。
 */
public class ChatMessageHandler implements PendingChatBox {

    private static final ChatMessageHandler instance = new ChatMessageHandler();

    private ChatMessageHandler() {
    }

    public static ChatMessageHandler getInstance() {
        return instance;
    }

    @Override
    public void handleMessage(final ImMessage msg) {
        // The single-thread executor keeps chat-box updates in submission order, so a later
        // message's content and time overwrite an earlier one's.
        ProcessShareState.getInstance().dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IImService service = CallbackHub.getService();
                    ChatBox chatBox = new ChatBox();
                    chatBox.setChatId(msg.getChatId());
                    chatBox.setChatType(msg.getChatType());
                    String title;
                    if (msg.getChatType() == 1) {
                        // A single chat's id is the peer's user id. Only an all-digit id is parsed
                        // and looked up; any other id gets a null title without an attempt to
                        // parse it.
                        title = TextUtils.isDigitsOnly(msg.getChatId())
                                ? YueyunClient.getFriendService().getUserNickDB(Integer.parseInt(msg.getChatId())) : null;
                    } else {
                        GroupEntity group = YueyunClient.getGroupService().queryGroup(msg.getChatId());
                        title = group == null ? null : group.getGroupName();
                    }
                    // An empty nickname or group name becomes null, the same as a title not found
                    // locally.
                    chatBox.setChatTitle(TextUtils.isEmpty(title) ? null : title);
                    chatBox.setChatContent(msg.getMsgContent());
                    chatBox.setMsgType(msg.getMsgType());
                    chatBox.setTimestamp(msg.getTimestamp());
                    // A message sent by the current user sets the unread count to 0. Otherwise the
                    // count is queried again from the stored messages of that chat.
                    chatBox.setUnreadCount(msg.getSenderId() == YueyunClient.getSelfId() ? 0
                            : service.queryUnreadMessageCountByChatId(msg.getChatId(), msg.getChatType()));
                    service.insertOrUpdateOne(chatBox);
                } catch (Exception e) {
                    YLog.e(e);
                }
            }
        });
    }
}
