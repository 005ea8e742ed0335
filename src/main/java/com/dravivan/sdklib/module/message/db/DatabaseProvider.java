package com.dravivan.sdklib.module.message.db;

import com.dravivan.sdklib.module.chat.db.ChatBoxManager;

/**
 * The message database for the notify layer; the messages are module/chat/db's.
 */
public class DatabaseProvider {

    private static final DatabaseProvider instance = new DatabaseProvider();

    public static DatabaseProvider getInstance() {
        return instance;
    }

    /** Marks every message of the chat with this id read. */
    public void markRead(int chatId) {
        // The chat id is an int here but the message table takes a decimal string, so 42 becomes
        // "42".
        ChatBoxManager.messageTable().setReadByChatId(String.valueOf(chatId));
    }
}
