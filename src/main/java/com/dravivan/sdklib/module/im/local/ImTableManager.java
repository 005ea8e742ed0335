package com.dravivan.sdklib.module.im.local;

import com.dravivan.sdklib.module.chat.db.ChatBoxManager;
import com.dravivan.sdklib.module.im.local.Interface.IChatBoxTable;

/**
 * The module layer's access to the chat tables; they are the ones of module/chat/db.
 */
public class ImTableManager {

    /**
     * Delegates to ChatBoxManager, so both layers use one chat-box table.
     */
    public static IChatBoxTable getChatBoxTable() {
        return ChatBoxManager.chatBoxTable();
    }
}
