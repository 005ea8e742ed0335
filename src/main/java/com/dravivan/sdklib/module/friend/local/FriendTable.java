/*
 * Keeps a local SQLite table of friend ids with optional remarks, reached through one lazily
 * created instance. Writes go through insertOne, deleteOne, updateRemark and deleteAll, each
 * taking the database from DatabaseManager. insertOne and deleteOne check isExist first, so
 * repeated ids do nothing. insertAll and partSync group many of these writes inside a transaction.
 * Reads left-join UserBasicInfoTable to fill UserEntity objects, so the name, phone, pinyin and
 * head fields come from that table and not from this one.
 */
package com.dravivan.sdklib.module.friend.local;

import com.dravivan.sdklib.component.database.DatabaseManager;
import com.dravivan.sdklib.module.friend.local.Interface.IFriendTable;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FriendTable implements IFriendTable {
    /**
     * Created on the first getInstance call; getInstance is synchronized so concurrent first calls
     * share one object.
     */
    private static FriendTable instance;

    private FriendTable() {
    }

    public static synchronized FriendTable getInstance() {
        if (null == instance) {
            instance = new FriendTable();
        }
        return instance;

    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // FRIEND_IID is the INTEGER PRIMARY KEY, so a second row with the same id would fail; the
        // inserts avoid this by calling isExist first.
        String sql = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY,%s TEXT)",
                "FriendTable"
                , "FRIEND_IID", "FRIEND_REMARK");
        YLog.d(sql);
        db.execSQL(sql);
    }

    @Override
    public void updateTable(SQLiteDatabase db) {

        // Creates the table if it is missing, then adds FRIEND_REMARK only when an existing table
        // lacks it, so running this twice changes nothing.
        createTable(db);

        if (!DatabaseManager.fieldExist(db, "FriendTable", "FRIEND_REMARK")) {
            String sql = String.format(Locale.getDefault(), "alter table %s add %s TEXT", "FriendTable", "FRIEND_REMARK");
            db.execSQL(sql);
        }
    }

    /**
     * 添加多个
     */
    @Override
    public void insertAll(final List<UserEntity> userEntities) {

        // The runner's db argument is unused: insertOne fetches the database itself from
        // DatabaseManager for each entity.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {

            @Override
            public void run(SQLiteDatabase db) {

                for (UserEntity entity : userEntities) {

                    insertOne(entity);
                }
            }
        });
    }

    public void insertOne(UserEntity entity) {

        // A duplicate id returns early instead of hitting the primary key, so insertAll with [7,
        // 7] stores one row and keeps the first remark.
        if (isExist(entity.getUserId())) {
            return;
        }

        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

        String sql = String.format(Locale.getDefault(), "insert into %s (%s,%s) values (?,?)", "FriendTable", "FRIEND_IID",
                "FRIEND_REMARK");

        // The bind order must follow the column list in the SQL: id first, then remark.
        Object object[] = new Object[2];
        object[0] = entity.getUserId();
        object[1] = entity.getRemarkName();
        YLog.d(sql);
        try {
            db.execSQL(sql, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void insertOne(int userId) {
        if (isExist(userId)) {
            return;
        }

        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

        // Only the id column is written, so FRIEND_REMARK stays NULL until updateRemark sets it.
        String sql = String.format(Locale.getDefault(), "insert into %s (%s) values (%s)", "FriendTable", "FRIEND_IID", userId);

        YLog.d(sql);
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 主要是同步用
     *
     * @param insert 需要添加的id
     * @param delete 需要删除的id
     */
    @Override
    public void partSync(List<Integer> insert, List<Integer> delete) {

        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
            // Inserts run before deletes, so an id in both lists ends up absent; for insert [5]
            // and delete [5], row 5 is added and then removed.
            db.beginTransaction();

            for (int i = 0; i < insert.size(); i++) {
                insertOne(insert.get(i));
            }

            for (int i = 0; i < delete.size(); i++) {
                deleteOne(delete.get(i));
            }

            // Reached only if no exception escapes the loops; otherwise endTransaction in the
            // finally block ends the transaction without marking it successful.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 删除所有朋友
     */
    @Override
    public int deleteAll() {
        // Clears every row; the return value is always 0 whatever the number of rows removed.
        String sql = String.format(Locale.getDefault(), "%s %s", "delete from", "FriendTable");
        SQLiteDatabase db = null;
        YLog.d(sql);
        db = DatabaseManager.getInstance().getDatabase();
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 更新朋友的备注
     *
     * @param friendId 朋友id
     * @param remark   需要更新的备注
     */
    @Override
    public synchronized void updateRemark(int friendId, String remark) {

        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

        // Locale.US keeps the %d id in ASCII digits, while the remark is bound as a parameter
        // rather than formatted into the text.
        String sql = String.format(Locale.US, "update %s set %s = ? where %s = %d",
                "FriendTable", "FRIEND_REMARK", "FRIEND_IID", friendId);

        YLog.d(sql);
        try {
            db.execSQL(sql, new Object[]{remark});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 查询所有的朋友
     */
    @Override
    public List<UserEntity> queryAll() {

        List<UserEntity> userEntities = new ArrayList<>();

        // A left outer join keeps friends that have no UserBasicInfoTable row; their joined fields
        // read as null. SQLite sorts those null PINYIN values first in ascending order.
        String sql = String.format(Locale.getDefault(), "select * from %s A left outer join %s B on A.%s = B.%s " +
                        "order by B.%s asc",
                "FriendTable", "UserBasicInfoTable", "FRIEND_IID", "IID", "PINYIN");
        YLog.d(sql);

        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);

            if (null != cursor && cursor.moveToFirst()) {

                do {

                    UserEntity userEntity = new UserEntity();

                    // Indexes 0 and 1 are this table's two columns, and 3 to 7 are
                    // UserBasicInfoTable's columns in its own order under select *, so changing
                    // either table's column order shifts these reads.
                    userEntity.setUserId(cursor.getInt(0));
                    userEntity.setRemarkName(cursor.getString(1));
                    userEntity.setUserName(cursor.getString(3));
                    userEntity.setHeadFlag(cursor.getInt(5));
                    userEntity.setCellPhone(cursor.getString(4));
                    userEntity.setPinyin(cursor.getString(6));
                    userEntity.setHeadFileId(cursor.getString(7));

                    userEntities.add(userEntity);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Errors are logged and the rows read so far are still returned, so a failed query
            // yields a partial or empty list, never null.
            YLog.e(e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return userEntities;
    }

    /**
     * 删除一个朋友
     */
    @Override
    public void deleteOne(int userId) {

        // A missing id is a no-op, so deleting an id twice runs the delete statement only once.
        if (!isExist(userId)) {
            return;
        }

        String sql = String.format(Locale.US, "delete from %s where %s = %d", "FriendTable", "FRIEND_IID", userId);
        YLog.d(sql);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断这个朋友是否存在
     */
    @Override
    public boolean isExist(int userId) {

        String sql = String.format(Locale.US, "select count(*) from %s where %s = %d", "FriendTable", "FRIEND_IID", userId);
        YLog.d(sql);
        boolean isExist = false;
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);

            if (null != cursor && cursor.moveToFirst()) {
                // Any count above zero means present; if the query throws, the method returns
                // false.
                if (cursor.getInt(0) > 0) {
                    isExist = true;
                }
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return isExist;

    }

    /**
     * 查询一个朋友的信息
     */
    @Override
    public UserEntity queryOne(int userId) {

        String sql = String.format(Locale.US,
                "select * from %s A " +
                        "left outer join %s B on A.%s = B.%s where A.%s = %d", "FriendTable", "UserBasicInfoTable",
                "FRIEND_IID", "IID", "FRIEND_IID", userId);
        YLog.d(sql);

        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);

            // Only the first row is read; the primary key on FRIEND_IID allows at most one match.
            if (null != cursor && cursor.moveToFirst()) {

                UserEntity userEntity = new UserEntity();

                // Uses the same column positions as queryAll, so both methods must change
                // together.
                userEntity.setRemarkName(cursor.getString(1));
                userEntity.setUserId(cursor.getInt(0));
                userEntity.setUserName(cursor.getString(3));
                userEntity.setHeadFlag(cursor.getInt(5));
                userEntity.setCellPhone(cursor.getString(4));
                userEntity.setPinyin(cursor.getString(6));
                userEntity.setHeadFileId(cursor.getString(7));

                return userEntity;
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        // Null means either no friend with this id or a query error, which was logged above.
        return null;
    }
}
