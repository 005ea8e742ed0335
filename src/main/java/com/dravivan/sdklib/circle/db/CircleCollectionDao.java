/*
 * Data access for the collection table through DatabaseManager's WCDB database, one row per
 * article id. Single-row writes and reads use the shared database directly. replaceCollections and
 * appendCollections run all their inserts inside one DbTxUtils transaction. Every read goes
 * through query, which maps columns by position, stops on an error and always closes the cursor.
 */
package com.dravivan.sdklib.circle.db;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CollectionEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 收藏: the user's collected articles, one row per article id.
 */
public class CircleCollectionDao implements TableCreator {

    private static final String TAG = CircleCollectionDao.class.getSimpleName();
    private static final String TABLE = "CircleCollectionTable";
    private static CircleCollectionDao instance;

    private CircleCollectionDao() {
    }

    /**
     * The getter is synchronized, so concurrent first calls create a single instance; it is
     * package-private, so only code in this package reaches it.
     */
    static synchronized CircleCollectionDao getInstance() {
        if (instance == null) {
            instance = new CircleCollectionDao();
        }
        return instance;
    }

    /**
     * COLLECT_TIME is declared LONG, which SQLite gives numeric affinity. The time string bound in
     * queryCollections is therefore compared as a number, not as text.
     */
    @Override
    public void createTable(SQLiteDatabase db) {
        // Column order is the cursor order read by fillCollection.
        String sql = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (%s TEXT PRIMARY KEY, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s LONG)",
                TABLE, "ARTICLE_ID", "COLLECT_ID", "TITLE", "LOGO", "URL", "ORG_ID", "COLLECT_TIME");
        YLog.d(getClass().getName(), sql);
        db.execSQL(sql);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // An upgrade only reruns CREATE TABLE IF NOT EXISTS, so an existing table keeps its
        // columns and rows.
        createTable(db);
    }

    private void insert(SQLiteDatabase db, CollectionEntity entity) {
        // insert or replace keys on the ARTICLE_ID primary key, so collecting an article again
        // overwrites its row. The database is passed in so the batch methods can insert inside
        // their own transaction.
        String sql = String.format(Locale.getDefault(),
                "insert or replace into %s (%s,%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?,?)",
                TABLE, "ARTICLE_ID", "COLLECT_ID", "TITLE", "LOGO", "URL", "ORG_ID", "COLLECT_TIME");
        db.execSQL(sql, new Object[]{entity.getArticleId(), entity.getCollectId(), entity.getTitle(),
                entity.getLogo(), entity.getUrl(), entity.getOrgId(), entity.getCollectTime()});
    }

    public void insertCollection(CollectionEntity entity) {
        // This insert uses the shared database outside any transaction.
        insert(DatabaseManager.getInstance().getDatabase(), entity);
    }

    /** A first page: the stored list is replaced by the given one (null clears it). */
    public void replaceCollections(final List<CollectionEntity> list) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                // The delete also runs for an empty list, which clears the table just as null
                // does. The delete and the inserts share one transaction.
                db.execSQL(String.format(Locale.getDefault(), "delete from %s", TABLE));
                if (list == null) {
                    return;
                }
                for (CollectionEntity entity : list) {
                    insert(db, entity);
                }
            }
        });
    }

    /** A later page: the rows are added, an article already stored is overwritten. */
    public void appendCollections(final List<CollectionEntity> list) {
        // Unlike replaceCollections, null or empty input returns before a transaction is opened
        // and leaves the table untouched.
        if (list == null || list.isEmpty()) {
            return;
        }
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                for (CollectionEntity entity : list) {
                    insert(db, entity);
                }
            }
        });
    }

    public void deleteCollection(String articleId) {
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = ?", TABLE, "ARTICLE_ID");
        DatabaseManager.getInstance().getDatabase().execSQL(sql, new Object[]{articleId});
    }

    public CollectionEntity queryCollection(String articleId) {
        String sql = String.format(Locale.getDefault(), "select * from %s where %s = ?", TABLE, "ARTICLE_ID");
        // ARTICLE_ID is the primary key, so at most one row can match.
        List<CollectionEntity> list = query(sql, new String[]{articleId});
        return list.isEmpty() ? null : list.get(0);
    }

    public boolean hasCollection(String articleId) {
        return queryCollection(articleId) != null;
    }

    /** The collect id of the article stored under this url, or null. */
    public String queryCollectIdByUrl(String url) {
        // URL is not unique and no order is requested, so when several rows share a url the first
        // row SQLite returns supplies the collect id.
        String sql = String.format(Locale.getDefault(), "select * from %s where %s = ?", TABLE, "URL");
        List<CollectionEntity> list = query(sql, new String[]{url});
        return list.isEmpty() ? null : list.get(0).getCollectId();
    }

    /** The 10 newest collections older than downTime; downTime 0 or less gives the newest 10. */
    public List<CollectionEntity> queryCollections(long downTime) {
        // Pages by time: pass the COLLECT_TIME of the last row shown to get the next page.
        // Example: with rows at times 50 down to 1, downTime 0 gives 50 to 41, and downTime 41
        // then gives 40 to 31.
        if (downTime <= 0) {
            return query(String.format(Locale.getDefault(), "select * from %s order by %s desc limit 10",
                    TABLE, "COLLECT_TIME"), null);
        }
        return query(String.format(Locale.getDefault(), "select * from %s where %s < ? order by %s desc limit 10",
                TABLE, "COLLECT_TIME", "COLLECT_TIME"), new String[]{String.valueOf(downTime)});
    }

    private List<CollectionEntity> query(String sql, String[] args) {
        List<CollectionEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getInstance().getDatabase().rawQuery(sql, args);
            // Columns are read by index in CREATE TABLE order, which select * follows; reordering
            // the table definition shifts this mapping.
            while (cursor != null && cursor.moveToNext()) {
                CollectionEntity entity = new CollectionEntity();
                entity.setArticleId(cursor.getString(0));
                entity.setCollectId(cursor.getString(1));
                entity.setTitle(cursor.getString(2));
                entity.setLogo(cursor.getString(3));
                entity.setUrl(cursor.getString(4));
                entity.setOrgId(cursor.getString(5));
                entity.setCollectTime(cursor.getLong(6));
                list.add(entity);
            }
        } catch (Exception e) {
            // An error ends reading, and the rows read before it are still returned, so a failed
            // query can look like a short or empty one.
            YLog.e(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
