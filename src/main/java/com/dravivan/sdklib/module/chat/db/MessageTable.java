package com.dravivan.sdklib.module.chat.db;

import android.text.TextUtils;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatCacheItem;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.im.entities.MessageSearchResult;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ChatMessageTable: every chat message, keyed by its message id. READ_STATUS 0 is unread, 1 read;
 * a message counts as unread only when another user sent it. A media message's content is its
 * file id. REVOKE_ID is the id by which the server revokes the message.
 */
public class MessageTable implements TableCreator {

    static final String TABLE_NAME = "ChatMessageTable";

    /** Messages read per page of a chat's history. */
    private static final int PAGE_SIZE = 20;

    /**
     * The order of this list sets the cursor indexes in read() and the 27 placeholders and
     * arguments in insert(). Adding or moving a column means changing all three together.
     */
    private static final String COLUMNS = "MSG_ID, REVOKE_ID, SENDER_ID, SENDER_NAME, CHAT_ID, CHAT_TYPE, MSG_TYPE,"
            + " CONTENT, TIMESTAMP, STATUS, READ_STATUS, RECEIPT_STATUS, AUDIO_READ_STATUS, DURATION, PHOTO_RADIO,"
            + " PIC_WIDTH, PIC_HEIGHT, REAL_FILE_ID, REAL_UPLOAD_FILE_ID, SEND_FILE_NAME, SEND_FILE_PATH, EXPRESSION_ID,"
            + " EXPRESSION_NAME, REPLY_MSG, BE_REPLIED_IID, BE_REPLIED_MSG_ID, BE_REPLIED_TIMESTAMP";

    /**
     * Binds the caller's own id to SENDER_ID, so self() goes after every argument of the clause
     * before it. The leading and trailing spaces let it follow "and" or "where" and precede "and"
     * or "order by" directly.
     */
    private static final String UNREAD = " READ_STATUS = 0 and SENDER_ID != ? ";

    private static final MessageTable instance = new MessageTable();

