/*
 * Keeps a three-column index of pushed articles (article id, org id, publish time) in a WCDB
 * SQLite table behind one lazily created shared instance. Writes go through save, which deletes
 * then re-inserts a row in one transaction; reads join this table with ArticalTable to page an
 * org's articles newest first, 30 at a time. The table has no key or unique constraint, so keeping
 * one row per article id depends on callers writing through save. trimOldArticals caps the table
 * at 200 rows.
 */
package com.dravivan.sdklib.database.dao2;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.org.db.dao.OrgPushArticalDao;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgArtical;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

public class OrgPushArticalStore implements OrgPushArticalDao {

    private static OrgPushArticalStore instance;

    private final static String TAG = OrgPushArticalStore.class.getSimpleName();

    private OrgPushArticalStore() {

    }

    /**
     * Synchronized so that two threads calling this for the first time at once still share one
     * instance; it is package-private, so only code in this package can reach the store.
     */
    static synchronized OrgPushArticalStore getInstance() {

        if (null == instance) {
            instance = new OrgPushArticalStore();
        }
        return instance;
    }


    @Override
    public void createTable(SQLiteDatabase db) {
        String createTableSql = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (" +
                        "%s TEXT  ," +
                        "%s TEXT , " +
                        "%s INTEGER)",
                "OrgPushArticalTable",
                "ARTICAL_ID",
                "ORG_ID",
                "ARTICAL_PUB_TIME"
        );

        YLog.d(getClass().getName(),createTableSql);

        db.execSQL(createTableSql);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Because createTable uses IF NOT EXISTS, an upgrade only creates a missing table and
        // leaves an existing one with its rows and columns unchanged.
        createTable(db);
    }

