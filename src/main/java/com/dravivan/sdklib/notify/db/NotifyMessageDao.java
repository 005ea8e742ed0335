/*
 * Stores notification rows in NotifyMessageTable through one shared instance. createTable and
 * upgradeTable work on a database handed in by the caller. The remaining methods fetch the
 * database from DatabaseManager on every call. loadMessages reads columns by position, so it
 * depends on the column order that createTable and upgradeTable produce. Errors are caught inside
 * each method: a failed insert, load or update is only printed, and countUnread returns 0.
 */
package com.dravivan.sdklib.notify.db;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.notify.db.api.NotifyDao;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.NotifyMessageEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

public class NotifyMessageDao implements NotifyDao {

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static NotifyMessageDao instance;

    private NotifyMessageDao(){}

    /**
     * The outer check skips locking once the instance exists. The inner check, made under the
     * class lock, stops two threads that both saw null from creating two instances.
     */
    public static NotifyMessageDao getInstance(){
        if(instance == null){
            synchronized (NotifyMessageDao.class){
                if(instance == null){
                    instance = new NotifyMessageDao();
                }
            }
        }

        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // Only %s placeholders appear here, so the locale does not change the SQL. The column
        // order declared here is what the positional reads in loadMessages depend on.
        String sql = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (%s INTEGER , %s INTEGER ,%s INTEGER,%s TEXT,%s INTEGER,%s TEXT)",
                "NotifyMessageTable",
                "USER_ID",
                "NOTIFY_TYPE",
                "NOTIFY_CONTENT",
                "NOTIFY_TIME",
                "NOTIFY_STATE",
                "ARTICAL_ID");
        YLog.d(sql);
        db.execSQL(sql);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Creating the table first lets an upgrade also work on a database that lacks the table,
        // since IF NOT EXISTS makes it a no-op otherwise. The hasColumn check lets the upgrade run
        // repeatedly without the ALTER failing on a duplicate column. ADD appends the column at
        // the end, so it lands at position 5, as it does in createTable.
        createTable(db);
        // add the article id column to tables created before it existed
        if(!DatabaseManager.hasColumn(db,
                "NotifyMessageTable",
                "ARTICAL_ID")){
            String sql = String.format(Locale.getDefault(),
                    "ALTER TABLE %s ADD %s TEXT",
                    "NotifyMessageTable",
                    "ARTICAL_ID");
            db.execSQL(sql);
        }
    }

    @Override
    public void insertMessage(NotifyMessageEntity notifyMessageEntity) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "insert into %s (%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?)",
                "NotifyMessageTable",
                "USER_ID",
                "NOTIFY_TYPE",
                "NOTIFY_CONTENT",
                "NOTIFY_TIME",
                "NOTIFY_STATE",
                "ARTICAL_ID");
        try {
            // The bound values must stay in the same order as the column list in the statement
            // above.
            db.execSQL(sql, new Object[]{
                    notifyMessageEntity.getUserID(),
                    notifyMessageEntity.getNotifyType(),
                    notifyMessageEntity.getNotifyContent(),
                    notifyMessageEntity.getTimestamp(),
                    notifyMessageEntity.getNotifyState(),
                    notifyMessageEntity.getArticalID()
            });
        } catch (SQLException e){
            e.printStackTrace();
        }
    }

    @Override
    public void loadMessages(List<INotifyEntry> list) {
        // Newest rows come first because of the descending sort on NOTIFY_TIME.
        String sql = String.format(Locale.getDefault(), "select * from %s order by %s desc",
                "NotifyMessageTable",
                "NOTIFY_TIME");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            // For an empty table moveToFirst returns false, and the caller's list is left
            // untouched. Rows are appended to whatever the list already holds.
            if(cursor != null && cursor.moveToFirst()){
                do{
                    NotifyMessageEntity entry = new NotifyMessageEntity();
                    // Indexes 0 to 5 follow the declared column order: USER_ID, NOTIFY_TYPE,
                    // NOTIFY_CONTENT, NOTIFY_TIME, NOTIFY_STATE, ARTICAL_ID.
                    entry.setUserID(cursor.getInt(0));
                    entry.setNotifyType(cursor.getInt(1));
                    entry.setNotifyContent("" + cursor.getInt(2));
                    entry.setTimestamp(cursor.getString(3));
                    entry.setNotifyState(cursor.getInt(4));
                    entry.setArticalID(cursor.getString(5));
                    list.add(entry);
                } while (cursor.moveToNext());
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
    }

    @Override
    public int countUnread() {
        int count = 0;
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // Locale.ROOT keeps %d as ASCII digits; a default locale with other digit shapes would
        // produce SQL that SQLite cannot parse. The query counts only rows whose state is 1.
        String sql = String.format(Locale.ROOT, "select count(*) from %s where %s=%d",
                "NotifyMessageTable",
                "NOTIFY_STATE",
                1);
        YLog.d(sql);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            // A count(*) query yields one row even on an empty table, so an empty table gives 0.
            if(cursor != null && cursor.moveToFirst()){
                count = cursor.getInt(0);
            }
        } catch (Exception e){
            YLog.e(e);
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return count;
    }

    @Override
    public void markAllRead() {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // The statement has no WHERE clause, so every row's state becomes 2. After this call,
        // countUnread returns 0 until a row with state 1 is inserted.
        String sql = String.format(Locale.ROOT, "update %s set %s = %d ",
                "NotifyMessageTable",
                "NOTIFY_STATE",
                Integer.valueOf(2));
        YLog.d(sql);
        try {
            db.execSQL(sql);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
