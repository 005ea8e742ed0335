/*
 * Stores organization content rows in OrganizeContentSubTable on the shared DatabaseManager
 * database; each row holds a content id, title, poster, link, org id, praise and read counts, and
 * FID. createTable and upgrade build the schema, and upgrade also adds the three later columns to
 * an older table. saveContents writes a batch through DbTxUtils and replaces rows that share a
 * content id and title. getContentIdByLink, loadContents and searchContents read rows back into a
 * return value or a caller-supplied list. Read errors are caught and logged, so callers get null
 * or a partly filled list instead of an exception.
 */
package com.dravivan.sdklib.database.dao2;

import com.dravivan.sdklib.database.dao2.api.OrgContentStore;
import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.yueyunsdk.org.entities.SearchOrgEntry;
import com.dravivan.sdklib.yueyunsdk.org.entities.UrlEntry;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

class OrgContentDao implements OrgContentStore {


    /**
     * Lazily created single instance; getInstance is synchronized, so concurrent first calls still
     * create only one.
     */
    private static OrgContentDao intance = null;
    protected String logTag = OrgContentDao.class.getSimpleName();

    private OrgContentDao() {
    }

    static synchronized OrgContentDao getInstance() {
        if (null == intance)
            intance = new OrgContentDao();
        return intance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // The column order set here is what positional reads rely on: 0 ID, 1 CONTENT_ID, 2
        // CONTENT_DESC, 3 POSTER_ID, 4 LINK_URL, 5 ORG_ID. IF NOT EXISTS lets this run again on an
        // existing database without error.
        String sql = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT,%s TEXT,%s TEXT, %s TEXT, %s TEXT, %s TEXT,%s int default 0,%s int default 0,%s TEXT)",
                "OrganizeContentSubTable", "ID", "CONTENT_ID", "CONTENT_DESC", "POSTER_ID",
                "LINK_URL", "ORG_ID", "PARISE_COUNT", "READ_COUNT", "FID");
        YLog.d(getClass().getName(), sql);
        db.execSQL(sql);
    }

    @Override
    public void upgrade(SQLiteDatabase db) {
        // Makes sure the table exists first, so the column checks below never query a missing
        // table. On a freshly created table every check finds its column and nothing is altered.
        this.createTable(db);
        // Each column is added only when absent, so upgrade can run repeatedly. ALTER appends at
        // the end, which keeps PARISE_COUNT, READ_COUNT and FID after ORG_ID, as in createTable.
        if (!DatabaseManager.hasColumn(db, "OrganizeContentSubTable", "PARISE_COUNT")) {
            String sql = "alter table OrganizeContentSubTable add PARISE_COUNT int default 0";
            db.execSQL(sql);
        }
        if (!DatabaseManager.hasColumn(db, "OrganizeContentSubTable", "READ_COUNT")) {
            String sql = "alter table OrganizeContentSubTable add READ_COUNT int default 0";
            db.execSQL(sql);
        }
        if (!DatabaseManager.hasColumn(db, "OrganizeContentSubTable", "FID")) {
            String sql = "alter table OrganizeContentSubTable add FID text";
            db.execSQL(sql);
        }
    }

    @Override
    public String getContentIdByLink(String link) {
        String sql = String.format(Locale.getDefault(), "select * from %s where %s = ? ", "OrganizeContentSubTable",
                "LINK_URL");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        String contentId = null;
        try {
            // When several rows share a link, only the first match is used; index 1 is CONTENT_ID.
            // Returns null when nothing matches or the query throws.
            cursor = db.rawQuery(sql, new String[]{link});
            if (null != cursor && cursor.moveToFirst())
                contentId = cursor.getString(1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return contentId;
    }

    /**
     * Delete-then-insert is keyed on the pair (CONTENT_ID, title). Saving an entry whose id and
     * title already exist replaces that row, while a changed title leaves the old row and adds a
     * new one. Callers pass the database from the transaction runner, so both statements share it.
     */
    private synchronized void replaceContent(SQLiteDatabase database, UrlEntry entry, String orgId) {
        String del = String.format("delete from %s  where %s=? and %s=?", "OrganizeContentSubTable", "CONTENT_ID",
                "CONTENT_DESC");
        String sql = String.format("insert into %s(%s,%s,%s,%s,%s,%s,%s,%s) values(?,?,?,?,?,?,?,?)",
                "OrganizeContentSubTable", "CONTENT_ID", "CONTENT_DESC", "POSTER_ID", "LINK_URL", "ORG_ID",
                "PARISE_COUNT", "READ_COUNT", "FID");
        database.execSQL(del, new Object[]{entry.getContentId(), entry.getTitle()});
        database.execSQL(sql, new Object[]{entry.getContentId(), entry.getTitle(), entry.getLogo(), entry.getUrl(),
                orgId, entry.getPariseCount(), entry.getReadCount(), entry.getFid()});
    }

    @Override
    public synchronized void saveContents(final List<UrlEntry> entries, final String orgId) {
        // A null list is ignored; an empty list opens the runner but writes nothing.
        if (null == entries) return;
        // All entries are written inside one DbTxUtils.executeInTx runner, not through a separate
        // call per entry.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase database) throws Exception {
                for (UrlEntry entry : entries)
                    replaceContent(database, entry, orgId);
            }
        });
    }

    /**
     * Appends every row whose CONTENT_ID equals contentId to contents. Columns are read by name,
     * so their order does not matter. contents must be non-null and is not cleared first.
     */
    public void loadContents(String contentId, List<UrlEntry> contents) {
        String sql = String
                .format("select * from %s where %s=?", "OrganizeContentSubTable", "CONTENT_ID");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{contentId});
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    UrlEntry entry = new UrlEntry();
                    entry.setContentId(contentId);
                    entry.setTitle(cursor.getString(cursor.getColumnIndex("CONTENT_DESC")));
                    entry.setLogo(cursor.getString(cursor.getColumnIndex("POSTER_ID")));
                    entry.setUrl(cursor.getString(cursor.getColumnIndex("LINK_URL")));
                    entry.setPariseCount(cursor.getInt(cursor.getColumnIndex("PARISE_COUNT")));
                    entry.setReadCount(cursor.getInt(cursor.getColumnIndex("READ_COUNT")));
                    entry.setFid(cursor.getInt(cursor.getColumnIndex("FID")));
                    contents.add(entry);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // On failure, the rows read before the error stay in contents.
            YLog.e(logTag, e);
        } finally {
            if (null != cursor)
                cursor.close();
        }
    }

    @Override
    public void searchContents(String keyword, List<SearchOrgEntry> results) {
        // Only content whose ORG_ID matches a row in TB_OrgainzeTable is returned, because the
        // join is an inner join.
        String sql = String
                .format(Locale.getDefault(),
                        "select   b.* ,a.ORGAINZE_NAME, a.LOGO_ID from   TB_OrgainzeTable   a,%s   b   where   a.ORGAINZE_ID=b.ORG_ID and (CONTENT_DESC like ?)",
                        "OrganizeContentSubTable");
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            // The keyword is wrapped for a substring match: for example, news becomes %news% and
            // matches a title containing news anywhere.
            cursor = database.rawQuery(sql, new String[]{"%" + keyword + "%"});
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    SearchOrgEntry entry = new SearchOrgEntry();
                    // b.* comes first in the select list, so positions follow the content table: 5
                    // is ORG_ID, 1 is CONTENT_ID and 2 is CONTENT_DESC. The joined organization
                    // name and logo come after these and are looked up by name.
                    entry.setOrgId(cursor.getString(5));
                    entry.setOrgName(cursor.getString(cursor.getColumnIndex("ORGAINZE_NAME")));
                    entry.setLogoId(cursor.getString(cursor.getColumnIndex("LOGO_ID")));
                    entry.setContentId(cursor.getString(1));
                    entry.setContent(cursor.getString(2));
                    entry.setLinkUrl(cursor.getString(cursor.getColumnIndex("LINK_URL")));
                    results.add(entry);
                } while (cursor.moveToNext());
            }
        } catch (Exception e){
            YLog.e(logTag, e);
        } finally {
            if (null != cursor)
                cursor.close();
        }
    }
}
