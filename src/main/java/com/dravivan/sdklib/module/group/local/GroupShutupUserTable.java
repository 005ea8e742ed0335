/*
 * Keeps a per-group, per-user mute value in a local SQLite table reached through WCDB, shared
 * through one lazily created instance. The table is built by createTable on a database handed in
 * by the caller, while row operations fetch the database from DatabaseManager themselves.
 * insertOne first deletes the row for the same group and user, then inserts, so it behaves as an
 * upsert. queryOne reads that row back into a GroupEntity, and cleanAll empties the table.
 */
package com.dravivan.sdklib.module.group.local;

import com.dravivan.sdklib.component.database.DatabaseManager;
import com.dravivan.sdklib.module.group.local.Interface.IGroupShutupUserTable;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.Locale;

/**
 * 群禁言成员表
 */

class GroupShutupUserTable implements IGroupShutupUserTable {

    /**
     * Column names; createTable declares them in this order, and queryOne reads rows by position,
     * so reordering them changes which index holds which value.
     */
    private static final String table = "GroupShutupUserTable";
    private static final String groupId = "GROUP_ID";
    private static final String userId = "USER_ID";
    private static final String isShutUp = "SHUTUP_ID";


    private static GroupShutupUserTable instance;

    private GroupShutupUserTable() {}

    /**
     * Lazily creates the shared instance, checking again inside the class lock so two threads
     * racing past the first check build only one.
     */
    public static GroupShutupUserTable getInstance() {
        if(instance == null) {
            synchronized (GroupShutupUserTable.class) {
                if(instance == null) {
                    instance = new GroupShutupUserTable();
                }
            }
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // Group id is stored as text while user id and the mute value are integers, matching the
        // getters and setters queryOne uses.
        String createOneToManyTable = String.format(Locale.getDefault(),
                                                    "CREATE TABLE IF NOT EXISTS %s (%s TEXT , "+
                                                    " %s INTEGER, %s INTEGER)",
                                                    table,
                                                    groupId,
                                                    userId,
                                                    isShutUp
                                                    );

        YLog.d(createOneToManyTable);

        db.execSQL(createOneToManyTable);
    }

    @Override
    public void updateTable(SQLiteDatabase db) {
        // Upgrades add no columns; this only creates the table when it is missing.
        createTable(db);
    }

    @Override
    public void insertOne(GroupEntity groupEntity) {

        // Removing any existing row for this group and user first keeps at most one row per pair,
        // so repeated inserts act as an update.
        deleteOne(groupEntity);

        String sql = String.format(Locale.getDefault(), "insert into %s (%s,%s,%s) values (?,?,?)", table, groupId,userId,isShutUp);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

        // Unlike deleteOne, failures here are not caught and reach the caller.
        db.execSQL(sql,new Object[]{groupEntity.getGroupId(),groupEntity.getUserID(),groupEntity.getUserShutup()});
    }

    private void deleteOne(GroupEntity groupEntity) {
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = ? and %s = ?", table, groupId, userId);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        YLog.d(sql);
        try {
            db.execSQL(sql, new Object[]{groupEntity.getGroupId(), groupEntity.getUserID()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public GroupEntity queryOne(String groupID,int userID) {
        String sql = String.format(Locale.getDefault(),"select * from %s where %s = ? and  %s = ?",table, groupId,userId);

        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

        GroupEntity tmp = null;

        Cursor cursor = null;
        try {
            // Both arguments are bound as strings; the integer user id is converted with
            // String.valueOf.
            cursor = db.rawQuery(sql, new String[]{String.valueOf(groupID), String.valueOf(userID)});

            // Only the first matching row is read; with no match, or when the query throws, null
            // is returned.
            if (cursor != null && cursor.moveToFirst()) {
                tmp = new GroupEntity();
                tmp.setGroupId(cursor.getString(0));
                tmp.setUserID(cursor.getInt(1));
                tmp.setUserShutup(cursor.getInt(2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return tmp;
    }

    @Override
    public void cleanAll() {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // Removes every row for every group; the table itself stays.
        String sql = String.format(Locale.getDefault(),"delete from %s", table);
        YLog.d(sql);
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
