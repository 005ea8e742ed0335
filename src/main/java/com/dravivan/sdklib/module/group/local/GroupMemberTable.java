/*
 * Stores which users belong to which group chat in a local WCDB table, with each row holding a
 * group id, a user id, the time the user entered and the user's role. A single lazily built
 * instance creates the table, inserts and deletes membership rows and answers lookups by group or
 * by (group, user) pair. Batch inserts and the two list queries run inside DbTxUtils.executeInTx.
 * Every insert path first calls exist so that a pair already stored is not added again. One query
 * left-joins UserBasicInfoTable to fill names and avatars in a single pass, and the other reads
 * them row by row through the friend module.
 */
package com.dravivan.sdklib.module.group.local;

import android.text.TextUtils;

import com.dravivan.sdklib.component.database.DatabaseManager;
import com.dravivan.sdklib.module.auth.service.AuthManager;
import com.dravivan.sdklib.module.friend.local.FriendTableManager;
import com.dravivan.sdklib.module.group.local.Interface.IGroupMemberTable;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupUserEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class GroupMemberTable implements IGroupMemberTable{

    private final static String TABLE_NAME = "GroupMemberTable";

    private final static String AUTO_KEY = "AUTO_KEY";

    private final static String GROUP_ID = "GROUP_ID";

    private final static String USER_ID = "USER_ID";

    private final static String ENTER_TIMESTAMP = "ENTER_TIMESTAMP";

    private final static String USER_ROLE = "USER_ROLE";

    private final static String USER_BASIC_INFO_TABLE = "UserBasicInfoTable";

    private final static String USER_BASIC_INFO_ID = "IID";

    /**
     * Placeholders are filled in order with the table name and then AUTO_KEY, GROUP_ID, USER_ID,
     * ENTER_TIMESTAMP and USER_ROLE. This makes their cursor indexes 0 to 4 in every "select *"
     * below, so the readers break if columns are reordered here.
     */
    private final static String CREATE_TABLE_SQL =
            "CREATE TABLE IF NOT EXISTS %s" + " (" +
                    "%s INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "%s TEXT, " +
                    "%s INTEGER, " +
                    "%s INTEGER default 0 , " +
                    "%s INTEGER" + ")";

    /**
     * Shared by all callers; only getInstance assigns it.
     */
    private static GroupMemberTable instance;

    private GroupMemberTable() {
        ;
    }

    /**
     * Synchronized so that two threads racing on the first call cannot each build a separate
     * instance.
     */
    public static synchronized GroupMemberTable getInstance() {
        if (instance == null) {
            instance = new GroupMemberTable();
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase database) {
        String sql = String.format(Locale.getDefault(), CREATE_TABLE_SQL,
                TABLE_NAME,
                AUTO_KEY,
                GROUP_ID,
                USER_ID,
                ENTER_TIMESTAMP,
                USER_ROLE);
        YLog.d(sql);
        database.execSQL(sql);
    }

    @Override
    public void updateTable(SQLiteDatabase database) {
        boolean exist = DatabaseManager.tableExist(database, TABLE_NAME);
        if (!exist) {
            createTable(database);
        }
    }

    @Override
    public void insertMembers(final List<UserEntity> members, final String groupId) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase database) throws Exception {
                for (int i = 0; i < members.size(); i++) {
                    // A member already stored for this group is skipped rather than inserted
                    // twice.
                    if (!exist(groupId, members.get(i).getUserId())) {
                        String sql = String.format(Locale.getDefault(), "insert into %s (%s, %s) values (?, ?)",
                                TABLE_NAME,
                                GROUP_ID,
                                USER_ID);
                        YLog.d(sql);
                        database.execSQL(sql, new Object[]{groupId, members.get(i).getUserId()});
                    }
                }
            }
        });
    }

    @Override
    public void insertMembersNew(final List<GroupUserEntity> members, final String groupId) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase database) throws Exception {
                for (GroupUserEntity guTemp : members) {
                    if (!exist(groupId, guTemp.getUserId())) {
                        String sql = String.format(Locale.getDefault(), "insert into %s (%s, %s ,%s) values (?,?,?)",
                                TABLE_NAME,
                                GROUP_ID,
                                USER_ID,
                                USER_ROLE);
                        YLog.d(sql);
                        database.execSQL(sql, new Object[]{groupId, guTemp.getUserId(),guTemp.getUserRole()});
                    }
                }
            }
        });
    }

    @Override
    public void insertMemberIds(final List<Integer> members, final String groupId, final long enterTimestamp) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase database) throws Exception {
                for (int i = 0; i < members.size(); i++) {
                    // USER_ROLE is not written here, and every new row gets the same
                    // enterTimestamp.
                    if (!exist(groupId, members.get(i))) {
                        // Locale.US keeps %d output in ASCII digits, so the user id and timestamp
                        // form valid SQL literals whatever the device locale is. The group id
                        // stays a bound parameter.
                        String sql = String.format(Locale.US, "insert into %s (%s, %s, %s) values (?, %d, %d)",
                                TABLE_NAME,
                                GROUP_ID,
                                USER_ID,
                                ENTER_TIMESTAMP,
                                members.get(i),
                                enterTimestamp);
                        YLog.d(sql);
                        database.execSQL(sql, new Object[]{groupId});
                    }
                }
            }
        });
    }

    @Override
    public void insertMember(UserEntity entity, String groupId, long enterTimeStamp) {
        if (exist(groupId, entity.getUserId())) {
            return;
        }

        // Removes any row for this (group, user) pair before the insert, so the pair ends up with
        // one row.
        deleteMember(entity.getUserId(), groupId);

        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.US, "insert into %s (%s, %s, %s) values (?, %d, %d)",
                TABLE_NAME,
                GROUP_ID,
                USER_ID,
                ENTER_TIMESTAMP,
                entity.getUserId(),
                enterTimeStamp);
        YLog.d(sql);
        try {
            database.execSQL(sql, new Object[]{groupId});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void deleteMember(int userId, String groupId) {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        // The user id is formatted into the SQL with Locale.US, and the group id is bound; for
        // example, user 42 gives "... where GROUP_ID = ? and USER_ID = 42".
        String sql = String.format(Locale.US, "delete from %s where %s = ? and %s = %d",
                TABLE_NAME,
                GROUP_ID,
                USER_ID,
                userId);
        YLog.d(sql);
        try {
            database.execSQL(sql, new Object[]{groupId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearMember(String groupId) {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = ?",
                TABLE_NAME,
                GROUP_ID);
        YLog.d(sql);
        try {
            database.execSQL(sql, new Object[]{groupId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryMembers(final List<GroupUserEntity> members, final String gourpId) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase database) {
                String sql = String.format(Locale.getDefault(), "select * from %s where %s = ?",
                        TABLE_NAME,
                        GROUP_ID);
                Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(sql, new String[]{gourpId});
                try {

                    if (cursor != null && cursor.moveToFirst()) {
                        do {

                            GroupUserEntity entity = new GroupUserEntity();
                            // Indexes 2, 3 and 4 are USER_ID, ENTER_TIMESTAMP and USER_ROLE,
                            // following the column order in CREATE_TABLE_SQL.
                            entity.setUserId(cursor.getInt(2));
                            entity.setEnterTimestamp(cursor.getLong(3));
                            entity.setUserRole(cursor.getInt(4));

                            members.add(entity);

                        } while (cursor.moveToNext());
                    }

                } catch (Exception ex) {
                    // A failing read is logged and stops the loop; rows read so far stay in the
                    // list.
                    YLog.e(ex);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // The loop covers the whole list, including entries the caller put there before
                // the call, and fills each one through the user basic info table.
                for (UserEntity entity : members) {
                    FriendTableManager.getUserBasicInfoTable().queryOne(entity);
                }
            }
        });
    }

    /**
     * 查询群成员列表及其基本信息
     *
     * @param members   群成员列表
     * @param chatId    群聊ID
     * @param hasCreate true成员列表包含当前用户 否则不包含
     */
    @Override
    public void queryMembersNoCreate(final List<GroupUserEntity> members, final String chatId, final boolean hasCreate) {

        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase database) {
                // A left join keeps members that have no matching UserBasicInfoTable row; for
                // those members, every joined column reads as NULL.
                String sql = String.format(Locale.getDefault(), "select * from %s left join %s on %s.%s=%s.%s where %s = ?",
                        TABLE_NAME,
                        USER_BASIC_INFO_TABLE,
                        TABLE_NAME,
                        USER_ID,
                        USER_BASIC_INFO_TABLE,
                        USER_BASIC_INFO_ID,
                        GROUP_ID);
                Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(sql, new String[]{chatId});
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            GroupUserEntity entity = new GroupUserEntity();
                            // Indexes 0 to 4 come from this table; from index 5 on, the code reads
                            // the joined user basic info columns by position.
                            entity.setUserId(cursor.getInt(2));
                            entity.setEnterTimestamp(cursor.getLong(3));
                            entity.setUserRole(cursor.getInt(4));
                            // Index 5 replaces the user id only when a basic info row matched;
                            // otherwise the id from this table's column 2 is kept.
                            if (!cursor.isNull(5)) {
                                entity.setUserId(cursor.getInt(5));
                            }
                            entity.setUserName(cursor.getString(6));
                            entity.setHeadFlag(cursor.getInt(8));
                            entity.setCellPhone(cursor.getString(7));
                            entity.setPinyin(cursor.getString(9));
                            entity.setHeadFileId(cursor.getString(10));
                            // With hasCreate false, the row whose user id equals
                            // YueyunClient.getSelfId() is left out; every other member is added.
                            if (hasCreate) {
                                members.add(entity);
                            } else if (entity.getUserId() != YueyunClient.getSelfId()) {
                                members.add(entity);
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception ex) {
                    YLog.e(ex);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
    }

    @Override
    public int queryMemberCount(String groupId) {
        String sql = String.format(Locale.getDefault(), "select count(*) from %s where %s = ?",
                TABLE_NAME,
                GROUP_ID);
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        int memberCount = 0;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, new String[]{groupId});
            // count(*) always yields a single row, read at index 0.
            if (cursor != null && cursor.moveToFirst()) {
                memberCount = cursor.getInt(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return memberCount;
    }

    @Override
    public void queryMemberByCondition(List<UserEntity> list, String groupId, String nickKeyword) {
        List<Integer> memberList = new ArrayList<>();
        // The user ids are loaded first, then each one is checked through the friend service.
        queryUserIdsInGroup(memberList, groupId);
        for (int i = 0; i < memberList.size(); i++) {
            // A null or empty result means that user does not match the keyword and is skipped;
            // otherwise the returned name is used as the entry's name.
            String userName = YueyunClient.getFriendService().queryUserNickByConditionDB(memberList.get(i), nickKeyword);
            if (!TextUtils.isEmpty(userName)) {
                UserEntity entity = new UserEntity();
                entity.setUserId(memberList.get(i));
                entity.setUserName(userName);
                list.add(entity);
            }
        }
    }

    @Override
    public void queryUserIdsInGroup(List<Integer> members, String groupId) {
        String sql = String.format(Locale.getDefault(), "select %s from %s where %s = ?",
                USER_ID,
                TABLE_NAME,
                GROUP_ID);
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, new String[]{groupId});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    members.add(cursor.getInt(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public List<String> queryMemberIdsWithoutSelf(String groupId) {
        // The current user's id is formatted into the SQL, so the database drops that row itself
        // rather than the loop filtering it.
        int selfId = AuthManager.getService().getSelfId();
        List<String> members = new ArrayList<>();
        String sql = String.format(Locale.US, "select %s from %s where %s = ? and %s != %d",
                USER_ID,
                TABLE_NAME,
                GROUP_ID,
                USER_ID,
                selfId);
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, new String[]{groupId});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Ids are returned as strings; for example, user 1024 becomes "1024".
                    members.add(String.valueOf(cursor.getInt(0)));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return members;
    }

    @Override
    public boolean hasGroupMember(String groupId) {
        boolean hasMember = false;
        String sql = String.format(Locale.getDefault(), "select count(*) from %s where %s = ?",
                TABLE_NAME,
                GROUP_ID);
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, new String[]{groupId});
            if (cursor != null && cursor.moveToFirst()) {
                hasMember = cursor.getInt(0) > 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return hasMember;
    }

    @Override
    public boolean exist(String groupId, int userId) {
        boolean exist = false;
        // Locale.US keeps the embedded user id in ASCII digits; for example, userId 42 gives "...
        // where GROUP_ID = ? and USER_ID=42".
        String sql = String.format(Locale.US, "select * from %s where %s = ? and %s=%d",
                TABLE_NAME,
                GROUP_ID,
                USER_ID,
                userId);
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, new String[]{groupId});
            if (cursor != null && cursor.moveToFirst()) {
                // Index 0 is AUTO_KEY. An autoincrement key starts at 1, so any row found gives a
                // value above 0.
                exist = cursor.getInt(0) > 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exist;
    }

    @Override
    public void updateMemberRole(String groupId, int userId, int userRole) {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "update %s set %s = ? where %s = ? and %s = ?",
                TABLE_NAME,
                USER_ROLE,
                GROUP_ID,
                USER_ID);
        try {
            // Only SQLException is caught here; any other exception reaches the caller.
            database.execSQL(sql, new Object[]{userRole, groupId, userId});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public GroupUserEntity queryOne(String groupId, int userId) {
        GroupUserEntity entity = null;
        String sql = String.format(Locale.US, "select * from %s where %s = ? and %s=%d",
                TABLE_NAME,
                GROUP_ID,
                USER_ID,
                userId);

        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {

            cursor = database.rawQuery(sql, new String[]{groupId});

            if (cursor != null && cursor.moveToFirst()) {
                entity = new GroupUserEntity();
                entity.setUserId(cursor.getInt(2));
                entity.setEnterTimestamp(cursor.getLong(3));
                entity.setUserRole(cursor.getInt(4));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return entity;
    }
}
