/*
 * Keeps an index in CircleCommentIdTable of which comment ids belong to which circle, with a
 * publish time, and reads comments back by joining that index to CircleCommentTable on COMMENT_ID.
 * replaceComments and insertComments run inside DbTxUtils.executeInTx and skip any comment id
 * already indexed, so through them a comment id is stored at most once across all circles. Reads
 * page by PUB_TIME, ten rows at a time.
 */
package com.dravivan.sdklib.circle.db;

import com.dravivan.sdklib.circle.db.contract.CircleCommentDbContract;
import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.yueyunsdk.circle.entities.ShareComment;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps a circle-to-comment-id index with publish times in CircleCommentIdTable. Comment content
 * comes from CircleCommentTable through a join on the comment id.
 */
public class CircleCommentDao implements CircleCommentDbContract {

    private static final String TAG = CircleCommentDao.class.getSimpleName();

    private static CircleCommentDao instance;
    /**
     * Lazily creates the shared instance; synchronized so that racing first calls get one object.
     */
    static synchronized CircleCommentDao getInstance(){
        if (instance == null){
            instance = new CircleCommentDao();
        }
        return instance;
    }

    private CircleCommentDao() {

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no key or unique constraint, so duplicate comment ids are kept out only by
        // the hasComment checks in the write methods. PUB_TIME is declared LONG, which SQLite
        // gives numeric affinity.
        String sql = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s (%s TEXT , %s TEXT ,%s LONG)",
                "CircleCommentIdTable", "CIRCLE_ID", "COMMENT_ID", "PUB_TIME");
        YLog.d(getClass().getName(), sql);
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        onCreate(db);
    }

    @Override
    public List<ShareComment> queryComments(String shareId, long pubTime) {

        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // Pages backwards in time: it returns up to 10 comments older than pubTime, newest first.
        String sql = String.format(Locale.US, "select * from %s left join %s on %s.%s=%s.%s where %s<" +
                        "%d and %s.%s=? order by %s desc limit 10",
                "CircleCommentIdTable", "CircleCommentTable",
                "CircleCommentIdTable", "COMMENT_ID", "CircleCommentTable", "COMMENT_ID",
                "PUB_TIME", pubTime, "CircleCommentIdTable", "CIRCLE_ID", "PUB_TIME");
        // A pubTime of zero or less drops the time filter, so the query returns the ten newest
        // comments. Example: call with 0 for the first page, then with the oldest returned
        // timestamp, say 1500, to get the next ten with PUB_TIME below 1500.
        if (pubTime <= 0) {
            sql = String.format(Locale.getDefault(), "select * from %s left join %s on %s.%s=%s.%s where %s.%s=? " +
                            "order by" +
                            " %s desc limit 10",
                    "CircleCommentIdTable", "CircleCommentTable",
                    "CircleCommentIdTable", "COMMENT_ID", "CircleCommentTable", "COMMENT_ID",
                    "CircleCommentIdTable", "CIRCLE_ID", "PUB_TIME");
        }


        Cursor cursor = null;
        List<ShareComment> list = null;
        try {
            cursor = db.rawQuery(sql, new String[] {String.valueOf(shareId)});
            list = null;
            // The list stays null when nothing matches or the query fails, so callers get null
            // rather than an empty list.
            if (cursor != null && cursor.moveToFirst()) {// 有数据
                list = new ArrayList<>();
                do {
                    ShareComment comment = new ShareComment();
                    // Indexes 0 to 2 are CircleCommentIdTable's CIRCLE_ID, COMMENT_ID and PUB_TIME
                    // from select *; indexes 4 to 9 follow CircleCommentTable's own column order.
                    // Under the left join they are null for index rows with no content row, and
                    // read as null or 0.
                    comment.setShareId(cursor.getString(0));
                    comment.setCommentId(cursor.getString(1));
                    comment.setTimestamp(cursor.getLong(2));
                    comment.setUserId(cursor.getInt(7));
                    comment.setToUser(cursor.getInt(6));
                    comment.setAddtion(cursor.getString(5));
                    comment.setHasDetail(cursor.getInt(9) == 1);
                    comment.setContent(cursor.getString(4));
                    list.add(comment);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    @Override
    public void replaceComments(final String shareId, final List<ShareComment> comments) {

        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                deleteByShareId(db, shareId);
                for (ShareComment comment : comments){
                    if (!hasComment(comment.getCommentId(),db)){
                        insertComment(db, comment);
                    }

                }
            }
        });


    }

    /**
     * A null shareId is bound as the text "null" by String.valueOf.
     */
    private void deleteByShareId(SQLiteDatabase db, String shareId) {

        db.execSQL(String.format(Locale.getDefault(), "delete from %s where %s=?",
                "CircleCommentIdTable", "CIRCLE_ID"), new Object[] {String.valueOf(shareId)});
    }

    @Override
    public void insertComments(final List<ShareComment> comments) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                for (ShareComment comment : comments) {
                    if (!hasComment(comment.getCommentId(), db)) {
                        insertComment(db, comment);
                    }

                }
            }
        });
    }

    /**
     * Counts index rows with this id across all circles. A failed query or a missing row returns
     * false, so callers then insert.
     */
    public boolean hasComment(String commentId, SQLiteDatabase db) {

        String sql = String.format(Locale.getDefault(), "select count(*) from %s where %s=?",
                "CircleCommentIdTable", "COMMENT_ID");
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[] {String.valueOf(commentId)});
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0) > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    @Override
    public void deleteByCommentId(SQLiteDatabase db, String commentId) {

        db.execSQL(String.format(Locale.getDefault(), "delete from %s where %s=?",
                "CircleCommentIdTable", "COMMENT_ID"), new Object[] {String.valueOf(commentId)});
    }

    @Override
    public void insertComment(SQLiteDatabase db, ShareComment comment) {
        db.execSQL(String.format(Locale.getDefault(), "insert into %s " +
                        "(%s,%s,%s) values (?,?,?)", "CircleCommentIdTable", "CIRCLE_ID", "COMMENT_ID", "PUB_TIME"),
                new Object[] {String.valueOf(comment.getShareId()), String.valueOf(comment.getCommentId()),
                        comment.getTimestamp()});
    }
}
