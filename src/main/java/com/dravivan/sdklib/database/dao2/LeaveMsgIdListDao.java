/*
 * Three shared instances, one per table name, keep leave-message ids together with their
 * organization and last handle time. Writers hand an entity list to a DbTxUtils transaction, where
 * every entity becomes one insert-or-replace keyed on LEAVE_ID. Readers build a filtered page of
 * ten rows, newest first, and fill each row from OrgLeaveMsgDao. When that lookup returns null,
 * the reader builds a bare entity from the row instead. createTable has to have run on the
 * database before any other method touches that table.
 */
package com.dravivan.sdklib.database.dao2;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgLeaveMsgEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of leave-message ids (published, received, or per organization), ordered by last
 * handle time. The messages themselves live in OrgLeaveMsgTable; a listed id with no row there
 * reads back as a summary with publisher id 0.
 */
public class LeaveMsgIdListDao {

    /**
     * The three instances differ only in table name. The constructor is private, so the getters
     * hand out these shared objects and no other instance exists.
     */
    private static final LeaveMsgIdListDao PUBLISHED = new LeaveMsgIdListDao("PubLeaveMsgIdTable");

    private static final LeaveMsgIdListDao RECEIVED = new LeaveMsgIdListDao("RecvLeaveMsgIdTable");

    private static final LeaveMsgIdListDao ORG = new LeaveMsgIdListDao("OrgLeaveMsgIdTable");

    /**
     * This is the row limit appended to every queryList statement.
     */
    private static final int PAGE = 10;

    private final String table;

    private LeaveMsgIdListDao(String table) {
        this.table = table;
    }

    static LeaveMsgIdListDao getPublished() {
        return PUBLISHED;
    }

    static LeaveMsgIdListDao getReceived() {
        return RECEIVED;
    }

    static LeaveMsgIdListDao getOrg() {
        return ORG;
    }

    /**
     * LEAVE_ID is the primary key, so an id appears at most once per table.
     */
    public void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table
                + " (LEAVE_ID TEXT PRIMARY KEY, ORG_ID TEXT, LAST_HANDLE_TIME LONG)");
    }

    private void insert(SQLiteDatabase db, OrgLeaveMsgEntity msg) {
        // Insert-or-replace overwrites a row with the same LEAVE_ID. Saving a message again
        // therefore updates its org and handle time rather than failing on the key.
        db.execSQL("insert or replace into " + table + " (LEAVE_ID, ORG_ID, LAST_HANDLE_TIME) values (?,?,?)",
                new Object[]{msg.getMsgId(), msg.getOrgId(), msg.getLastHandleTime()});
    }

    public void saveLeaveMsg(final OrgLeaveMsgEntity msg) {
        // A single message goes through appendAll's transaction as a one-element list.
        appendAll(java.util.Collections.singletonList(msg));
    }

    public void appendAll(final List<OrgLeaveMsgEntity> msgs) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                for (OrgLeaveMsgEntity msg : msgs) {
                    insert(db, msg);
                }
            }
        });
    }

    /**
     * Clearing and refilling run inside the same transaction runner. An empty msgs list leaves the
     * table empty.
     */
    public void replaceAll(final List<OrgLeaveMsgEntity> msgs) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                db.execSQL("delete from " + table);
                for (OrgLeaveMsgEntity msg : msgs) {
                    insert(db, msg);
                }
            }
        });
    }

    /**
     * Replaces the rows of one organization only.
     */
    public void replaceAll(final String orgId, final List<OrgLeaveMsgEntity> msgs) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                db.execSQL("delete from " + table + " where ORG_ID = ?", new Object[]{orgId});
                for (OrgLeaveMsgEntity msg : msgs) {
                    // This sets the org id on the caller's own entities. Each stored row then
                    // matches the ORG_ID filter that the next replace for this org deletes by.
                    msg.setOrgId(orgId);
                    insert(db, msg);
                }
            }
        });
    }

    /**
     * With a null orgId no org filter is added, so the page spans every organization in this
     * table.
     */
    public List<OrgLeaveMsgEntity> queryList(long timestamp) {
        return queryList(null, timestamp);
    }

    /**
     * A page of 10, newest first, older than timestamp when it is positive.
     */
    public List<OrgLeaveMsgEntity> queryList(String orgId, long timestamp) {
        List<String> args = new ArrayList<>();
        // The always-true "1 = 1" condition lets each optional filter be appended with a leading
        // "and".
        StringBuilder sql = new StringBuilder("select LEAVE_ID, ORG_ID, LAST_HANDLE_TIME from " + table + " where 1 = 1");
        if (orgId != null) {
            sql.append(" and ORG_ID = ?");
            args.add(orgId);
        }
        // A zero or negative timestamp returns the newest page. Passing the last handle time of a
        // page's final row fetches the next page, for example 500 returns rows with times below
        // 500.
        if (timestamp > 0) {
            sql.append(" and LAST_HANDLE_TIME < ?");
            // The timestamp is bound as text because rawQuery takes String arguments. The LONG
            // column's numeric affinity converts it back for the comparison.
            args.add(String.valueOf(timestamp));
        }
        sql.append(" order by LAST_HANDLE_TIME desc limit " + PAGE);

        List<OrgLeaveMsgEntity> result = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql.toString(), args.toArray(new String[0]));
            while (cursor != null && cursor.moveToNext()) {
                // Each id is resolved against the stored message first. Only a missing message
                // falls back to the id, org and time kept in this list.
                OrgLeaveMsgEntity msg = OrgLeaveMsgDao.getInstance().getMsg(cursor.getString(0));
                if (msg == null) {
                    msg = new OrgLeaveMsgEntity();
                    msg.setMsgId(cursor.getString(0));
                    msg.setOrgId(cursor.getString(1));
                }
                // The handle time from this list overrides the stored message's value, so the
                // returned objects carry the time the page was ordered by.
                msg.setLastHandleTime(cursor.getLong(2));
                result.add(msg);
            }
        } catch (Exception e) {
            // Failures are logged, not rethrown. Rows read before the failure are still returned.
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
