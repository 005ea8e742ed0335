/*
 * Keeps a table of recommended article ids, each stamped with the time it was added, and pages
 * through it joined to the article table. addRecommend deletes any row for the same id and then
 * inserts a fresh one, so adding an id again moves it to the newest time instead of adding a
 * second row. queryRecommendList reads rows newest first, ten at a time, and maps each joined row
 * to a ContentArtical by column position. Every method fetches the database from DatabaseManager
 * on each call. SQL errors are printed and swallowed, so callers get an empty or partial result
 * rather than an exception.
 */
package com.dravivan.sdklib.content.db;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.content.db.store.RecommendStore;
import com.dravivan.sdklib.yueyunsdk.artical.entities.Artical;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecommendIdDao implements RecommendStore {
    private static final String TAG = RecommendIdDao.class.getSimpleName();

    private static RecommendIdDao instance = null;

    private RecommendIdDao() {

    }

    /**
     * Creates the single instance lazily; the method is synchronized so two first calls made at
     * once cannot build two instances.
     */
    public synchronized static RecommendIdDao getInstance() {
        if (instance == null) {
            instance = new RecommendIdDao();
        }

        return instance;
    }


    @Override
    public void createTable(SQLiteDatabase sqLiteDatabase) {
        String createTable = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s (%s TEXT ,%s TEXT)", "RecommendIdTable",
                "ARTICAL_ID", "COMMENT_PUB_TIME_ID");
        YLog.d(getClass().getName(), createTable);

        sqLiteDatabase.execSQL(createTable);
    }

    @Override
    public void upgradeTable(SQLiteDatabase sqLiteDatabase) {
        // Upgrading only runs the create statement, which leaves an existing table and its rows
        // untouched because of IF NOT EXISTS.
        createTable(sqLiteDatabase);

    }

    @Override
    public void addRecommend(Artical artical) {
        // Deleting first keeps one row per id for rows added here. The delete and the insert are
        // separate statements with no transaction around them, so if the insert fails the id stays
        // removed.
        removeRecommend(artical.getContentId());
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().getDatabase();

        String insertStatement = String.format(Locale.getDefault(), "insert into %s (%s,%s) values (?,?)",
                "RecommendIdTable", "ARTICAL_ID", "COMMENT_PUB_TIME_ID");

        try {
            sqLiteDatabase.execSQL(insertStatement, new Object[]{artical.getContentId(), DateUtil.currentTime()});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void removeRecommend(String articalId) {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();

        String deleteStatement = String.format(Locale.getDefault(), "delete from %s where %s = ?", "RecommendIdTable", "ARTICAL_ID");
        YLog.d(deleteStatement);
        try {
            database.execSQL(deleteStatement, new Object[]{articalId});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public List<ContentArtical> queryRecommendList(long timestamp) {
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().getDatabase();
        List<ContentArtical> contentArticals = new ArrayList<>();
        Cursor cursor = null;
        String query = null;
        // A timestamp of zero or less asks for the first page, which is the ten newest rows.
        if (timestamp <= 0L) {
            query = String.format(Locale.getDefault(), "select * from %s left join %s on %s.%s = %s.%s  order by %s desc limit 10", "RecommendIdTable",
                    "ArticalTable", "RecommendIdTable", "ARTICAL_ID", "ArticalTable", "ARTICAL_ID", "COMMENT_PUB_TIME_ID");
        } else {
            // A positive timestamp returns the ten rows stamped just before it. For example,
            // passing the time of the oldest row already shown returns the next ten. Locale.US
            // keeps the %d digits ASCII whatever the device locale is.
            query = String.format(Locale.US, "select * from %s left join %s on %s.%s = %s.%s  where %s.%s < %d order by %s desc limit 10", "RecommendIdTable",
                    "ArticalTable", "RecommendIdTable", "ARTICAL_ID", "ArticalTable", "ARTICAL_ID", "RecommendIdTable", "COMMENT_PUB_TIME_ID", timestamp, "COMMENT_PUB_TIME_ID");
        }
        try {
            cursor = sqLiteDatabase.rawQuery(query, null);
            // moveToNext on a fresh cursor lands on the first row, so an empty result skips the
            // loop and returns an empty list.
            if (null != cursor && cursor.moveToNext()) {
                do {
                    ContentArtical artical = new ContentArtical();
                    // With select *, the recommend table's two columns come first (0 is the id, 1
                    // is the time), and indexes 2 onward are ArticalTable's columns in that
                    // table's own order. The left join leaves those columns null when no article
                    // row matches.
                    artical.setContentId(cursor.getString(0));
                    // Both publish times are set from the recommend time, not the article's own
                    // time. A null or non-numeric value throws here, which ends the loop and
                    // returns the rows built so far.
                    artical.setPubTime(Long.parseLong(cursor.getString(1)));
                    artical.setContentPubTime(Long.parseLong(cursor.getString(1)));
                    artical.setTitle(cursor.getString(5));
                    artical.setPublisherId(cursor.getInt(3));
                    artical.setLogo(cursor.getString(6));
                    artical.setUrl(cursor.getString(7));
                    // Only a value of exactly 1 in column 9 marks the article as read.
                    artical.setReaded(cursor.getInt(9) == 1 ? true : false);
                    artical.setContentType(cursor.getInt(8));
                    artical.setPhotoCount(cursor.getString(11));
                    artical.setOrgID(cursor.getString(12));
                    artical.setIsHasDetail(cursor.getInt(13));
                    contentArticals.add(artical);

                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                // Closing in finally releases the cursor on both the normal path and the error
                // path.
                cursor.close();
            }
        }

        return contentArticals;
    }

}
