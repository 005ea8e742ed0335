package com.dravivan.sdklib.module.chat.db;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.module.im.local.Interface.IChatBoxTable;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;

/**
 * ChatboxTable: the conversation list, one row per chat id and chat type, in the column order
 * that IChatBoxTable's *_INDEX constants give. Unread counts come from the message table.
 */
public class ChatBoxTable implements IChatBoxTable, TableCreator {

    /**
     * Pinned boxes come first, and unpinned rows with top timestamp 0 sort last. Within each
     * group, the newest message comes first. For example, (top 200, ts 100) comes before (top 0,
     * ts 500).
     */
    private static final String ORDER = " order by " + CHAT_TOP_TIMESTAMP + " desc, " + CHAT_TIMESTAMP + " desc";

    private static final ChatBoxTable instance = new ChatBoxTable();

    public static ChatBoxTable getInstance() {
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // The key (CHAT_ID, CHAT_TYPE) lets one id exist as both a single chat and a group. read
        // uses select *, so the column order must match the *_INDEX constants.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + CHAT_ID + " TEXT, " + CHAT_TITLE + " TEXT, "
                + CHAT_CONTENT + " TEXT, " + CHAT_TIMESTAMP + " INTEGER, " + CHAT_TOP_TIMESTAMP + " INTEGER default 0, "
                + CHAT_MSG_TYPE + " INTEGER, " + CHAT_TYPE + " INTEGER, " + CHAT_NOBOTHER + " INTEGER default 0, "
                + MEETING_STATUS + " INTEGER default 0, PRIMARY KEY (" + CHAT_ID + ", " + CHAT_TYPE + "))");
    }

    @Override
    public void updateTable(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Upgrade only reruns the IF NOT EXISTS create. New columns are not added to an existing
        // table.
        updateTable(db);
    }

    private static SQLiteDatabase db() {
        return DatabaseManager.getInstance().getDatabase();
    }

    /**
     * Failures are logged and swallowed. None of the writers below report whether they took
     * effect.
     */
    private static void exec(String sql, Object... args) {
        try {
            db().execSQL(sql, args);
        } catch (Exception e) {
            YLog.e(e);
        }
    }

    /**
     * CHAT_NOBOTHER is not copied into the ChatBox. Use isNobother for that.
     */
    private static ChatBox read(Cursor cursor) {
        ChatBox chatBox = new ChatBox();
        chatBox.setChatId(cursor.getString(CHAT_ID_INDEX));
        chatBox.setChatTitle(cursor.getString(CHAT_TITLE_INDEX));
        chatBox.setChatContent(cursor.getString(CHAT_CONTENT_INDEX));
        chatBox.setTimestamp(cursor.getLong(CHAT_TIMESTAMP_INDEX));
        chatBox.setTopTimestamp(cursor.getLong(CHAT_TOP_TIMESTAMP_INDEX));
        chatBox.setMsgType(cursor.getInt(CHAT_MSG_TYPE_INDEX));
        chatBox.setChatType(cursor.getInt(CHAT_TYPE_INDEX));
        chatBox.setMeetingStatus(cursor.getInt(MEETING_STATUS_INDEX));
        return chatBox;
    }

    private static void query(List<ChatBox> list, String where, String... args) {
        Cursor cursor = null;
        try {
            cursor = db().rawQuery("select * from " + TABLE_NAME + where, args);
            while (cursor != null && cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns 0 both when there is no row and when the query fails. isNobother, isTop and exist
     * then read false.
     */
    private static int queryInt(String sql, String... args) {
        Cursor cursor = null;
        try {
            cursor = db().rawQuery(sql, args);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /** Leaves out the meetings whose status is without; every other chat box is listed. */
    @Override
    public void queryChatbox(List<ChatBox> list, int without) {
        // Only meetings (type 100) with status without are left out. For example, with without = 2
        // a meeting with status 2 is hidden, but a group chat with status 2 is shown.
        query(list, " where " + CHAT_TYPE + " != 100 or " + MEETING_STATUS + " != ?" + ORDER, String.valueOf(without));
    }

    @Override
    public void queryChatboxWithoutStatus(List<ChatBox> list, int without) {
        // Applies to every chat type. Meeting status defaults to 0, so without = 0 hides ordinary
        // chats too.
        query(list, " where " + MEETING_STATUS + " != ?" + ORDER, String.valueOf(without));
    }

    @Override
    public void queryChatboxWithoutType(List<ChatBox> list, int without) {
        query(list, " where " + CHAT_TYPE + " != ?" + ORDER, String.valueOf(without));
    }

    /** The unread messages of the chats that are not set to "do not disturb". */
    @Override
    public int queryUnReadMsgFromBother() {
        // A meeting box (type 100) also counts the unread type 2 messages with its id. The user's
        // own messages are never counted.
        return queryInt("select count(*) from " + MessageTable.TABLE_NAME + " M, " + TABLE_NAME + " B where M.CHAT_ID = B."
                + CHAT_ID + " and (M.CHAT_TYPE = B." + CHAT_TYPE + " or (B." + CHAT_TYPE + " = 100 and M.CHAT_TYPE = 2))"
                + " and B." + CHAT_NOBOTHER + " = 0 and M.READ_STATUS = 0 and M.SENDER_ID != ?",
                String.valueOf(YueyunClient.getSelfId()));
    }

    @Override
    public void insertOrUpdateAll(final List<ChatBox> list) {
        // All rows run in one DbTxUtils transaction. exec swallows errors, so one failing row does
        // not stop the loop.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) {
                for (ChatBox chatBox : list) {
                    insertOrUpdateOne(chatBox);
                }
            }
        });
    }

    /**
     * A new row takes every field; an existing row takes the last message and keeps its title
     * (when none is given), pin time, "do not disturb" and meeting status.
     */
    @Override
    public void insertOrUpdateOne(ChatBox chatBox) {
        // coalesce keeps the stored title only when the given title is null. An empty string
        // replaces it.
        if (exist(chatBox.getChatId(), chatBox.getChatType())) {
            exec("update " + TABLE_NAME + " set " + CHAT_TITLE + " = coalesce(?, " + CHAT_TITLE + "), " + CHAT_CONTENT
                    + " = ?, " + CHAT_TIMESTAMP + " = ?, " + CHAT_MSG_TYPE + " = ? where " + CHAT_ID + " = ? and "
                    + CHAT_TYPE + " = ?", chatBox.getChatTitle(), chatBox.getChatContent(), chatBox.getTimestamp(),
                    chatBox.getMsgType(), chatBox.getChatId(), chatBox.getChatType());
        } else {
            // CHAT_NOBOTHER is not inserted, so a new box starts at its default of 0.
            exec("insert into " + TABLE_NAME + " (" + CHAT_ID + ", " + CHAT_TITLE + ", " + CHAT_CONTENT + ", "
                    + CHAT_TIMESTAMP + ", " + CHAT_TOP_TIMESTAMP + ", " + CHAT_MSG_TYPE + ", " + CHAT_TYPE + ", "
                    + MEETING_STATUS + ") values (?,?,?,?,?,?,?,?)", chatBox.getChatId(), chatBox.getChatTitle(),
                    chatBox.getChatContent(), chatBox.getTimestamp(), chatBox.getTopTimestamp(), chatBox.getMsgType(),
                    chatBox.getChatType(), chatBox.getMeetingStatus());
        }
    }

    @Override
    public void updateMeetingStatus(String chatID, int meetingStatus) {
        // Updates every row with this id, whatever its chat type.
        exec("update " + TABLE_NAME + " set " + MEETING_STATUS + " = ? where " + CHAT_ID + " = ?", meetingStatus, chatID);
    }

    @Override
    public void updateChatType(String chatId, int chatType, int newChatType) {
        // If (chatId, newChatType) already exists, the primary key refuses the update. The error
        // is logged and the row stays unchanged.
        exec("update " + TABLE_NAME + " set " + CHAT_TYPE + " = ? where " + CHAT_ID + " = ? and " + CHAT_TYPE + " = ?",
                newChatType, chatId, chatType);
    }

    @Override
    public void updateChatTitle(String chatId, String title, int chatType) {
        exec("update " + TABLE_NAME + " set " + CHAT_TITLE + " = ? where " + CHAT_ID + " = ? and " + CHAT_TYPE + " = ?",
                title, chatId, chatType);
    }

    /** Renames the chat box of a group, whether a group chat or a meeting. */
    @Override
    public void updateGroupChatTitle(String groupId, String newTitle) {
        // Types 2 and 100 are both group boxes: a group chat and a meeting.
        exec("update " + TABLE_NAME + " set " + CHAT_TITLE + " = ? where " + CHAT_ID + " = ? and " + CHAT_TYPE
                + " in (2, 100)", newTitle, groupId);
    }

    @Override
    public void updateSingleChatTitle(String chatId, String newTitle) {
        // Type 1 is the single chat.
        updateChatTitle(chatId, newTitle, 1);
    }

    @Override
    public void updateNobother(boolean nobother, String chatId, int chatType) {
        exec("update " + TABLE_NAME + " set " + CHAT_NOBOTHER + " = ? where " + CHAT_ID + " = ? and " + CHAT_TYPE + " = ?",
                nobother ? 1 : 0, chatId, chatType);
    }

    @Override
    public void updateTopTimestamp(String chatId, String timestamp) {
        // Long.parseLong runs outside exec's try, so a null or non-numeric timestamp throws to the
        // caller. The update covers every chat type with this id.
        exec("update " + TABLE_NAME + " set " + CHAT_TOP_TIMESTAMP + " = ? where " + CHAT_ID + " = ?",
                Long.parseLong(timestamp), chatId);
    }

    @Override
    public void updateTopTimestamp(String chatId, int topTime) {
        // A value of 0 unpins, since isTop counts only values above 0.
        exec("update " + TABLE_NAME + " set " + CHAT_TOP_TIMESTAMP + " = ? where " + CHAT_ID + " = ?", topTime, chatId);
    }

    @Override
    public void delChatboxById(String chatId, int chatType) {
        exec("delete from " + TABLE_NAME + " where " + CHAT_ID + " = ? and " + CHAT_TYPE + " = ?", chatId, chatType);
    }

    @Override
    public void clearChatbox() {
        exec("delete from " + TABLE_NAME);
    }

    @Override
    public boolean isNobother(String chatId, int chatType) {
        // True only for a stored value of exactly 1. A missing row reads as 0 and gives false.
        return queryInt("select " + CHAT_NOBOTHER + " from " + TABLE_NAME + " where " + CHAT_ID + " = ? and " + CHAT_TYPE
                + " = ?", chatId, String.valueOf(chatType)) == 1;
    }

    @Override
    public boolean isTop(String chatId, int chatType) {
        return queryInt("select count(*) from " + TABLE_NAME + " where " + CHAT_ID + " = ? and " + CHAT_TYPE + " = ? and "
                + CHAT_TOP_TIMESTAMP + " > 0", chatId, String.valueOf(chatType)) > 0;
    }

    @Override
    public void updatechatContent(String chatId, String chatContent, int chatTime, int chatType) {
        exec("update " + TABLE_NAME + " set " + CHAT_CONTENT + " = ?, " + CHAT_TIMESTAMP + " = ? where " + CHAT_ID
                + " = ? and " + CHAT_TYPE + " = ?", chatContent, chatTime, chatId, chatType);
    }

    /** Replaces the last message shown in the chat box, and its message type. */
    public void updateContent(String content, String chatId, int chatType, int msgType) {
        exec("update " + TABLE_NAME + " set " + CHAT_CONTENT + " = ?, " + CHAT_MSG_TYPE + " = ? where " + CHAT_ID
                + " = ? and " + CHAT_TYPE + " = ?", content, msgType, chatId, chatType);
    }

    /** A chat box without a row comes back empty, never null. */
    @Override
    public ChatBox queryChatboxById(String chatId, int chatType) {
        java.util.ArrayList<ChatBox> list = new java.util.ArrayList<>();
        query(list, " where " + CHAT_ID + " = ? and " + CHAT_TYPE + " = ?", chatId, String.valueOf(chatType));
        return list.isEmpty() ? new ChatBox() : list.get(0);
    }

    @Override
    public ChatBox queryChatboxByType(int chatType) {
        java.util.ArrayList<ChatBox> list = new java.util.ArrayList<>();
        query(list, " where " + CHAT_TYPE + " = ?" + ORDER, String.valueOf(chatType));
        // Unlike queryChatboxById, this returns null when nothing matches. Otherwise it returns
        // the first row in ORDER.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public boolean exist(String userId, int chatType) {
        return queryInt("select count(*) from " + TABLE_NAME + " where " + CHAT_ID + " = ? and " + CHAT_TYPE + " = ?",
                userId, String.valueOf(chatType)) > 0;
    }

    @Override
    public boolean isGroupExist(String groupId) {
        return queryInt("select count(*) from " + TABLE_NAME + " where " + CHAT_ID + " = ? and " + CHAT_TYPE
                + " in (2, 100)", groupId) > 0;
    }

    @Override
    public void queryMeetingsByStatus(List<ChatBox> list, int meetingStatus) {
        query(list, " where " + CHAT_TYPE + " = 100 and " + MEETING_STATUS + " = ?" + ORDER, String.valueOf(meetingStatus));
    }

    @Override
    public int queryMeetingStatus(String chatID) {
        // A missing meeting row gives 0, which is the same as the default status.
        return queryInt("select " + MEETING_STATUS + " from " + TABLE_NAME + " where " + CHAT_ID + " = ? and " + CHAT_TYPE
                + " = 100", chatID);
    }
}
