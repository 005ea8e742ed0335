/*
 * Stores groups as rows of a four-column SQLite table keyed by group id, holding name, sponsor id
 * and type, reached through one lazily built shared instance. Inserts run on a database handed in
 * by a DbTxUtils runner, while deletes, updates and all reads use the shared database from
 * DatabaseManager. Every reader maps cursor columns by position, so each one depends on the column
 * order fixed by createTable. Most failures are caught and printed, so callers get an empty list,
 * null, false, 0 or -1 instead of an exception. Member search combines this table with
 * GroupMemberTable, and the chat listing joins it with ChatboxTable.
 */
package com.dravivan.sdklib.module.group.local;

import android.text.TextUtils;

import com.dravivan.sdklib.component.database.DatabaseManager;
import com.dravivan.sdklib.module.group.local.Interface.IGroupTable;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class GroupTable implements IGroupTable {

    private GroupTable() {

    }

    private static GroupTable instance;

    /**
     * Double-checked lazy creation: the unlocked null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from each
     * building one.
     */
    public static GroupTable getInstance() {

        if (instance == null) {
            synchronized (GroupTable.class) {
                if (instance == null) {
                    instance = new GroupTable();
                }
            }
        }
        return instance;

    }

    /**
     * 创建分组表格
     */
    @Override
    public void createTable(final SQLiteDatabase database) {

        // Columns are declared in the order GROUP_ID, GROUP_NAME, SPONSOR_ID, GROUP_TYPE, and the
        // select * readers below take them as positions 0 to 3, so reordering or inserting a
        // column here shifts every reader; GROUP_ID is the primary key, so a second row with the
        // same id is rejected.
        String sql = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s" +
                        " (%s TEXT PRIMARY KEY, %s TEXT NOT NULL, %s INTEGER NOT NULL, %s INTEGER)",
                "GroupTable",
                "GROUP_ID",
                "GROUP_NAME",
                "SPONSOR_ID",
                "GROUP_TYPE"
        );

        YLog.d(sql);

        database.execSQL(sql);
    }

    /**
     * Because the create statement uses IF NOT EXISTS, calling it on an upgraded database leaves
     * an existing table and its columns as they are and only creates a table that is missing.
     */
    @Override
    public void updateTable(SQLiteDatabase database) {
        // 只新增， 使用创建表格时统一处理
        createTable(database);
    }


    /**
     * Writes one row on the given database, normally the one a DbTxUtils runner supplies; an
     * exception from the insert is not caught here and goes to the caller.
     */
    public void insertOne(String groupId, String groupName, int sponsorId, int groupType, SQLiteDatabase database) {
        // Removing any row with the same id first turns this into a replace, since without it the
        // primary key on GROUP_ID would make the insert fail for a known group; the delete runs on
        // the shared database from DatabaseManager, not on the database parameter.
        deleteOne(groupId); // 插入前先删除

        String sql = String.format(Locale.getDefault(), "insert into %s " + " (%s,%s,%s,%s) " +
                        "values (?,?,?,?)",
                "GroupTable",
                "GROUP_ID",
                "GROUP_NAME",
                "SPONSOR_ID",
                "GROUP_TYPE"
        );
        database.execSQL(sql, new Object[]{groupId, groupName, sponsorId, groupType});
    }

    @Override
    public void insertOne(final GroupEntity group) {
        // Runs the single-row write inside a DbTxUtils runner, which supplies the database that
        // the insert uses.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(final SQLiteDatabase database) throws Exception {
                insertOne(group.getGroupId(), group.getGroupName(), group.getSponsorId(), group.getType(), database);
            }
        });
    }

    @Override
    public void insertAll(final List<GroupEntity> groups) {

        // A null or empty list returns before any runner is started.
        if (groups == null || groups.isEmpty()) {
            return;
        }

        // All rows go through one runner, so N groups give N delete-then-insert pairs in one call;
        // when the list holds the same id twice, the later entry wins, because its insert first
        // deletes the row the earlier one wrote.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase database) {
                for (int i = 0; i < groups.size(); i++) {
                    GroupEntity entity = groups.get(i);
                    insertOne(entity.getGroupId(), entity.getGroupName(), entity.getSponsorId(), entity.getType(), database);
                }
            }
        });

    }

    @Override
    public void deleteOne(String groupId) {
        // Deletes by id; an id with no row deletes nothing and reports nothing.
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = ?",
                "GroupTable",
                "GROUP_ID");
        SQLiteDatabase mSQLiteDatabase = DatabaseManager.getInstance().getDatabase();
        YLog.d(sql);
        // Errors are printed and swallowed, so insertOne goes on to its insert even when this
        // delete failed.
        try {
            mSQLiteDatabase.execSQL(sql, new Object[]{groupId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryAll(List<GroupEntity> list) {

        // Appends to the caller's list without clearing it, in whatever order SQLite returns rows;
        // after an error, the rows read before it stay in the list.
        String sql = String.format(Locale.getDefault(), "select * from %s ", "GroupTable");
        Cursor cursor = null;
        SQLiteDatabase mSQLiteDatabase = DatabaseManager.getInstance().getDatabase();
        try {
            cursor = mSQLiteDatabase.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    GroupEntity entity = new GroupEntity();
                    // Positions 0 to 3 follow the createTable column order: id, name, sponsor id,
                    // type.
                    entity.setGroupId(cursor.getString(0));
                    entity.setGroupName(cursor.getString(1));
                    entity.setSponsorId(cursor.getInt(2));
                    entity.setType(cursor.getInt(3));
                    list.add(entity);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void upDatePay(int payType, int payMoney, int groupId) {

    }

    @Override
    public void queryGroupsByNameCondition(List<GroupEntity> list, String condition) {
        String sql = String.format(Locale.getDefault(), "select * from %s where %s like ?",
                "GroupTable",
                "GROUP_NAME");
        SQLiteDatabase mSQLiteDatabase = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            // The condition is wrapped in % on both sides for a substring match, so "dev" becomes
            // "%dev%" and matches "Android devs"; a % or _ inside the condition also acts as a
            // wildcard, and a null condition is concatenated as the text "null".
            cursor = mSQLiteDatabase.rawQuery(sql, new String[]{"%" + condition + "%"});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    GroupEntity entity = new GroupEntity();
                    entity.setGroupId(cursor.getString(0));
                    entity.setGroupName(cursor.getString(1));
                    entity.setSponsorId(cursor.getInt(2));
                    entity.setType(cursor.getInt(3));
                    list.add(entity);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void updateGroupName(int groupId, String groupName) {

        String sql = String.format(
                Locale.getDefault(),
                "update %s set %s = ? where %s = ?",
                "GroupTable",
                "GROUP_NAME",
                "GROUP_ID"
        );

        YLog.d(sql);

        SQLiteDatabase mSQLiteDatabase = DatabaseManager.getInstance().getDatabase();

        try {
            // Arguments bind in placeholder order, the new name for SET and then the id for WHERE;
            // an id with no row updates nothing.
            mSQLiteDatabase.execSQL(sql, new Object[]{groupName, groupId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryGroupsByMemberCondition(final  List<GroupEntity> groups, final String condition) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase database) {
                // All groups are loaded first, then each group's members are searched with the
                // same condition, and only groups with at least one matching member are appended
                // to the caller's list, each carrying those members.
                List<GroupEntity> listGroups = new ArrayList<>();
                queryAll(listGroups);

                List<UserEntity> listMember = new ArrayList<>();
                for (int i = 0; i < listGroups.size(); i++) {
                    // listMember is reused across groups, so it is cleared before each search.
                    listMember.clear();
                    GroupMemberTable.getInstance().queryMemberByCondition(listMember,
                            listGroups.get(i).getGroupId(), condition);
                    if (!listMember.isEmpty()) {
                        // The matches are copied into a new list before being attached, because
                        // attaching listMember itself would let the next iteration's clear and
                        // refill change the members already stored on an earlier group.
                        List<UserEntity> memberList = new ArrayList<>();
                        memberList.addAll(listMember);
                        listGroups.get(i).setConditionMembers(memberList);
                        groups.add(listGroups.get(i));
                    }
                }

            }
        });
    }

    @Override
    public boolean isGroupSponsor(String groupId, int userId) {
        // Counts rows that have both this group id and this sponsor id; a count above zero means
        // the user is recorded as the group's sponsor.
        String sql = String.format(Locale.getDefault(), "select count(*) from %s where %s = ?" +
                        " and %s = ?",
                "GroupTable",
                "GROUP_ID",
                "SPONSOR_ID"
        );
        SQLiteDatabase mSQLiteDatabase = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        boolean isOk = false;
        try {
            // userId is bound as text, and SQLite converts it for the comparison with the INTEGER
            // column, so 42 is passed as "42" and still matches sponsor 42.
            cursor = mSQLiteDatabase.rawQuery(sql, new String[]{groupId, String.valueOf(userId)});
            if (cursor != null && cursor.moveToFirst()) {
                isOk = cursor.getInt(0) > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isOk;
    }

    @Override
    public GroupEntity queryOne(String groupId) {

        // Stays null when the id has no row or the query fails.
        GroupEntity entity = null;
        SQLiteDatabase mSQLiteDatabase = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "select * from %s where %s = ?",
                "GroupTable",
                "GROUP_ID"
        );
        Cursor cursor = null;
        try {
            cursor = mSQLiteDatabase.rawQuery(sql, new String[]{groupId});
            // Only the first row is read; GROUP_ID is the primary key, so there is at most one.
            if (cursor != null && cursor.moveToFirst()) {
                entity = new GroupEntity();
                entity.setGroupId(cursor.getString(0));
                entity.setGroupName(cursor.getString(1));
                entity.setSponsorId(cursor.getInt(2));
                entity.setType(cursor.getInt(3));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    @Override
    public boolean isExist(String groupId) {
        // Counts rows with this id, and false covers both a missing row and a failed query.
        String sql = String.format(Locale.getDefault(), "select count(*) from %s where %s = ?",
                "GroupTable",
                "GROUP_ID"
        );
        SQLiteDatabase mSQLiteDatabase = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        boolean isOk = false;
        try {
            cursor = mSQLiteDatabase.rawQuery(sql, new String[]{groupId});
            if (cursor != null && cursor.moveToFirst()) {
                isOk = cursor.getInt(0) > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isOk;
    }

    @Override
    public int queryGroupSponsorId(String groupId) {

        // 0 is the result for an empty or null id, a missing row or a failed query.
        int creatorId = 0;

        // An empty id returns before the database is touched.
        if (TextUtils.isEmpty(groupId)) {
            return creatorId;
        }

        String sql = String.format(
                Locale.getDefault(),
                "select %s from %s where %s = ?",
                "SPONSOR_ID",
                "GroupTable",
                "GROUP_ID"
        );

        Cursor cursor = null;

        SQLiteDatabase databse = DatabaseManager.getInstance().getDatabase();

        try {
            cursor = databse.rawQuery(sql, new String[]{groupId});
            if (cursor != null && cursor.moveToFirst()) {
                creatorId = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return creatorId;
    }

    @Override
    public int queryGroupTpye(String groupId) {
        // -1 is returned when the id has no row or the query fails, which keeps that case apart
        // from a stored type.
        int type = -1;

        String sql = String.format(Locale.getDefault(), "select %s from %s where %s = ?",
                "GROUP_TYPE",
                "GroupTable",
                "GROUP_ID"
        );

        Cursor cursor = null;
        SQLiteDatabase databse = DatabaseManager.getInstance().getDatabase();
        try {
            cursor = databse.rawQuery(sql, new String[]{groupId});
            if (cursor != null && cursor.moveToFirst()) {
                type = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return type;
    }

    @Override
    public void queryGroupsWithChat(List<ChatBox> boxList) {

        // The left join keeps every group, including those with no ChatboxTable row, and orders
        // the result by that row's CHAT_TIMESTAMP, newest first.
        String sql = String.format(
                Locale.getDefault(),
                "select * from %s left join %s on %s.%s = %s.%s order by %s.%s desc",
                "GroupTable",
                "ChatboxTable",
                "GroupTable",
                "GROUP_ID",
                "ChatboxTable",
                "CHAT_ID",
                "ChatboxTable",
                "CHAT_TIMESTAMP"
        );

        Cursor cursor = null;
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ChatBox box = new ChatBox();
                    // select * puts GroupTable's four columns first, so positions 0 and 1 are the
                    // group id and name, and positions from 4 on come from ChatboxTable in its own
                    // column order; positions 6 to 12 are read by number and shift if that table's
                    // columns change.
                    box.setChatId(cursor.getString(0));
                    box.setChatTitle(cursor.getString(1));
                    box.setChatContent(cursor.getString(6));
                    box.setTimestamp(cursor.getLong(7));
                    box.setTopTimestamp(cursor.getLong(8));
                    box.setMsgType(cursor.getInt(9));
                    box.setChatType(2); // group chat
                    box.setMeetingStatus(cursor.getInt(12));
                    boxList.add(box);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void updateGroupCreator(String groupId, int creatorId) {

        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();

        String sql = String.format(
                Locale.getDefault(),
                "update %s set %s = ? where %s = ?",
                "GroupTable",
                "SPONSOR_ID",
                "GROUP_ID"
        );

        // Only SQLException is caught here; other exceptions from execSQL reach the caller.
        try {
            database.execSQL(sql, new Object[]{creatorId, groupId});
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
}
