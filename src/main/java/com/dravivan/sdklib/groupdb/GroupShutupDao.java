/*
 * Stores one shut-up value per group and user pair in a three-column table with no key.
 * insertShutupUser deletes any existing row for the pair before it inserts, which keeps a single
 * row per pair, and loadShutupUser reads that row back by column position. clearShutupUsers
 * empties the table for every group at once.
 */
package com.dravivan.sdklib.groupdb;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.group.db.store.GroupShutupStore;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.Locale;

class GroupShutupDao implements GroupShutupStore {

    /**
     * Created lazily, and the class lock is taken only while the instance is still null.
     */
    private static GroupShutupDao instance;

    private GroupShutupDao() {
    }

    public static GroupShutupDao getInstance() {
        if (instance == null) {
            synchronized (GroupShutupDao.class) {
                if (instance == null) {
                    instance = new GroupShutupDao();
                }
            }
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // The columns come out as GROUP_ID 0, USER_ID 1 and SHUTUP_ID 2, which loadShutupUser
        // reads by position. There is no unique constraint, so uniqueness rests on
        // delete-then-insert.
        String sql = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s (%s TEXT ,  %s INTEGER, %s INTEGER)",
                "GroupShutupUserTable",
                "GROUP_ID",
                "USER_ID",
                "SHUTUP_ID");
        YLog.d(sql);
        db.execSQL(sql);
    }

    @Override
    public void ensureTable(SQLiteDatabase dbm) {
        // Calling createTable directly is repeatable because its statement is IF NOT EXISTS.
        createTable(dbm);
    }

    @Override
    public void insertShutupUser(GroupEntity groupEntity) {
        // Deleting first makes the insert act as a replace. Delete errors are swallowed, but the
        // insert is not wrapped, so its exceptions reach the caller.
        deleteShutupUser(groupEntity);
        DatabaseManager.getInstance().getDatabase().execSQL(
                String.format(Locale.getDefault(), "insert into %s (%s,%s,%s) values (?,?,?)",
                        "GroupShutupUserTable",
                        "GROUP_ID",
                        "USER_ID",
                        "SHUTUP_ID"),
                new Object[]{
                        groupEntity.getGroupId(),
                        groupEntity.getUserID(),
                        groupEntity.getUserShutup()
                });

    }


    private void deleteShutupUser(GroupEntity groupEntity) {
        String groupId = groupEntity.getGroupId();
        // The user id is quoted as text, for example '5'. SQLite applies the integer affinity of
        // USER_ID to the literal, so it still matches a stored 5.
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = ? and %s = '%s'",
                "GroupShutupUserTable",
                "GROUP_ID",
                "USER_ID",
                groupEntity.getUserID());
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        YLog.d(sql);
        try {
            db.execSQL(sql, new Object[]{groupId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public GroupEntity loadShutupUser(String groupID, int userID) {

        // Returns null when no row matches or the query fails. If more than one row exists, only
        // the first is read.
        String sql = String.format(Locale.getDefault(), "select * from %s where %s = ? and  %s = '%s'",
                "GroupShutupUserTable",
                "GROUP_ID",
                "USER_ID",
                userID);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        GroupEntity groupEntity = null;
        try {
            cursor = db.rawQuery(sql, new String[]{groupID});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    groupEntity = new GroupEntity();
                    groupEntity.setGroupId(cursor.getString(0));
                    groupEntity.setUserID(cursor.getInt(1));
                    groupEntity.setUserShutup(cursor.getInt(2));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return groupEntity;
    }


    @Override
    public void clearShutupUsers() {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // Deletes the rows of every group, not just one, and prints any failure instead of
        // throwing it.
        String sql = String.format(Locale.getDefault(), "delete from %s",
                "GroupShutupUserTable"
                );
        YLog.d(sql);
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
