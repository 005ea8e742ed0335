package com.dravivan.sdklib.module.chat.db;

/**
 * The chat tables of the user database: messages, chat boxes (the conversation list), input
 * buffers (drafts) and the read receipts of group messages. One instance of each table serves
 * every caller; module/chat/dao's ChatBoxManager and module/im's ImTableManager hand on to these.
 */
public class ChatBoxManager {

    /**
     * Each accessor pair (chatBoxTable/getChatBoxTable, receiptTable/getReceiptTable) returns the
     * same instance.
     */
    public static MessageTable messageTable() {
        return MessageTable.getInstance();
    }

    public static ChatBoxTable chatBoxTable() {
        return ChatBoxTable.getInstance();
    }

    public static ChatBoxTable getChatBoxTable() {
        return ChatBoxTable.getInstance();
    }

    public static ReceiptTable receiptTable() {
        return ReceiptTable.getInstance();
    }

    public static ReceiptTable getReceiptTable() {
        return ReceiptTable.getInstance();
    }

    /**
     * BufferTable.getInstance is package-private. Code outside this package reaches the draft
     * table only through here.
     */
    public static BufferTable bufferTable() {
        return BufferTable.getInstance();
    }
}
