/*
 * Two shared instances, one per table, each keep a set of organization ids in a single primary-key
 * column. Single-row writes and contains run on the database from DatabaseManager and log any
 * exception. insertAll swaps the whole set inside a DbTxUtils transaction. deleteByOrg runs on a
 * database supplied by the caller and lets exceptions propagate, while delete wraps it with the
 * shared database and logs failures.
 */
package com.dravivan.sdklib.database.dao2;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;

/**
 * The ids of the organizations the user subscribed to (MySubedOrgTable) or joined
 * (MyJoinedOrgTable). Each table has the single column ORGAINZE_ID, which OrgDao joins with OrgTable.
 */
public class MyOrgIdDao {

    private static final MyOrgIdDao SUBED = new MyOrgIdDao("MySubedOrgTable");

    private static final MyOrgIdDao JOINED = new MyOrgIdDao("MyJoinedOrgTable");

    private final String table;

    private MyOrgIdDao(String table) {
        this.table = table;
    }

    static MyOrgIdDao getSubed() {
        return SUBED;
    }

    static MyOrgIdDao getJoined() {
        return JOINED;
    }

    public void createTable(SQLiteDatabase db) {
        // Because ORGAINZE_ID is the primary key, each organization id is stored at most once.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (ORGAINZE_ID TEXT PRIMARY KEY)");
    }

    public void insert(String orgId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
            // Insert-or-ignore turns adding an id that is already present into a no-op instead of
            // a constraint error.
            db.execSQL("insert or ignore into " + table + " (ORGAINZE_ID) values (?)", new Object[]{orgId});
        } catch (Exception e) {
            YLog.e(e);
        }
    }

    /**
     * The full list from the server replaces the stored one.
     */
    public void insertAll(final List<String> orgIds) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                // The old set is deleted before the new one is inserted in the same transaction.
                // Duplicate ids in the list collapse through insert-or-ignore, and an empty list
                // leaves the table empty.
                db.execSQL("delete from " + table);
                for (String orgId : orgIds) {
                    db.execSQL("insert or ignore into " + table + " (ORGAINZE_ID) values (?)", new Object[]{orgId});
                }
            }
        });
    }

    public void delete(String orgId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
            deleteByOrg(db, orgId);
        } catch (Exception e) {
            YLog.e(e);
        }
    }

    public void deleteByOrg(SQLiteDatabase db, String orgId) {
        db.execSQL("delete from " + table + " where ORGAINZE_ID = ?", new Object[]{orgId});
    }

    public boolean contains(String orgId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select count(*) from " + table + " where ORGAINZE_ID = ?", new String[]{orgId});
            // This is true only when the count row exists and is above zero. A null cursor, an
            // empty result or a query exception all give false.
            return cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
}
