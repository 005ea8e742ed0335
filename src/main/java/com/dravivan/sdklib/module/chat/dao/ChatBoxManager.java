package com.dravivan.sdklib.module.chat.dao;

import com.dravivan.sdklib.core.table.CommonTableProvider;
import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * The chat tables of the user database as the database layer creates them: the tables of
 * module/chat/db (chat boxes, drafts, messages with their group receipts). No DAO of the tree
 * keeps chat files in a table of their own.
 */
public class ChatBoxManager {

    /**
     * The message and receipt tables are created and upgraded as one creator, messages first.
     */
    private static final TableCreator MESSAGE_TABLE = new TableCreator() {
        @Override
        public void createTable(SQLiteDatabase db) {
            com.dravivan.sdklib.module.chat.db.ChatBoxManager.messageTable().createTable(db);
            com.dravivan.sdklib.module.chat.db.ChatBoxManager.receiptTable().createTable(db);
        }

        @Override
        public void upgradeTable(SQLiteDatabase db) {
            com.dravivan.sdklib.module.chat.db.ChatBoxManager.messageTable().upgradeTable(db);
            com.dravivan.sdklib.module.chat.db.ChatBoxManager.receiptTable().upgradeTable(db);
        }
    };

    public static TableCreator getChatBoxTable() {
        return com.dravivan.sdklib.module.chat.db.ChatBoxManager.chatBoxTable();
    }

    public static TableCreator getChatDraftTable() {
        // The draft table is BufferTable.
        return com.dravivan.sdklib.module.chat.db.ChatBoxManager.bufferTable();
    }

    public static TableCreator getChatMessageTable() {
        return MESSAGE_TABLE;
    }

    public static TableCreator getChatFileTable() {
        // Chat files have no table, so this returns NO_TABLE.
        return CommonTableProvider.NO_TABLE;
    }
}
