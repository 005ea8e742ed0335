/*
 * Stores one row per group in the GroupDetailTable SQLite table, keyed by the text GROUP_ID, and
 * maps rows to and from GroupEntity. Each operation builds its SQL with String.format on fixed
 * table and column names and passes values as bound parameters. The query and update methods catch
 * database exceptions, print the stack trace and carry on, so a failed write leaves the row as it
 * was and a failed read returns null or false. Inserts replace any existing row by deleting it
 * first, and each partial update changes one or two columns of the row chosen by GROUP_ID.
 */
package com.dravivan.sdklib.module.group.local;

import android.text.TextUtils;

import com.dravivan.sdklib.component.database.DatabaseManager;
import com.dravivan.sdklib.module.group.local.Interface.IGroupDetailTable;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.Locale;

/**
 * 群组详细信息表
 *
 * @see GroupEntity
 */

class GroupDetailTable implements IGroupDetailTable {
    private static GroupDetailTable instance = null;

    private GroupDetailTable() {
    }

    /**
     * 获得GroupDetailTable实例
     *
     * @return instance
     */
    public static GroupDetailTable getInstance() {
        // Lazy creation with a second null check inside the lock, so two threads that both saw
        // null do not each build an instance.
        if (null == instance) {
            synchronized (GroupDetailTable.class) {
                if (null == instance) {
                    instance = new GroupDetailTable();
                }
            }
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        StringBuilder strBuf = new StringBuilder();
        // The column order here fixes the indexes queryOne reads with select *: GROUP_ID is 0,
        // GROUP_NAME 1, SPONSOR_ID 2, through GROUP_MEMBER_COUNT at 13. Adding or moving a column
        // shifts those indexes.
        strBuf.append(String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (%s TEXT PRIMARY KEY, %s TEXT NOT NULL, %s INTEGER NOT NULL, %s TEXT, %s TEXT,"
                        + "%s TEXT,%s TEXT,%s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER)",
                "GroupDetailTable", "GROUP_ID", "GROUP_NAME",
                "SPONSOR_ID", "GROUP_LOGO_ID", "GROUP_POSTER_ID",
                "GROUP_DESCRIBE_ID", "GROUP_AFFICHE_ID", "GROUP_TYPE",
                "PAY_TYPE_ID", "PAY_MONEY_ID", "GROUP_SHUTUP_ID", "USER_SHUTUP_ID", "GROUP_USER_ROLE", "GROUP_MEMBER_COUNT"));
        YLog.d(strBuf.toString());
        db.execSQL(strBuf.toString());
    }

    @Override
    public void updateTable(SQLiteDatabase db) {
        // Because the create uses IF NOT EXISTS, an existing table is left as it is, so an upgrade
        // through here adds no new columns to it.
        createTable(db);
    }

    @Override
    public void insertOne(final GroupEntity group) {
        // Hands the two-argument insertOne to DbTxUtils.executeInTx, which supplies the database
        // to write with.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                insertOne(group, db);
            }
        });
    }

    /**
     * 数据库事务中插入Group Detail，先删除，再增加
     *
     * @param group 群组详情
     * @param db    SQLiteDatabase
     */
    public void insertOne(GroupEntity group, SQLiteDatabase db) {
        // Removing the old row first lets the insert act as an upsert; without it a second insert
        // for the same id would hit the GROUP_ID primary key.
        deleteOne(group.getGroupId());
        StringBuilder strBuf = new StringBuilder();
        strBuf.append(String.format(Locale.getDefault(),
                "insert into %s (%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                "GroupDetailTable",
                "GROUP_ID", "GROUP_NAME", "SPONSOR_ID", "GROUP_LOGO_ID",
                "GROUP_POSTER_ID", "GROUP_DESCRIBE_ID", "GROUP_AFFICHE_ID",
                "GROUP_TYPE", "PAY_TYPE_ID", "PAY_MONEY_ID", "GROUP_SHUTUP_ID", "USER_SHUTUP_ID", "GROUP_USER_ROLE",
                "GROUP_MEMBER_COUNT"));
        // Values must stay in the same order as the fourteen column names above, since they bind
        // to the placeholders by position.
        Object[] object = new Object[]{
                group.getGroupId(), group.getGroupName(), group.getSponsorId(),
                group.getGroupLogo(), group.getGroupPoster(), group.getGroupDescribe(), group.getGroupAffiche(),
                group.getType(), group.getPayType(), group.getPayMoney(), group.getGroupShutup(),
                group.getUserShutup(), group.getGroupRole(), group.getGroupMemberCount()
        };
        // This statement has no try/catch, unlike the other writers, so a failure here propagates
        // to the caller, such as the transaction runner.
        db.execSQL(strBuf.toString(), object);
    }

    @Override
    public void deleteOne(String groupId) {
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = ?",
                "GroupDetailTable", "GROUP_ID");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        YLog.d(sql);
        try {
            // A groupId with no row is not an error; the delete simply affects nothing.
            db.execSQL(sql, new Object[]{groupId});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public GroupEntity queryOne(String groupId) {
        String selectSQL = String.format(Locale.getDefault(),
                "select * from %s where %s = ?", "GroupDetailTable", "GROUP_ID");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        GroupEntity group = null;
        try {
            cursor = db.rawQuery(selectSQL, new String[]{groupId});
            // moveToFirst is false when nothing matches, leaving group null; GROUP_ID is the
            // primary key, so at most one row is read.
            if (null != cursor && cursor.moveToFirst()) {
                group = new GroupEntity();
                group.setGroupId(cursor.getString(0));
                group.setGroupName(cursor.getString(1));
                group.setSponsorId(cursor.getInt(2));
                group.setGroupLogo(cursor.getString(3));
                group.setGroupPoster(cursor.getString(4));
                group.setGroupDescribe(cursor.getString(5));
                group.setGroupAffiche(cursor.getString(6));
                group.setType(cursor.getInt(7));
                group.setPayType(cursor.getInt(8));
                group.setPayMoney(cursor.getInt(9));
                group.setGroupShutup(cursor.getInt(10));
                group.setUserShutup(cursor.getInt(11));
                group.setGroupRole(cursor.getInt(12));
                group.setGroupMemberCount(cursor.getInt(13));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        // Null means either not found or the query failed; callers cannot tell these apart.
        return group;
    }

    /**
     * 是否存在此群id
     *
     * @param groupId 群id
     * @return 是否存在此群id
     */
    @Override
    public boolean isExist(String groupId) {

        String selectSQL = String.format(Locale.getDefault(),
                "select count(*) from %s where %s = ?", "GroupDetailTable", "GROUP_ID");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        boolean isExist = false;
        try {
            cursor = db.rawQuery(selectSQL, new String[]{groupId});
            if (null != cursor && cursor.moveToFirst()) {
                // count(*) always yields one row, so a count of 0 gives false and 1 gives true; an
                // exception also leaves false.
                int count = cursor.getInt(0);
                isExist = count > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return isExist;
    }

    /**
     * 更新群缴费信息，缴费类型固定写为0
     *
     * @param groupId  群id
     * @param payType  缴费类型
     * @param payMoney 缴费金额
     */
    @Override
    public void upDatePay(int groupId, int payType, int payMoney) {
        String sql = String.format(Locale.getDefault(), "update %s set  %s = ? , %s = ? where %s = ?", "GroupDetailTable",
                "PAY_TYPE_ID", "PAY_MONEY_ID", "GROUP_ID");
        YLog.d(sql);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
            // groupId is bound as an int, and SQLite applies the column's TEXT affinity to it, so
            // groupId 42 matches the row whose id is "42".
            db.execSQL(sql, new Object[]{0, payMoney, groupId});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新禁言信息
     */

    @Override
    public void updateShupup(GroupEntity group) {
        // A nonzero user id means a per-member change: only USER_SHUTUP_ID is set, and its value
        // comes from getGroupShutup.
        if (0 != group.getUserID()) {
            String sql = String.format(Locale.getDefault(), "update %s set  %s = ? where %s = ?",
                    "GroupDetailTable", "USER_SHUTUP_ID", "GROUP_ID");
            YLog.d(sql);
            SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
            try {
                db.execSQL(sql, new Object[]{group.getGroupShutup(), group.getGroupId()});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With user id 0 the group's mute value goes into both columns, so a group shut-up of
            // 1 gives GROUP_SHUTUP_ID 1 and USER_SHUTUP_ID 1.
            String sql = String.format(Locale.getDefault(), "update %s set  %s = ?, %s = ?  where %s = ?",
                    "GroupDetailTable", "GROUP_SHUTUP_ID", "USER_SHUTUP_ID", "GROUP_ID");
            YLog.d(sql);
            SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
            try {
                db.execSQL(sql, new Object[]{group.getGroupShutup(), group.getGroupShutup(), group.getGroupId()});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 修改群 Poster或 Logo
     *
     * @param group 若存在logo字段则更新logo，否则更新poster
     */
    @Override
    public void updateGroupLogoOrPoster(GroupEntity group) {
        String sql;
        boolean isLogo = false;
        // When the logo is null or empty, the poster column is written with whatever
        // getGroupPoster returns, even if that is empty too.
        if (!TextUtils.isEmpty(group.getGroupLogo())) {
            isLogo = true;
            sql = String.format(Locale.getDefault(), "update %s set  %s = ? where %s = ?", "GroupDetailTable",
                    "GROUP_LOGO_ID", "GROUP_ID");

        } else {
            sql = String.format(Locale.getDefault(), "update %s set  %s = ? where %s = ?", "GroupDetailTable",
                    "GROUP_POSTER_ID", "GROUP_ID");
        }
        YLog.d(sql);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
            db.execSQL(sql, new Object[]{isLogo ? group.getGroupLogo() : group.getGroupPoster(), group.getGroupId()});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 修改群 公告或 描述
     *
     * @param group 若存在 公告字段则修改公告，否则修改描述
     */
    @Override
    public void upDateGroupAfficeOrDescribe(GroupEntity group) {
        String sql;
        boolean isUpDate = false;
        // The choice works like logo and poster: a non-empty affiche wins, and the describe column
        // changes only when the affiche is null or empty, so one call never changes both.
        if (!TextUtils.isEmpty(group.getGroupAffiche())) {
            isUpDate = true;
            sql = String.format(Locale.getDefault(), "update %s set  %s = ? where %s = ?", "GroupDetailTable",
                    "GROUP_AFFICHE_ID", "GROUP_ID");

        } else {
            sql = String.format(Locale.getDefault(), "update %s set  %s = ? where %s = ?", "GroupDetailTable",
                    "GROUP_DESCRIBE_ID", "GROUP_ID");
        }
        YLog.d(sql);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
            db.execSQL(sql, new Object[]{isUpDate ? group.getGroupAffiche() : group.getGroupDescribe(), group.getGroupId()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新群主信息
     *
     * @param groupId 群id
     * @param userId  新的群主id
     */
    @Override
    public void updateGroupCreate(String groupId, int userId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "update %s set %s = ? where %s = ?", "GroupDetailTable",
                "SPONSOR_ID", "GROUP_ID");
        try {
            // Only SQLException is caught here, so any other runtime exception from execSQL
            // reaches the caller.
            db.execSQL(sql, new Object[]{userId, groupId});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新群角色
     *
     * @param groupId 群id
     * @param role    新的群角色
     */
    @Override
    public void updateGroupRole(String groupId, int role) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "update %s set %s = ? where %s = ?", "GroupDetailTable",
                "GROUP_USER_ROLE", "GROUP_ID");
        try {
            // Changes just the role column; a groupId with no row changes nothing and reports
            // nothing.
            db.execSQL(sql, new Object[]{role, groupId});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
