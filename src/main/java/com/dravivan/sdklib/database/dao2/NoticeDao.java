/*
 * Links articles to the organizations that published them, and reads them back joined with article
 * details. Writes run in DbTxUtils transactions, and each write replaces any row with the same
 * article and organization pair. Every read goes through one private method that maps the joined
 * columns by position. queryArtical also fills in a caller-supplied publish time when the stored
 * one is 0.
 */
package com.dravivan.sdklib.database.dao2;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgArtical;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The articles each organization published, one row per article id and organization
 * (OrgArticalTable); the article itself is read by joining ArticalTable on ARTICAL_ID.
 */
public class NoticeDao {

    private static final String TABLE = "OrgArticalTable";

    /**
     * With select * over this left join, the three OrgArticalTable columns come first and
     * ArticalTable's follow; query reads them by those positions. A link with no ArticalTable row
     * still comes back, with the joined columns null.
     */
    private static final String SELECT = "select * from " + TABLE + " left join ArticalTable on "
            + TABLE + ".ARTICAL_ID = ArticalTable.ARTICAL_ID";

    /**
     * The instance is created lazily in getInstance under the class lock.
     */
    private static NoticeDao instance;

    private NoticeDao() {
    }

    static synchronized NoticeDao getInstance() {
        if (instance == null) {
            instance = new NoticeDao();
        }
        return instance;
    }

    /**
     * The table has no key constraint. insert keeps one row per article and organization by
     * deleting before it inserts.
     */
    public void createTable(SQLiteDatabase db) {
        // Same three leading columns as OrgPushArticalTable, so the joined rows read alike.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (ARTICAL_ID TEXT, ORG_ID TEXT, ARTICAL_PUB_TIME INTEGER)");
    }

    private void insert(SQLiteDatabase db, String orgId, OrgArtical artical) {
        // The delete and insert use the transaction's database, so the pair never leaves two rows
        // or none for the same article and organization.
        db.execSQL("delete from " + TABLE + " where ARTICAL_ID = ? and ORG_ID = ?",
                new Object[]{artical.getContentId(), orgId});
        db.execSQL("insert into " + TABLE + " (ARTICAL_ID, ORG_ID, ARTICAL_PUB_TIME) values (?,?,?)",
                new Object[]{artical.getContentId(), orgId, artical.getPubTime()});
    }

    public void saveArtical(final OrgArtical artical) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                // A single save uses the article's own org id. saveArticals instead files every
                // article under the orgId argument without changing the entity.
                insert(db, artical.getOrgId(), artical);
            }
        });
    }

    public void saveArticals(final String orgId, final List<OrgArtical> articals) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                for (OrgArtical artical : articals) {
                    insert(db, orgId, artical);
                }
            }
        });
    }

    /**
     * Up to 30 articles of the organization, newest first, older than timestamp when it is positive.
     */
    public List<OrgArtical> queryArticals(String orgId, long timestamp) {
        // A positive timestamp adds the older-than filter, which lets a caller page by passing the
        // last pub time it received. A timestamp of 0 returns the newest 30.
        String sql = SELECT + " where " + TABLE + ".ORG_ID = ?"
                + (timestamp > 0 ? " and ARTICAL_PUB_TIME < ?" : "")
                + " order by ARTICAL_PUB_TIME desc limit 30";
        // The argument count matches the placeholders: two when the time filter is present,
        // otherwise one.
        String[] args = timestamp > 0 ? new String[]{orgId, String.valueOf(timestamp)} : new String[]{orgId};
        return query(sql, args);
    }

    public OrgArtical queryArtical(String orgId, String contentId, long pubTime) {
        // insert keeps at most one row per article and organization, so the first row is the
        // match.
        List<OrgArtical> list = query(SELECT + " where " + TABLE + ".ORG_ID = ? and " + TABLE + ".ARTICAL_ID = ?",
                new String[]{orgId, contentId});
        if (list.isEmpty()) {
            return null;
        }
        OrgArtical artical = list.get(0);
        // A pub time of 0 is replaced only in the returned object. The stored row is not updated.
        if (artical.getPubTime() == 0) {
            artical.setPubTime(pubTime);
        }
        return artical;
    }

    /**
     * This runs on the caller's database and lets exceptions propagate, so it can take part in a
     * wider transaction.
     */
    public void deleteByOrg(SQLiteDatabase db, String orgId) {
        db.execSQL("delete from " + TABLE + " where ORG_ID = ?", new Object[]{orgId});
    }

    private List<OrgArtical> query(String sql, String[] args) {
        List<OrgArtical> articals = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            while (cursor != null && cursor.moveToNext()) {
                // Index mapping as in OrgPushArticalStore: 3 own columns, then ArticalTable's.
                OrgArtical artical = new OrgArtical();
                artical.setContentId(cursor.getString(0));
                artical.setOrgId(cursor.getString(1));
                artical.setPubTime(cursor.getLong(2));
                // Positions from 4 onward are ArticalTable columns in that table's declared order.
                // Any change to that order shifts these reads.
                artical.setPublisherId(cursor.getInt(4));
                artical.setTitle(cursor.getString(6));
                artical.setLogo(cursor.getString(7));
                artical.setUrl(cursor.getString(8));
                artical.setContentType(cursor.getInt(9));
                // The read flag is true only when the stored value is exactly 1.
                artical.setReaded(cursor.getInt(10) == 1);
                artical.setOrgID(cursor.getString(13));
                articals.add(artical);
            }
        } catch (Exception e) {
            // Errors are logged and swallowed. Articles read before the failure are still
            // returned.
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return articals;
    }
}
