/*
 * Stores notification records in a SQLite table named NotifyMessageTable through the WCDB API,
 * reached via a singleton. updateTable runs createTable first and then adds ARTICAL_ID if an older
 * table lacks it, so fresh and existing databases end with the same six columns. Inserts bind
 * values as parameters, and reads map columns by their position in creation order. A NOTIFY_STATE
 * of 1 counts as unread, and setNotifyMessageRead moves every row to 2.
 */
package com.dravivan.sdklib.module.impartcircle.local;

import com.dravivan.sdklib.component.database.DatabaseManager;
import com.dravivan.sdklib.module.impartcircle.local.Interface.INotifyMessageTable;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.NotifyMessageEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

public class NotifyMessageTable implements INotifyMessageTable {

    private static NotifyMessageTable instance;

    private NotifyMessageTable() {

    }

    public static NotifyMessageTable getInstance() {
        if (instance == null) {
            synchronized (NotifyMessageTable.class) {
                if (instance == null) {
                    instance = new NotifyMessageTable();
                }
            }
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {

        // This column order fixes the positions 0 to 5 that queryNotifysAll reads through select
        // *. NOTIFY_CONTENT is INTEGER, while NOTIFY_TIME and ARTICAL_ID are TEXT.
        String sql = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s " +
                "(%s INTEGER , %s INTEGER" +
                " ,%s INTEGER,%s TEXT,%s INTEGER,%s TEXT)", "NotifyMessageTable", "USER_ID", "NOTIFY_TYPE"
                , "NOTIFY_CONTENT", "NOTIFY_TIME", "NOTIFY_STATE", "ARTICAL_ID");

        YLog.d(sql);

        db.execSQL(sql);

    }

    @Override
    public void updateTable(SQLiteDatabase db) {
        // Creating the table first means the column check always runs against an existing table. A
        // freshly created table already has ARTICAL_ID, so the ALTER is skipped. A column added by
        // ALTER goes last, which keeps it at position 5.
        createTable(db);
        if (!DatabaseManager.fieldExist(db, "NotifyMessageTable", "ARTICAL_ID")) {

            String sql = String.format(Locale.getDefault(), "ALTER TABLE %s ADD %s TEXT", "NotifyMessageTable"
                    , "ARTICAL_ID");

            db.execSQL(sql);
        }
    }

    @Override
    public void insertOne(NotifyMessageEntity entry) {

        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

        String sql = String.format(Locale.getDefault(), "insert into %s (%s,%s,%s,%s,%s,%s) "
                + "values (?,?,?,?,?,?)", "NotifyMessageTable", "USER_ID", "NOTIFY_TYPE"
                , "NOTIFY_CONTENT", "NOTIFY_TIME", "NOTIFY_STATE", "ARTICAL_ID");
        try {

            // Values are bound in the same order as the column list. A SQLException is printed and
            // swallowed, so the caller gets no signal when the row is not written.
            db.execSQL(sql, new Object[]{entry.getUserID(), entry.getNotifyType(),
                    entry.getNotifyContent(), entry.getTimestamp(), entry.getNotifyState(), entry.getArticalID()});

        } catch (SQLException e) {

            e.printStackTrace();

        }

    }

    @Override
    public void queryNotifysAll(List<INotifyEntry> list) {
        // Newest first by NOTIFY_TIME. That column has TEXT affinity, so the order follows text
        // comparison of the stored values.
        String sql = String.format(Locale.getDefault(), "select * from %s order by %s desc", "NotifyMessageTable", "NOTIFY_TIME");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {

            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Rows are appended to the caller's list without clearing it. An exception
                    // mid-read leaves the rows already added in place.
                    NotifyMessageEntity entry = new NotifyMessageEntity();
                    entry.setUserID(cursor.getInt(0));
                    entry.setNotifyType(cursor.getInt(1));
                    // NOTIFY_CONTENT is read as an int and turned into a string; for example, a
                    // stored 12 becomes "12".
                    entry.setNotifyContent(cursor.getInt(2) + "");
                    entry.setTimestamp(cursor.getString(3));
                    entry.setNotifyState(cursor.getInt(4));
                    entry.setArticalID(cursor.getString(5));
                    list.add(entry);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    @Override
    public int queryUnReadCount() {
        int count = 0;
        // select count(*) from NotifyMessageTable where NOTIFY_STATE=1
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // Locale.ROOT keeps the %d value as ASCII digits in the SQL text. The count stays 0 if the
        // query throws.
        String sql = String.format(Locale.ROOT, "select count(*) from %s where %s=%d", "NotifyMessageTable",
                "NOTIFY_STATE", 1);
        YLog.d(sql);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return count;
    }

    @Override
    public void setNotifyMessageRead() {

        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // The update has no WHERE clause, so every row, including those already at 2, is set to 2.
        // Afterwards queryUnReadCount returns 0.
        String sql = String.format(Locale.ROOT, "update %s set %s = %d ", "NotifyMessageTable"
                , "NOTIFY_STATE", 2);
        YLog.d(sql);

        try {
            db.execSQL(sql);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }
}