    @Override
    public void save(final OrgArtical artical) {

        // Deleting before inserting, inside one transaction, turns a repeated save of the same
        // article id into a replacement instead of a second row, and a failure in either step
        // leaves the old row in place.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                delete(artical, db);
                insert(artical, db);
            }
        });
    }

    /**
     * Adds a row without checking for an existing one, so calling it outside save can create
     * duplicate article ids.
     */
    public void insert(OrgArtical artical, SQLiteDatabase db) {
        String sql = String.format(Locale.getDefault(),
                "insert into %s (%s,%s,%s) values (?,?,?)",
                "OrgPushArticalTable",
                "ARTICAL_ID",
                "ORG_ID",
                "ARTICAL_PUB_TIME"
        );

        db.execSQL(sql, new Object[]{artical.getContentId(), artical.getOrgId(),
                artical.getPubTime()});
    }

    public void delete(OrgArtical artical, SQLiteDatabase db) {
        String deleteSql = String.format(Locale.getDefault(),
                "delete from %s where %s = ?",
                "OrgPushArticalTable",
                "ARTICAL_ID"
        );

        db.execSQL(deleteSql, new Object[]{String.valueOf(artical.getContentId())});
    }

    @Override
    public void deleteArtical(OrgArtical artical) {
        final SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String deleteSql = String.format(Locale.getDefault(),
                "delete from %s where %s = ?",
                "OrgPushArticalTable",
                "ARTICAL_ID"
        );

        try {
            // Runs on the shared database outside any transaction, and an SQLException is printed
            // and swallowed, so the caller cannot tell whether the row was removed.
            db.execSQL(deleteSql, new Object[]{String.valueOf(artical.getContentId())});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryArticals(List<OrgArtical> articals, String orgId, long pubTime) {

        final SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

        // Only rows strictly older than pubTime are kept, so the next page can be fetched by
        // passing the publish time of the last row received. The ORG_ID filter keeps only rows whose
        // org id equals orgId.
        String sql = String.format(Locale.US,
                "select * from %s left join %s on %s.%s = %s.%s where %s < %d and %s = ? order by %s desc limit %d ",
                "OrgPushArticalTable",
                "ArticalTable",
                "OrgPushArticalTable",
                "ARTICAL_ID",
                "ArticalTable",
                "ARTICAL_ID",
                "ARTICAL_PUB_TIME",
                pubTime,
                "ORG_ID",
                "ARTICAL_PUB_TIME",
                30
        );

        if(pubTime<=0){
            // When pubTime is zero or negative the time filter is dropped, so a call with pubTime
            // 0 returns the 30 newest rows for the org. Locale.US keeps the %d values in ASCII
            // digits whatever the device locale is.
            sql = String.format(Locale.US,
                    "select * from %s left join %s on %s.%s = %s.%s where %s = ? order by %s desc limit %d ",
                    "OrgPushArticalTable",
                    "ArticalTable",
                    "OrgPushArticalTable",
                    "ARTICAL_ID",
                    "ArticalTable",
                    "ARTICAL_ID",
                    "ORG_ID",
                    "ARTICAL_PUB_TIME",
                    30
            );
        }

        Cursor cursor = null;

        try {
            // Both query variants have exactly one placeholder, which takes orgId.
            cursor = db.rawQuery(sql, new String[]{String.valueOf(orgId)});

            // An empty result makes moveToFirst false, so the list is left as it was. Rows are
            // appended and the list is never cleared first.
            if (cursor != null && cursor.moveToFirst()) {
                do {

                    OrgArtical artical = new OrgArtical();

                    // With select * over the join, indices 0 to 2 are this table's ARTICAL_ID,
                    // ORG_ID and ARTICAL_PUB_TIME in declared order, and ArticalTable's columns
                    // start at 3, so adding or reordering columns in either table shifts this
                    // mapping.
                    artical.setOrgId(cursor.getString(1));
                    artical.setPubTime(cursor.getLong(2));
                    artical.setUrl(cursor.getString(8));
                    artical.setTitle(cursor.getString(6));
                    artical.setPublisherId(cursor.getInt(4));
                    artical.setContentId(cursor.getString(0));
                    artical.setContentType(cursor.getInt(9));
                    artical.setLogo(cursor.getString(7));
                    // Only a stored value of exactly 1 counts as read.
                    artical.setReaded(cursor.getInt(10)==1?true:false);
                    artical.setOrgID(cursor.getString(13));

                    articals.add(artical);
                } while (cursor.moveToNext());

            }

        } catch (Exception e) {
            // Any failure, including one partway through the loop, is printed and swallowed, so
            // the caller keeps whatever rows were added before it.
            e.printStackTrace();
        } finally {
            if(cursor!=null){
                cursor.close();
            }
        }
    }

    @Override
    public void deleteByOrgId(SQLiteDatabase dbHandler, String orgID) {
        String deleteSql = String.format(Locale.getDefault(),
                "delete from %s where %s = ?",
                "OrgPushArticalTable", "ORG_ID");
        // Uses the caller's handle so it can run inside the caller's transaction, and unlike
        // deleteArtical it lets an SQLException propagate.
        dbHandler.execSQL(deleteSql, new Object[]{String.valueOf(orgID)});
    }

    @Override
    public void trimOldArticals() {
        final SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

        // keeps only the 200 newest rows by publish time
        String countSql = String.format(Locale.getDefault(),
                "delete from %s where (select count(%s) from %s)> 200 and %s in " +
                        "(select %s from %s order by %s desc limit (select count(%s) from %s) offset 200)",
                "OrgPushArticalTable", "ARTICAL_ID", "OrgPushArticalTable"
                , "ARTICAL_ID", "ARTICAL_ID",
                "OrgPushArticalTable", "ARTICAL_PUB_TIME", "ARTICAL_ID", "OrgPushArticalTable"
        );
        YLog.d("LIUEMGNYUA", "sql" + countSql);

        try {
            // With 250 rows, the first condition holds and the subquery skips the 200 newest,
            // returning 50 ids to delete. At 200 rows or fewer the count check is false and
            // nothing is deleted.
            db.execSQL(countSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