    static MessageTable getInstance() {
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run on every open and on every upgrade. A table that already
        // exists keeps its columns, so a column added here does not reach older tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (MSG_ID TEXT PRIMARY KEY, REVOKE_ID TEXT,"
                + " SENDER_ID INTEGER, SENDER_NAME TEXT, CHAT_ID TEXT, CHAT_TYPE INTEGER, MSG_TYPE INTEGER, CONTENT TEXT,"
                + " TIMESTAMP INTEGER, STATUS INTEGER, READ_STATUS INTEGER, RECEIPT_STATUS INTEGER,"
                + " AUDIO_READ_STATUS INTEGER, DURATION INTEGER, PHOTO_RADIO REAL, PIC_WIDTH INTEGER, PIC_HEIGHT INTEGER,"
                + " REAL_FILE_ID TEXT, REAL_UPLOAD_FILE_ID TEXT, SEND_FILE_NAME TEXT, SEND_FILE_PATH TEXT,"
                + " EXPRESSION_ID TEXT, EXPRESSION_NAME TEXT, REPLY_MSG INTEGER, BE_REPLIED_IID INTEGER,"
                + " BE_REPLIED_MSG_ID TEXT, BE_REPLIED_TIMESTAMP INTEGER)");
        // Matches the paging and unread queries, which filter by CHAT_ID and CHAT_TYPE and order
        // by TIMESTAMP.
        db.execSQL("CREATE INDEX IF NOT EXISTS ChatMessageIndex ON " + TABLE_NAME + " (CHAT_ID, CHAT_TYPE, TIMESTAMP)");
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Only creates the table and index if they are absent; existing rows and columns stay as
        // they are.
        createTable(db);
    }

    private static SQLiteDatabase db() {
        return DatabaseManager.getInstance().getDatabase();
    }

    /**
     * Failures are logged and swallowed, so callers never learn that a write did not happen.
     */
    private static void exec(String sql, Object... args) {
        try {
            db().execSQL(sql, args);
        } catch (Exception e) {
            YLog.e(e);
        }
    }

    /**
     * The own id as text, for the SENDER_ID argument of UNREAD.
     */
    private static String self() {
        return String.valueOf(YueyunClient.getSelfId());
    }

    /**
     * Indexes follow COLUMNS; reading a column at the wrong index silently puts its value in the
     * wrong field.
     */
    private static ImMessage read(Cursor c) {
        ImMessage msg = new ImMessage();
        msg.setMessageId(c.getString(0));
        String revokeId = c.getString(1);
        if (revokeId != null) {
            // The revoke id is kept as text: insert() turns the bytes into a String and this turns
            // them back, both with the platform default charset. A null column leaves the field at
            // its default.
            msg.setMsgIdFullBytes(revokeId.getBytes());
        }
        msg.setSenderId(c.getInt(2));
        msg.setSenderName(c.getString(3));
        msg.setChatId(c.getString(4));
        msg.setChatType(c.getInt(5));
        msg.setMsgType(c.getInt(6));
        msg.setMsgContent(c.getString(7));
        msg.setTimestamp(c.getLong(8));
        msg.setStatus(c.getInt(9));
        msg.setReadStatus(c.getInt(10));
        msg.setReceiptStatus(c.getInt(11));
        msg.setAudioReadStatus(c.getInt(12));
        msg.setDuration(c.getInt(13));
        msg.setPhotoRadio(c.getFloat(14));
        msg.setPicWidth(c.getInt(15));
        msg.setPicHeight(c.getInt(16));
        msg.setRealFileId(c.getString(17));
        msg.setRealUploadFileId(c.getString(18));
        msg.setSendFileName(c.getString(19));
        msg.setSendFilePath(c.getString(20));
        msg.setExpressionId(c.getString(21));
        msg.setExpressionName(c.getString(22));
        // insert() writes 1 or 0; any other stored value reads as false.
        msg.setReplyMsg(c.getInt(23) == 1);
        msg.setBeRepliedIid(c.getInt(24));
        msg.setBeRepliedMsgId(c.getString(25));
        msg.setBeRepliedTimestamp(c.getLong(26));
        return msg;
    }

    /**
     * Appends to the caller's list. "where" is raw SQL pasted after the table name, so it may also
     * start with an alias or an order clause. On an error, the rows read so far stay in the list.
     */
    private static void query(List<ImMessage> list, String where, String... args) {
        Cursor cursor = null;
        try {
            cursor = db().rawQuery("select " + COLUMNS + " from " + TABLE_NAME + " " + where, args);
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
     * Returns null both when no row matches and when the query fails. "where" must not already
     * carry a limit.
     */
    private static ImMessage queryOne(String where, String... args) {
        List<ImMessage> list = new ArrayList<>();
        query(list, where + " limit 1", args);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * A failed query returns 0, the same as an empty count.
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

    /** Reads a page newest first and hands it on oldest first, as a chat shows it. */
    private static void queryPage(List<ImMessage> list, String where, String... args) {
        List<ImMessage> page = new ArrayList<>();
        // The offset is the last bound argument, so callers pass it after the clause's own
        // arguments. Offset 0 gives the newest 20 messages; offset 20 gives the 20 before those.
        query(page, where + " order by TIMESTAMP desc limit " + PAGE_SIZE + " offset ?", args);
        Collections.reverse(page);
        list.addAll(page);
    }

    /**
     * "insert or replace" on the MSG_ID key swaps the whole row. Status, receipt or timestamp
     * updates made earlier are replaced by whatever msg holds now.
     */
    public void insert(ImMessage msg) {
        byte[] revokeId = msg.getMsgIdFullBytes();
        exec("insert or replace into " + TABLE_NAME + " (" + COLUMNS + ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                msg.getMessageId(), revokeId == null ? null : new String(revokeId), msg.getSenderId(),
                msg.getSenderName(), msg.getChatId(), msg.getChatType(), msg.getMsgType(), msg.getMsgContent(),
                msg.getTimestamp(), msg.getStatus(), msg.getReadStatus(), msg.getReceiptStatus(),
                msg.getAudioReadStatus(), msg.getDuration(), msg.getPhotoRadio(), msg.getPicWidth(), msg.getPicHeight(),
                msg.getRealFileId(), msg.getRealUploadFileId(), msg.getSendFileName(), msg.getSendFilePath(),
                msg.getExpressionId(), msg.getExpressionName(), msg.isReplyMsg() ? 1 : 0, msg.getBeRepliedIid(),
                msg.getBeRepliedMsgId(), msg.getBeRepliedTimestamp());
    }

    /**
     * Same as queryMessageById.
     */
    public ImMessage loadMessage(String messageId) {
        return queryMessageById(messageId);
    }

    public ImMessage queryMessageById(String messageId) {
        return queryOne("where MSG_ID = ?", messageId);
    }

    /**
     * Matches the text form that insert() stores for the revoke bytes.
     */
    public ImMessage queryRevokeMessageById(String revokeId) {
        return queryOne("where REVOKE_ID = ?", revokeId);
    }

    /**
     * The replied-to message is found by sender and send time, not by id. If two rows share both,
     * an arbitrary one is returned.
     */
    public ImMessage queryBeRepliedMessage(int beRepliedIid, long beRepliedTimestamp) {
        return queryOne("where SENDER_ID = ? and TIMESTAMP = ?", String.valueOf(beRepliedIid),
                String.valueOf(beRepliedTimestamp));
    }

    public void updateStatus(String messageId, int status) {
        exec("update " + TABLE_NAME + " set STATUS = ? where MSG_ID = ?", status, messageId);
    }

    public void updateReceiptStatus(String messageId, int receiptStatus) {
        exec("update " + TABLE_NAME + " set RECEIPT_STATUS = ? where MSG_ID = ?", receiptStatus, messageId);
    }

    public void updateReceiptAndTime(String messageId, int receiptStatus, long timestamp) {
        exec("update " + TABLE_NAME + " set RECEIPT_STATUS = ?, TIMESTAMP = ? where MSG_ID = ?", receiptStatus,
                timestamp, messageId);
    }

    public void updateStatusAndReceipt(String messageId, int status, int receiptStatus) {
        exec("update " + TABLE_NAME + " set STATUS = ?, RECEIPT_STATUS = ? where MSG_ID = ?", status, receiptStatus,
                messageId);
    }

    public void updateTimestamp(String messageId, long timestamp) {
        exec("update " + TABLE_NAME + " set TIMESTAMP = ? where MSG_ID = ?", timestamp, messageId);
    }

    /**
     * CONTENT holds a media message's file id. Every message with that content is updated, however
     * many there are.
     */
    public void updateStatusByFileId(String fileId, int status) {
        exec("update " + TABLE_NAME + " set STATUS = ? where CONTENT = ?", status, fileId);
    }

    /**
     * Matches on CONTENT, like updateStatusByFileId.
     */
    public void updateRealUploadFileId(String fileId, String realUploadFileId) {
        exec("update " + TABLE_NAME + " set REAL_UPLOAD_FILE_ID = ? where CONTENT = ?", realUploadFileId, fileId);
    }

    public void updateContent(String messageId, String content) {
        exec("update " + TABLE_NAME + " set CONTENT = ? where MSG_ID = ?", content, messageId);
    }

    public void updateMsgType(String messageId, int msgType) {
        exec("update " + TABLE_NAME + " set MSG_TYPE = ? where MSG_ID = ?", msgType, messageId);
    }

    public void updateAudioPlayStatus(String messageId, int playStatus) {
        exec("update " + TABLE_NAME + " set AUDIO_READ_STATUS = ? where MSG_ID = ?", playStatus, messageId);
    }

    /**
     * Returns 0 when no such message exists.
     */
    public int queryAudioPlayStatus(String messageId) {
        return queryInt("select AUDIO_READ_STATUS from " + TABLE_NAME + " where MSG_ID = ?", messageId);
    }

    public void updateBeRepliedMsgId(String messageId, String repliedMsgId) {
        exec("update " + TABLE_NAME + " set BE_REPLIED_MSG_ID = ? where MSG_ID = ?", repliedMsgId, messageId);
    }

    public void setReadByChatId(String chatId, int chatType) {
        exec("update " + TABLE_NAME + " set READ_STATUS = 1 where CHAT_ID = ? and CHAT_TYPE = ?", chatId, chatType);
    }

    /** Marks every message of the chat read, whatever its chat type. */
    public void setReadByChatId(String chatId) {
        exec("update " + TABLE_NAME + " set READ_STATUS = 1 where CHAT_ID = ?", chatId);
    }

    public void deleteByMessageId(String messageId) {
        exec("delete from " + TABLE_NAME + " where MSG_ID = ?", messageId);
    }

    public void deleteByRevokeId(String revokeId) {
        exec("delete from " + TABLE_NAME + " where REVOKE_ID = ?", revokeId);
    }

    public void deleteByChatId(String chatId, int chatType) {
        exec("delete from " + TABLE_NAME + " where CHAT_ID = ? and CHAT_TYPE = ?", chatId, chatType);
    }

    /** Removes the media messages (audio, picture, video, file) of the chat. */
    public void deleteContentFileId(int chatId) {
        // The int id is bound as text to match the TEXT CHAT_ID column. Any chat type is affected.
        // "between" includes both ends, so types 1, 2, 3 and 4.
        exec("delete from " + TABLE_NAME + " where CHAT_ID = ? and MSG_TYPE between 1 and 4", String.valueOf(chatId));
    }

    public void deleteAll() {
        exec("delete from " + TABLE_NAME);
    }

    /**
     * Arguments: chat id, chat type, then self() for UNREAD.
     */
    public int queryUnreadCountByChatId(String chatId, int chatType) {
        return queryInt("select count(*) from " + TABLE_NAME + " where CHAT_ID = ? and CHAT_TYPE = ? and" + UNREAD,
                chatId, String.valueOf(chatType), self());
    }

    public int queryUnreadCountByChatType(int chatType) {
        return queryInt("select count(*) from " + TABLE_NAME + " where CHAT_TYPE = ? and" + UNREAD,
                String.valueOf(chatType), self());
    }

    public int queryTotalUnreadCount() {
        return queryInt("select count(*) from " + TABLE_NAME + " where" + UNREAD, self());
    }

    public ImMessage queryLastUnreadInSingleChat(String chatId, int chatType) {
        // UNREAD ends with a space, so "order by" can follow it directly.
        return queryOne("where CHAT_ID = ? and CHAT_TYPE = ? and" + UNREAD + "order by TIMESTAMP desc", chatId,
                String.valueOf(chatType), self());
    }

    /** The last unread message of each member in the group, newest first, at most count. */
    public List<ImMessage> queryEveryoneLastUnread(String groupId, int count) {
        List<ImMessage> list = new ArrayList<>();
        // M aliases the outer row. For each sender, the subquery finds the newest unread timestamp
        // in the group. Two unread messages from one sender with the same newest timestamp are
        // both returned. The bound arguments are groupId, self() and count, in that order.
        query(list, "M where CHAT_ID = ? and CHAT_TYPE = 2 and" + UNREAD + "and TIMESTAMP = (select max(TIMESTAMP) from "
                + TABLE_NAME + " where CHAT_ID = M.CHAT_ID and CHAT_TYPE = 2 and SENDER_ID = M.SENDER_ID and READ_STATUS = 0)"
                + " order by TIMESTAMP desc limit ?", groupId, self(), String.valueOf(count));
        return list;
    }

    /** The last count messages of the chat, oldest first. */
    public void queryExportMessages(String chatId, List<ImMessage> msgList, int count) {
        List<ImMessage> list = new ArrayList<>();
        // Ignores the chat type. Takes the newest count messages, then reverses them into time
        // order.
        query(list, "where CHAT_ID = ? order by TIMESTAMP desc limit ?", chatId, String.valueOf(count));
        Collections.reverse(list);
        msgList.addAll(list);
    }

    /** One page of the chat's history before the offset messages already shown. */
    public void queryByChatId(String chatId, List<ImMessage> messages, int offset, int chatType) {
        queryPage(messages, "where CHAT_ID = ? and CHAT_TYPE = ?", chatId, String.valueOf(chatType),
                String.valueOf(offset));
    }

    /**
     * One page of the chat's messages that match a search: of the message type, or, for type -1,
     * text containing the condition.
     */
    public void queryByChatIdAndSender(String chatId, List<ImMessage> messages, int offset, String condition,
                                       int msgType, int chatType) {
        // -1 searches text messages only (MSG_TYPE 0). % and _ in the condition act as LIKE
        // wildcards, and SQLite's LIKE ignores case only for ASCII letters.
        if (msgType == -1) {
            queryPage(messages, "where CHAT_ID = ? and CHAT_TYPE = ? and MSG_TYPE = 0 and CONTENT like ?", chatId,
                    String.valueOf(chatType), "%" + condition + "%", String.valueOf(offset));
        } else {
            queryPage(messages, "where CHAT_ID = ? and CHAT_TYPE = ? and MSG_TYPE = ?", chatId, String.valueOf(chatType),
                    String.valueOf(msgType), String.valueOf(offset));
        }
    }

    /** The pictures of the chat in time order: their local paths (or file ids) and real file ids. */
    public void queryPictures(String chatId, List<String> paths, List<String> realFileIds, int chatType) {
        List<ImMessage> list = new ArrayList<>();
        query(list, "where CHAT_ID = ? and CHAT_TYPE = ? and MSG_TYPE = 2 order by TIMESTAMP", chatId,
                String.valueOf(chatType));
        for (ImMessage msg : list) {
            // Falls back to the content (the file id) when there is no local path. This keeps
            // paths and realFileIds the same length and aligned by index.
            paths.add(TextUtils.isEmpty(msg.getSendFilePath()) ? msg.getMsgContent() : msg.getSendFilePath());
            realFileIds.add(msg.getRealFileId());
        }
    }

    /**
     * The chats holding matching messages and how many each holds: messages of the message type,
     * or, for type -1, text messages containing the condition.
     */
    public void queryByCondition(String condition, List<MessageSearchResult> searchResults, int msgType) {
        // Covers all chats. Chats are ordered by their most recent matching message.
        String sql = "select CHAT_ID, CHAT_TYPE, count(*) from " + TABLE_NAME;
        String[] args;
        if (msgType == -1) {
            sql += " where MSG_TYPE = 0 and CONTENT like ?";
            args = new String[]{"%" + condition + "%"};
        } else {
            sql += " where MSG_TYPE = ?";
            args = new String[]{String.valueOf(msgType)};
        }
        Cursor cursor = null;
        try {
            cursor = db().rawQuery(sql + " group by CHAT_ID, CHAT_TYPE order by max(TIMESTAMP) desc", args);
            while (cursor != null && cursor.moveToNext()) {
                MessageSearchResult result = new MessageSearchResult();
                result.chatId = cursor.getString(0);
                result.chatType = cursor.getInt(1);
                result.resultCount = cursor.getInt(2);
                searchResults.add(result);
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** The ids of the chats that hold messages. */
    public void queryChatIds(ArrayList<Integer> chatIds) {
        Cursor cursor = null;
        try {
            cursor = db().rawQuery("select distinct CHAT_ID from " + TABLE_NAME, null);
            while (cursor != null && cursor.moveToNext()) {
                chatIds.add(cursor.getInt(0));
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** For each chat id, one cache item with the chat's messages in time order. */
    public void queryCaches(List<ChatCacheItem> caches, ArrayList<Integer> chatIds) {
        // Runs one query per chat id, binding each id as text.
        for (Integer chatId : chatIds) {
            ChatCacheItem item = new ChatCacheItem();
            item.setChatId(chatId);
            query(item.getMessages(), "where CHAT_ID = ? order by TIMESTAMP", String.valueOf(chatId));
            caches.add(item);
        }
    }
}
