/*
 * Static accessor returning ChatBoxService.getInstance() typed as IChatBoxService, so callers see
 * only the interface.
 */
package com.dravivan.sdklib.module.chat.process.handler;

import com.dravivan.sdklib.module.im.service.chatbox.ChatBoxService;
import com.dravivan.sdklib.yueyunsdk.im.IChatBoxService;

/**
 * 聊天框（会话列表）的本地操作，由 ChatBoxService 承担
 */
public class ChatBoxHandler {

    public static IChatBoxService getInstance() {
        return ChatBoxService.getInstance();
    }
}
