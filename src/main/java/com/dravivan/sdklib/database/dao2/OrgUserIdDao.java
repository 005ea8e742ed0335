/*
 * Keeps each organization's membership list as (ORGAINZE_ID, USER_ID) pairs in OrgUserIdTable, a
 * table with no key, on the shared DatabaseManager database. Ids are added singly with a
 * membership check, or in bulk inside a DbTxUtils runner. removeUser deletes a pair together with
 * the matching OrganizeUserDao member row in one runner. loadMembers pages through members joined
 * with OrganizeUserTable for their details, while loadUserIds and isMember read only the id pairs.
 * Methods that open their own database catch and print failures; deleteOrg with a passed-in
 * database lets them propagate.
 */
package com.dravivan.sdklib.database.dao2;

import com.dravivan.sdklib.database.dao2.api.OrgUserIdStore;
import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgMemberEntry;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

/**
 * 组织中的userid存贮
 */

class OrgUserIdDao implements OrgUserIdStore {
    private final static String tag = OrgUserIdDao.class.getSimpleName();
    /**
     * Lazily created single instance; the synchronized getInstance creates it at most once.
     */
    private static OrgUserIdDao intance = null;

    private OrgUserIdDao() {

    }

    static synchronized OrgUserIdDao getInstance() {
        if (null == intance)
            intance = new OrgUserIdDao();

        return intance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // The table has only two columns, so USER_ID is index 1 in queries; nothing stops the same
        // pair from appearing twice.
        String sql = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s ( %s TEXT, %s int)",
                "OrgUserIdTable", "ORGAINZE_ID", "USER_ID");
        YLog.d(tag, sql);
        db.execSQL(sql);
    }

    @Override
    public void upgrade(SQLiteDatabase db) {
        // Upgrading only makes sure the table exists; no columns are added.
        this.createTable(db);
    }

    @Override
    public void deleteOrg(String orgId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = ? ", "OrgUserIdTable",
                "ORGAINZE_ID");
        YLog.d(tag, sql);
        try {
            // Failures are printed and swallowed, so the caller cannot tell whether rows were
            // deleted.
            db.execSQL(sql, new Object[]{orgId});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteOrg(SQLiteDatabase db, String orgId) {
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = ? ", "OrgUserIdTable",
                "ORGAINZE_ID");
        YLog.d(tag, sql);
        db.execSQL(sql, new Object[]{orgId});
    }

    @Override
    public synchronized void loadMembers(final String orgId, int page, List<OrgMemberEntry> members) {
        // Each page holds fifteen members, and the offset is page * 15: page 0 reads rows 0-14 and
        // page 2 starts at row 30. Locale.US keeps the formatted offset in ASCII digits. The left
        // outer join keeps ids that have no OrganizeUserTable row.
        String query = String.format(Locale.US, "SELECT * FROM %s A LEFT OUTER JOIN " +
                        "%s B on A.%s = B.%s and A.%s = B.%s WHERE A.%s = ? limit %d , 15", "OrgUserIdTable",
                "OrganizeUserTable", "ORGAINZE_ID", "ORGAINZE_ID",
                "USER_ID", "USER_ID", "ORGAINZE_ID", page * 15);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{orgId});
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    OrgMemberEntry entry = new OrgMemberEntry();
                    entry.setOrgId(orgId);
                    // Indices 0-1 are OrgUserIdTable's columns and index 2 onward belongs to
                    // OrganizeUserTable, so the reads at 4 to 9 follow that table's column order.
                    // For an id with no joined row, those columns are null.
                    entry.setUserId(cursor.getInt(1));
                    entry.setName(cursor.getString(4));
                    entry.setTitle(cursor.getString(5));
                    entry.setSubjectHead(cursor.getString(6));//前缀
                    entry.setSubjectFlag(cursor.getInt(7));//是否显示 前缀
                    entry.setSubjectContent(cursor.getString(8));//后缀
                    entry.setUrl(cursor.getString(9));
                    members.add(entry);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor)
                cursor.close();
        }
    }

    @Override
    public void addUsers(final String orgId, final List<Integer> userIds) {
        // A null or empty list does nothing. Otherwise all ids are inserted in one runner, without
        // the isMember check that addUser makes.
        if (null != userIds && !userIds.isEmpty()) {
            DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
                @Override
                public void run(SQLiteDatabase database) throws Exception {
                    for (Integer id : userIds)
                        insertUser(database, orgId, id);
                }
            });
        }
    }

    private void insertUser(SQLiteDatabase database, String orgId, int userId) {
        String sql = String.format(Locale.getDefault(), "insert into %s ( %s, %s) values (?,?)", "OrgUserIdTable",
                "ORGAINZE_ID", "USER_ID");
        database.execSQL(sql, new Object[]{orgId, userId});
    }


    @Override
    public void addUser(final String orgId, final int userId) {
        // Skips the insert when the pair already exists. isMember reports false on a query error,
        // so in that case an insert is still tried.
        if (isMember(orgId, userId))
            return;
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "insert into %s ( %s, %s) values (?,?)", "OrgUserIdTable",
                "ORGAINZE_ID", "USER_ID");
        Object[] objects = new Object[]{orgId, userId};
        try {
            db.execSQL(sql, objects);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void removeUser(final String orgId, final int userId) {
        // userId is formatted directly into the statement, while orgId is bound as a parameter.
        final String sql = String.format(Locale.US, "delete from %s where %s = ? and %s=%d",
                "OrgUserIdTable", "ORGAINZE_ID", "USER_ID", userId);
        YLog.d(tag, sql);
        // Both deletes run on the same database inside one runner, so the OrganizeUserDao member
        // row is removed along with the id pair.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase database) throws Exception {
                database.execSQL(sql, new Object[]{orgId});
                OrganizeUserDao.getInstance().deleteMember(database, orgId, userId);
            }
        });
    }

    @Override
    public synchronized void loadUserIds(String orgId, List<Integer> userIds) {
        String sql = String.format(Locale.getDefault(), "select * from %s where %s = ?", "OrgUserIdTable",
                "ORGAINZE_ID");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{orgId});
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    // Index 1 is USER_ID; ids are appended to userIds in query order, and the list
                    // is not cleared first.
                    int userId = cursor.getInt(1);
                    userIds.add(userId);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor)
                cursor.close();
        }
    }

    /**
     * Returns true when at least one row holds the pair, and false when none does or the query
     * fails.
     */
    public synchronized boolean isMember(String orgId, int userId) {
        String sql = String.format(Locale.US, "select count(*) from %s where %s = ? and %s=%d",
                "OrgUserIdTable", "ORGAINZE_ID", "USER_ID", userId);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        boolean has = false;
        try {
            cursor = db.rawQuery(sql, new String[]{orgId});
            if (null != cursor && cursor.moveToFirst()) {
                has = cursor.getInt(0) > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return has;
    }
}
