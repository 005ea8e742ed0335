/*
 * Keeps group membership in a local WCDB table, with one row per group and user pair holding an
 * enter timestamp and a role. The three insert methods first call isMember and skip pairs already
 * stored, so existing rows keep their timestamp and role. The two bulk inserts and the two joined
 * loaders run inside DbTxUtils.executeInTx. Readers query the database from DatabaseManager and
 * read columns by position (2 user id, 3 timestamp, 4 role), so they depend on the column order in
 * createTable. Most methods catch and print errors and return 0, false, null or whatever was
 * collected so far. The table must exist, through createTable or createTableIfAbsent, before any
 * other call.
 */
package com.dravivan.sdklib.groupdb;

import android.text.TextUtils;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.auth.service.AccountManager;
import com.dravivan.sdklib.module.group.db.store.GroupMemberStore;
import com.dravivan.sdklib.module.user.db.DatabaseProvider;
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

class GroupMemberDao implements GroupMemberStore {
    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls still
     * share one object.
     */
    private static GroupMemberDao instance;

    private GroupMemberDao() {
    }

    public synchronized static GroupMemberDao getInstance() {
        if (instance == null) {
            instance = new GroupMemberDao();
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // Columns come out as AUTO_KEY 0, GROUP_ID 1, USER_ID 2, ENTER_TIMESTAMP 3 and USER_ROLE
        // 4, and every positional read below depends on that order. ENTER_TIMESTAMP defaults to 0,
        // so rows written by insertMembers read back a timestamp of 0.
        String sql = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT, %s INTEGER, %s INTEGER default 0 , %s INTEGER)" ,
                "GroupMemberTable" ,
                "AUTO_KEY" ,
                "GROUP_ID" ,
                "USER_ID" ,
                "ENTER_TIMESTAMP" ,
                "USER_ROLE" );
        YLog.d(sql);
        db.execSQL(sql);
    }

    @Override
    public void createTableIfAbsent(SQLiteDatabase db) {
        // The hasTable check sits in front of a statement that is itself IF NOT EXISTS, so calling
        // this repeatedly is harmless.
        if (!DatabaseManager.hasTable(db, "GroupMemberTable")) {
            this.createTable(db);
        }
    }

    @Override
    public void insertMembers(final List<GroupUserEntity> entities, final String groupId) {
        // Every insert in the list runs inside one DbTxUtils.executeInTx call, using the db it
        // hands to run.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                for (GroupUserEntity entity : entities) {
                    // A pair already in the table is skipped rather than overwritten, so its
                    // stored role is kept even if the entity carries a different one.
                    if (isMember(groupId, entity.getUserId())) {
                        continue;
                    }
                    // ENTER_TIMESTAMP is not set here, so it takes the column default of 0.
                    String sql = String.format(Locale.getDefault(), "insert into %s (%s, %s ,%s) values (?,?,?)",
                            "GroupMemberTable",
                            "GROUP_ID",
                            "USER_ID",
                            "USER_ROLE"
                    );
                    YLog.d(sql);
                    db.execSQL(sql,
                            new Object[]{
                                    groupId,
                                    entity.getUserId(),
                                    entity.getUserRole()
                            });
                }
            }
        });
    }


    @Override
    public void insertMembersWithTime(final List<Integer> userIds, final String groupId, final long time) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                for (int i = 0; i < userIds.size(); i++) {
                    if (isMember(groupId, userIds.get(i))) {
                        continue;
                    }
                    // The user id and time are formatted into the SQL text with Locale.US so the
                    // digits stay ASCII, and only the group id is bound. For example, user 42 and
                    // time 1700000000 give "values (?, 42, 1700000000)". USER_ROLE is left unset
                    // and has no declared default.
                    String sql = String.format(Locale.US, "insert into %s (%s, %s, %s) values (?, %d, %d)",
                            "GroupMemberTable",
                            "GROUP_ID",
                            "USER_ID",
                            "ENTER_TIMESTAMP",
                            userIds.get(i),
                            time);
                    YLog.d(sql);
                    db.execSQL(sql, new Object[]{groupId});
                }
            }
        });
    }


    /**
     * Adds a single member with an enter timestamp and no role. It returns at once when the pair
     * is already stored.
     */
    @Override
    public void insertMember(UserEntity user, String groupId, long timestamp) {
        if (isMember(groupId, user.getUserId())) {
            return;
        }
        deleteMember(user.getUserId(), groupId);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // The statement is built the same way as in insertMembersWithTime, with the id and
        // timestamp in the text and the group id bound.
        String sql = String.format(Locale.US, "insert into %s (%s, %s, %s) values (?, %d, %d)",
                "GroupMemberTable",
                "GROUP_ID",
                "USER_ID",
                "ENTER_TIMESTAMP",
                user.getUserId(),
                timestamp);
        YLog.d(sql);
        try {
            // A failed insert is only printed, so the caller cannot tell whether the row was
            // written.
            db.execSQL(sql, new Object[]{groupId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteMember(int userId, String groupId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // Removes every row for this group and user pair, whether there is one or several. The
        // user id is formatted into the text and the group id is bound.
        String sql = String.format(Locale.US, "delete from %s where %s = ? and %s = %d",
                "GroupMemberTable",
                "GROUP_ID",
                "USER_ID",
                userId);
        YLog.d(sql);
        try {
            db.execSQL(sql, new Object[]{groupId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteGroupMembers(String groupId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // Removes all member rows of the group in one statement, and leaves other groups
        // untouched.
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = ?",
                "GroupMemberTable",
                "GROUP_ID");
        YLog.d(sql);
        try {
            db.execSQL(sql, new Object[]{groupId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadMembers(final List<GroupUserEntity> members, final String groupId) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase dbm) {
                // This query runs on DatabaseManager's database rather than on the dbm parameter
                // passed to run.
                String sql = String.format(Locale.getDefault(), "select * from %s where %s = ?",
                        "GroupMemberTable",
                        "GROUP_ID");
                SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
                Cursor cursor = db.rawQuery(sql, new String[]{groupId});
                try {
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                GroupUserEntity member = new GroupUserEntity();
                                // Rows are appended to the caller's list, which is never cleared,
                                // so entries already in it are kept.
                                member.setUserId(cursor.getInt(2));
                                member.setEnterTimestamp(cursor.getLong(3));
                                member.setUserRole(cursor.getInt(4));
                                members.add(member);
                            } while (cursor.moveToNext());
                        }
                    }

                } catch (Exception e) {
                    // On an error, the members read before the failure stay in the list.
                    YLog.e(e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // This loop runs after the cursor is closed. It covers every entry in members,
                // including any the caller put there before this call, and fills each one's user
                // info through DatabaseProvider.
                for (UserEntity entity : members) {
                    DatabaseProvider.getInstance().loadUserInfo(entity);
                }
            }
        });
    }

    @Override
    public void loadMemberInfos(final List<GroupUserEntity> members, final String groupId, final boolean isAll) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db1) {
                // The join condition sits in ON, so a member with no UserBasicInfoTable row
                // still gives a row, with the joined columns null.
                String sql = String.format(Locale.getDefault(), "select * from %s left join %s on %s.%s=%s.%s where %s = ?",
                        "GroupMemberTable",
                        "UserBasicInfoTable",
                        "GroupMemberTable",
                        "USER_ID",
                        "UserBasicInfoTable",
                        "IID",
                        "GROUP_ID");
                SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
                Cursor cursor = db.rawQuery(sql, new String[]{groupId});
                try {
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                GroupUserEntity member = new GroupUserEntity();
                                // Columns 2 to 4 come from GroupMemberTable in the same order that
                                // createTable declares.
                                member.setUserId(cursor.getInt(2));
                                member.setEnterTimestamp(cursor.getLong(3));
                                member.setUserRole(cursor.getInt(4));
                                // columns from 5 on belong to the joined UserBasicInfoTable
                                if (!cursor.isNull(5)) {
                                    // By the join condition, IID equals USER_ID, so this never
                                    // changes the id. Skipping it when the column is null keeps
                                    // the id from column 2 for members without user info.
                                    member.setUserId(cursor.getInt(5));
                                }
                                // Columns 6 to 10 are read by position, so they depend on the
                                // column order of UserBasicInfoTable. For a member with no joined
                                // row, the string fields are null.
                                member.setUserName(cursor.getString(6));
                                member.setHeadFlag(cursor.getInt(8));
                                member.setCellPhone(cursor.getString(7));
                                member.setPinyin(cursor.getString(9));
                                member.setHeadFileId(cursor.getString(10));
                                if (isAll) {
                                    members.add(member);
                                } else {
                                    if (member.getUserId() == YueyunClient.getSelfId()) {
                                        // Inside a do-while, continue jumps to the while
                                        // condition, so moveToNext still runs and the remaining
                                        // rows are read.
                                        continue;
                                    }
                                    members.add(member);
                                }
                            } while (cursor.moveToNext());
                        }
                    }
                } catch (Exception e) {
                    YLog.e(e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

            }
        });

    }

    @Override
    public int countMembers(String groupId) {
        // count(*) always returns exactly one row. The result stays 0 when the group has no rows
        // or when the query throws.
        String sql = String.format(Locale.getDefault(), "select count(*) from %s where %s = ?",
                "GroupMemberTable",
                "GROUP_ID");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        int result = 0;
        try {
            cursor = db.rawQuery(sql, new String[]{groupId});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Builds a UserEntity only for members whose nick lookup returns a non-empty string. It makes
     * one friend-service query per member id, passing condition through unchanged, and appends
     * results to the caller's list.
     */
    public void loadUserNicks(List<UserEntity> userEntitys, String groupId, String condition) {
        List<Integer> userIds = new ArrayList<>();
        loadUserIds(userIds, groupId);
        for (int i = 0; i < userIds.size(); i++) {
            String nick = YueyunClient.getFriendService().queryUserNickByConditionDB(userIds.get(i), condition);
            if (!TextUtils.isEmpty(nick)) {
                UserEntity entity = new UserEntity();
                entity.setUserId(userIds.get(i));
                entity.setUserName(nick);
                userEntitys.add(entity);
            }
        }
    }

    @Override
    public void loadUserIds(List<Integer> userIds, String groupId) {
        // Appends ids in the order the query returns them, without clearing the list first. On an
        // error, the ids read so far remain in it.
        String sql = String.format(Locale.getDefault(), "select %s from %s where %s = ?",
                "USER_ID",
                "GroupMemberTable",
                "GROUP_ID");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{groupId});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        userIds.add(cursor.getInt(0));
                    } while (cursor.moveToNext());
                }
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
    public List<String> loadOtherUserIds(String groupId) {
        // Takes the self id from AccountManager, whereas loadMemberInfos uses
        // YueyunClient.getSelfId.
        int iid = AccountManager.getInstance().getSelfId();
        List<String> userIds = new ArrayList<>();
        // The self id goes into the SQL text, so a self id of 7 gives "USER_ID != 7". Each
        // returned id is converted to a String.
        String sql = String.format(Locale.US, "select %s from %s where %s = ? and %s != %d",
                "USER_ID",
                "GroupMemberTable",
                "GROUP_ID",
                "USER_ID", iid);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{groupId});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        userIds.add(String.valueOf(cursor.getInt(0)));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userIds;
    }

    @Override
    public boolean hasMembers(String groupId) {
        // Runs the same count query as countMembers but reduces the answer to count > 0, returning
        // false on an error.
        String sql = String.format(Locale.getDefault(), "select count(*) from %s where %s = ?",
                "GroupMemberTable",
                "GROUP_ID");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        boolean exist = false;
        try {
            cursor = db.rawQuery(sql, new String[]{groupId});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    if (cursor.getInt(0) > 0) {
                        exist = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exist;
    }

    /**
     * Serves as the duplicate check before each insert method writes. It returns true only when a
     * row for the pair exists and the query succeeds.
     */
    public boolean isMember(String groupId, int userId) {
        // The user id is formatted into the text and the group id is bound, the same way as in
        // deleteMember.
        String sql = String.format(Locale.US, "select * from %s where %s = ? and %s=%d",
                "GroupMemberTable",
                "GROUP_ID",
                "USER_ID",
                userId);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        boolean exist = false;
        try {
            cursor = db.rawQuery(sql, new String[]{groupId});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // column 0 is the auto-increment key, which is always positive
                    if (cursor.getInt(0) > 0) {
                        exist = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exist;
    }

    @Override
    public void updateUserRole(String groupId, int iid, int userRole) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // All three values are bound. If the pair has no row, nothing changes and no error is
        // raised. Only SQLException is caught, so any other exception reaches the caller.
        String sql = String.format(Locale.getDefault(), "update %s set %s = ? where %s = ? and %s = ?",
                "GroupMemberTable",
                "USER_ROLE",
                "GROUP_ID",
                "USER_ID");
        try {
            db.execSQL(sql,
                    new Object[]{userRole, groupId, iid});
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public GroupUserEntity loadMember(String groupId, int userId) {
        String sql = String.format(Locale.US, "select * from %s where %s = ? and %s=%d",
                "GroupMemberTable",
                "GROUP_ID",
                "USER_ID",
                userId
        );
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        GroupUserEntity member = null;
        try {
            cursor = db.rawQuery(sql, new String[]{groupId});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    member = new GroupUserEntity();
                    member.setUserId(cursor.getInt(2));
                    member.setEnterTimestamp(cursor.getLong(3));
                    member.setUserRole(cursor.getInt(4));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return member;
    }
}
