/*
 * Stores organization members in an SQLite table through WCDB, one row per organization ID and
 * user ID pair, with the member's name, title, subject fields and URL. saveMembers and
 * addMemberIfAbsent run inside DbTxUtils transactions and call hasMember on the transaction's
 * database before inserting, because the table declares no unique key and a plain insert would add
 * a duplicate row. The getters and updateSubjectContent each fetch the shared database from
 * DatabaseManager. insertMember, updateMember and updateSubjectContent catch and print
 * SQLException rather than throw it, so their callers get no signal when a row is not written.
 */
package com.dravivan.sdklib.database.dao2;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.database.org.dao.contract.OrganizeUserDataSource;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgMemberEntry;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

class OrganizeUserDao implements OrganizeUserDataSource {

    private static final String tag = OrganizeUserDao.class.getSimpleName();

    /**
     * Created lazily; getInstance is synchronized, so concurrent first calls build only one
     * instance.
     */
    private static OrganizeUserDao instance = null;

    static synchronized OrganizeUserDao getInstance() {
        if (instance == null) {
            instance = new OrganizeUserDao();
        }
        return instance;
    }

    private OrganizeUserDao() {

    }

    @Override
    public void createTable(SQLiteDatabase database) {
        // This column order fixes the cursor indices used by getMember, getSubjectContent and
        // getTitle: 0 ORGAINZE_ID, 1 USER_ID, 2 NAME, 3 TITLE, 4 SUBJECT_HEAD, 5 SUBJECT_FLAG, 6
        // SUBJECT_CONTENT, 7 URL.
        final String sql = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s ( %s TEXT, %s int,%s TEXT,%s TEXT,%s TEXT,%s int,%s TEXT,%s TEXT)",
                "OrganizeUserTable",
                "ORGAINZE_ID",
                "USER_ID",
                "NAME",
                "TITLE",
                "SUBJECT_HEAD",
                "SUBJECT_FLAG",
                "SUBJECT_CONTENT",
                "URL");
        YLog.d(tag, sql);
        database.execSQL(sql);
    }

    @Override
    public void upgradeTable(SQLiteDatabase database) {
        // An upgrade only makes sure the table exists; IF NOT EXISTS leaves an existing table and
        // its columns as they are.
        createTable(database);
    }

    @Override
    public void saveMembers(final String orgId, final List<OrgMemberEntry> members) {
        // A null or empty list returns without opening a transaction.
        if (members == null || members.isEmpty()) {
            return;
        }
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase database) {
                for (OrgMemberEntry entry : members) {
                    // The check reads the same transaction that earlier entries wrote to. If the
                    // list holds user 5 twice and the table has no row for 5, the first entry
                    // inserts and the second updates that new row.
                    if (!hasMember(database, orgId, entry.getUserId())) {
                        insertMember(orgId, entry, database);
                    } else {
                        updateMember(orgId, entry, database);
                    }
                }

            }
        });
    }

    private void insertMember(String orgId, OrgMemberEntry member, SQLiteDatabase db) {
        String sql = String.format(Locale.getDefault(), "insert into %s ( %s, %s,%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?,?,?)",
                "OrganizeUserTable",
                "ORGAINZE_ID",
                "USER_ID",
                "NAME",
                "TITLE",
                "SUBJECT_HEAD",
                "SUBJECT_FLAG",
                "SUBJECT_CONTENT",
                "URL");
        // The bind order must match the column list above: orgId fills ORGAINZE_ID and the rest
        // come from the entry.
        Object[] bindArgs = new Object[]{orgId,
                member.getUserId(),
                member.getName(),
                member.getTitle(),
                member.getSubjectHead(),
                member.getSubjectFlag(),
                member.getSubjectContent(),
                member.getUrl()};
        try {
            db.execSQL(sql, bindArgs);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void updateMember(String orgId, OrgMemberEntry member, SQLiteDatabase db) {
        String sql = String.format(Locale.getDefault(), "update %s set %s=?,%s=?,%s=?,%s=?,%s=?,%s=? where %s=? and %s=?",
                "OrganizeUserTable",
                "NAME",
                "TITLE",
                "SUBJECT_HEAD",
                "SUBJECT_FLAG",
                "SUBJECT_CONTENT",
                "URL",
                "ORGAINZE_ID",
                "USER_ID"
        );
        // The six SET values come first and the two WHERE keys last, matching the placeholder
        // order in the format string. Every row with this orgId and userId is updated.
        Object[] bindArgs = new Object[]{
                member.getName(),
                member.getTitle(),
                member.getSubjectHead(),
                member.getSubjectFlag(),
                member.getSubjectContent(),
                member.getUrl(),
                orgId,
                member.getUserId()};
        try {
            db.execSQL(sql, bindArgs);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void updateSubjectContent(String orgId, Integer userId, String content) {
        // Runs outside any transaction on the shared database. If no row matches, nothing changes
        // and no error is raised.
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "update %s set %s=? where %s=? and %s=?",
                "OrganizeUserTable",
                "SUBJECT_CONTENT",
                "ORGAINZE_ID",
                "USER_ID");
        try {
            database.execSQL(sql, new Object[]{content, orgId, userId});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public synchronized void deleteMember(SQLiteDatabase db, String orgId, int userId) {
        // userId is an int and is written into the SQL text with %d under Locale.ROOT, so orgId is
        // the only bound argument. Unlike the other writes, a SQLException here is not caught.
        String sql = String.format(Locale.ROOT, "delete from %s where %s = ? and %s=%d",
                "OrganizeUserTable",
                "ORGAINZE_ID",
                "USER_ID",
                userId);
        YLog.d(tag, sql);
        db.execSQL(sql, new Object[]{String.valueOf(orgId)});
    }

    @Override
    public synchronized OrgMemberEntry getMember(String orgId, int userId) {

        // Only the first matching row is read. null is returned when no row matches or the query
        // throws.
        String sql = String.format(Locale.ROOT, "select * from %s where %s = ? and %s = %d",
                "OrganizeUserTable",
                "ORGAINZE_ID",
                "USER_ID",
                userId);
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        OrgMemberEntry entry = null;
        try {
            cursor = database.rawQuery(sql, new String[]{String.valueOf(orgId)});
            if (cursor != null && cursor.moveToFirst()) {
                entry = new OrgMemberEntry();
                entry.setOrgId(orgId);
                // orgId comes from the argument rather than from column 0; the other fields are
                // read by index in table column order.
                entry.setUserId(cursor.getInt(1));
                entry.setName(cursor.getString(2));
                entry.setTitle(cursor.getString(3));
                entry.setSubjectHead(cursor.getString(4));
                entry.setSubjectFlag(cursor.getInt(5));
                entry.setSubjectContent(cursor.getString(6));
                entry.setUrl(cursor.getString(7));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entry;
    }

    @Override
    public String getSubjectContent(String orgId, Integer userId) {
        String sql = String.format(Locale.ROOT, "select * from %s where %s = ? and %s = %d",
                "OrganizeUserTable",
                "ORGAINZE_ID",
                "USER_ID",
                userId);
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, new String[]{String.valueOf(orgId)});
            if (cursor != null && cursor.moveToFirst()) {
                // Column 6 is SUBJECT_CONTENT. The same empty string is returned both when no row
                // matches and when the query fails.
                return cursor.getString(6);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    public synchronized boolean hasMember(SQLiteDatabase db, String orgId, int userId) {
        String sql = String.format(Locale.ROOT, "select count(*) from %s where %s = ? and %s=%d",
                "OrganizeUserTable",
                "ORGAINZE_ID",
                "USER_ID",
                userId);
        Cursor cursor = null;
        // Stays false when the query fails, so saveMembers then takes the insert path.
        boolean flag = false;
        try {
            cursor = db.rawQuery(sql, new String[]{String.valueOf(orgId)});
            if (cursor != null && cursor.moveToFirst()) {
                flag = cursor.getInt(0) > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return flag;
    }

    @Override
    public String getTitle(String orgId, int userId) {
        String sql = String.format(Locale.ROOT, "select * from %s where %s = ? and %s = %d",
                "OrganizeUserTable",
                "ORGAINZE_ID",
                "USER_ID",
                userId);
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, new String[]{String.valueOf(orgId)});
            if (cursor != null && cursor.moveToFirst()) {
                // Column 3 is TITLE, with the same empty-string fallback as getSubjectContent.
                return cursor.getString(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    @Override
    public void addMemberIfAbsent(final String orgId, final int userId) {
        // Only the two key columns are written; the other six stay NULL until saveMembers or
        // updateSubjectContent fill them.
        final String sql = String.format(Locale.getDefault(), "insert into %s ( %s, %s) values (?,?)",
                "OrganizeUserTable",
                "ORGAINZE_ID",
                "USER_ID");
        final Object[] bindArgs = new Object[]{orgId, userId};
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase database) throws Exception {
                // The check and the insert share one transaction, so a second call for the same
                // pair finds the row and inserts nothing.
                if (!hasMember(database, orgId, userId)) {
                    database.execSQL(sql, bindArgs);
                }
            }
        });
    }
}
