/*
 * Keeps left messages in a local table keyed by message id, with paged reads newest first, an
 * unread count and an update of status and reply. A lazily created single instance builds the
 * table, and the read and write methods all go through the database from DatabaseManager.
 */
package com.dravivan.sdklib.db2;

import android.text.TextUtils;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.enterprise.db.schema.LeaveMessageTableSchema;
import com.dravivan.sdklib.yueyunsdk.entold.entities.LeaveMessage;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

public class LeaveMessageDao implements LeaveMessageTableSchema {

    private static LeaveMessageDao instance;

    private LeaveMessageDao() {
    }

    public static synchronized LeaveMessageDao getInstance() {
        if (instance == null) {
            instance = new LeaveMessageDao();
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        String SQL = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (%s TEXT PRIMARY KEY, %s TEXT, %s text,%s TEXT,%s int,%s TEXT)",
                "LeaveMessageTable",
                "MESSAGE_ID",
                "SENDER_NAME",
                "TIMESTAMP",
                "MESSAGE_CONTENT",
                "MESSAGE_STATUS",
                "REPLY_CONTENT"
        );
        YLog.d(getClass().getName(), SQL);

        db.execSQL(SQL);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        createTable(db);
    }



    @Override
    public boolean queryPage(List<? super LeaveMessage> leaveMessageArrayList, int startIndex) {
        boolean hasMore = false;
        int loadedCount = 0;
        // Locale.US keeps %d in ASCII digits. A default locale with other digits would put text
        // into LIMIT that SQLite cannot read as a number.
        String SQL = String.format(Locale.US, "select * from %s order by %s desc LIMIT %d, 10",
                "LeaveMessageTable",
                "TIMESTAMP",
                startIndex);
        Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(SQL, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    LeaveMessage leaveMessage = new LeaveMessage();
                    leaveMessage.setMessageId(cursor.getString(0));
                    leaveMessage.setSenderName(cursor.getString(1));
                    leaveMessage.setTimestamp(cursor.getString(2));
                    leaveMessage.setMessageContent(cursor.getString(3));
                    leaveMessage.setMessageStatus(cursor.getInt(4));
                    leaveMessage.setReplyContent(cursor.getString(5));
                    leaveMessageArrayList.add(leaveMessage);
                    loadedCount++;
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // a full page of 10 means more messages may follow
        if (loadedCount == 10) {
            // When the total is an exact multiple of 10, the last full page still reports true,
            // and the next call then returns no rows and false.
            hasMore = true;
        }

        return hasMore;
    }


    @Override
    public int getUnreadCount() {
        int retValue = 0;

        String SQL = String.format(Locale.US, "select count(*) from %s where %s = %d",
                "LeaveMessageTable",
                "MESSAGE_STATUS",
                0);

        Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(SQL, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                retValue = cursor.getInt(0);
            }

            cursor.close();
        }


        return retValue;
    }


    @Override
    public void updateStatus(final int status, final String replyContent, String messageId) {
        String SQL = String.format(Locale.getDefault(), "update %s set %s=?, %s = ? where %s = ?",
                "LeaveMessageTable",
                "MESSAGE_STATUS",
                "REPLY_CONTENT",
                "MESSAGE_ID"
        );
        // status is bound as text, and the integer affinity of the int-declared column stores it
        // back as a number, so the = 0 test in getUnreadCount still matches.
        DatabaseManager.getInstance().getDatabase().execSQL(SQL, new String[]{
                String.valueOf(status),
                TextUtils.isEmpty(replyContent) ? "" : replyContent,
                messageId
        });
    }
}
