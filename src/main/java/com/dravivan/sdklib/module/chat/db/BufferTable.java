package com.dravivan.sdklib.module.chat.db;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBuffer;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * ChatBufferTable: the unsent input text of each chat, one row per chat.
 */
public class BufferTable implements TableCreator {

    private static final String TABLE_NAME = "ChatBufferTable";

    private static final BufferTable instance = new BufferTable();

    static BufferTable getInstance() {
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // CHAT_TO is the primary key, so each chat holds one draft and save overwrites the old
        // one.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (CHAT_TO TEXT PRIMARY KEY, CONTENT TEXT)");
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // With IF NOT EXISTS this does nothing on an existing table. Column changes would not
        // reach older databases.
        createTable(db);
    }

    public void save(ChatBuffer buffer) {
        try {
            // Writes to DatabaseManager's current database, not to the db passed to createTable.
            // Errors are logged and swallowed, so the caller never learns that a save failed.
            DatabaseManager.getInstance().getDatabase().execSQL("insert or replace into " + TABLE_NAME
                    + " (CHAT_TO, CONTENT) values (?,?)", new Object[]{buffer.getChatto(), buffer.getContent()});
        } catch (Exception e) {
            YLog.e(e);
        }
    }

    /**
     * Returns null both when the chat has no draft and when the query fails.
     */
    public ChatBuffer query(String chatTo) {
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getInstance().getDatabase().rawQuery("select CONTENT from " + TABLE_NAME
                    + " where CHAT_TO = ?", new String[]{chatTo});
            if (cursor != null && cursor.moveToFirst()) {
                ChatBuffer buffer = new ChatBuffer();
                buffer.setChatto(chatTo);
                buffer.setContent(cursor.getString(0));
                return buffer;
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
