/*
 * ChatMessageHandler implements this interface; ProcessShareState keeps the handler list.
 */
package com.dravivan.sdklib.chat.process.handler;

import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;

/**
 * 收到/发出的每条聊天消息都交给已登记的处理者
 */
public interface PendingChatBox {

    void handleMessage(ImMessage msg);
}
