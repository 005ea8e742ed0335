/*
 * Stores per-member read receipts for group messages in a table keyed by message id and user id.
 * insertGroupReceipts writes one row per member in a single transaction, queryUnreadMembers reads
 * back the user ids still at status -1, and deleteReceipts drops a member's rows for one group.
 * User ids arrive as strings, are stored as integers and are returned as decimal strings.
 */
package com.dravivan.sdklib.module.chat.db;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * MessageReceiptTable: one row per group message and member; status -1 while the member has not
 * read the message.
 */
public class ReceiptTable implements TableCreator {

    private static final String TABLE_NAME = "MessageReceiptTable";

    private static final ReceiptTable instance = new ReceiptTable();

    /**
     * Package-private, so only classes in this db package can reach the shared instance.
     */
    static ReceiptTable getInstance() {
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (MSG_ID TEXT, USER_ID INTEGER, GROUP_ID INTEGER,"
                + " STATUS INTEGER, TIMESTAMP INTEGER, PRIMARY KEY (MSG_ID, USER_ID))");
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Upgrading only runs the IF NOT EXISTS create, so an existing table keeps its columns
        // unchanged.
        createTable(db);
    }

    public void insertGroupReceipts(final String msgId, final List<String> members, final int groupId,
                                    final int status, final long timestamp) {
        if (members == null || members.isEmpty()) {
            return;
        }
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) {
                // Because (MSG_ID, USER_ID) is the primary key, insert or replace overwrites an
                // earlier row for the same member, and a member listed twice ends up as one row;
                // Integer.parseInt throws NumberFormatException for an id that is not a decimal
                // int.
                for (String member : members) {
                    db.execSQL("insert or replace into " + TABLE_NAME + " (MSG_ID, USER_ID, GROUP_ID, STATUS, TIMESTAMP)"
                            + " values (?,?,?,?,?)", new Object[]{msgId, Integer.parseInt(member), groupId, status, timestamp});
                }
            }
        });
    }

    /** The members that have not read the message yet. */
    public List<String> queryUnreadMembers(String msgId) {
        List<String> members = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getInstance().getDatabase().rawQuery("select USER_ID from " + TABLE_NAME
                    + " where MSG_ID = ? and STATUS = -1", new String[]{msgId});
            while (cursor != null && cursor.moveToNext()) {
                // USER_ID was parsed to int on insert, so a member saved as "007" comes back as
                // "7".
                members.add(String.valueOf(cursor.getInt(0)));
            }
        } catch (Exception e) {
            // On failure the ids read so far are returned rather than an exception.
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return members;
    }

    /** Removes the receipts of a member who left the group. */
    public void deleteReceipts(int userId, int groupId) {
        try {
            DatabaseManager.getInstance().getDatabase().execSQL("delete from " + TABLE_NAME
                    + " where USER_ID = ? and GROUP_ID = ?", new Object[]{userId, groupId});
        } catch (Exception e) {
            YLog.e(e);
        }
    }
}
