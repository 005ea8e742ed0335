/*
 * Stores circle comments in CircleCommentTable of the user database. It creates the table, inserts
 * single comments or a batch inside one transaction, reads one comment back by id, updates its
 * additional text and deletes it. Insert and delete take the caller's SQLiteDatabase so they can
 * join its transaction, while query and update fetch the current database from DatabaseManager
 * themselves. Reads map columns back by position through fillComment.
 */
package com.dravivan.sdklib.circle.db;

import android.text.TextUtils;

import com.dravivan.sdklib.service.circle.db.store.CircleCommentStore;
import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.yueyunsdk.circle.entities.ShareComment;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

/**
 * Comment rows are keyed by comment id and linked to a circle through CIRCLE_ID.
 */
class CircleCommentContentDao implements CircleCommentStore {

    private static final String TAG = CircleCommentContentDao.class.getSimpleName();
    /**
     * Created lazily by getInstance, which locks the class so that only one instance ever exists.
     */
    private static CircleCommentContentDao instance;

    private CircleCommentContentDao() {

    }

    static synchronized CircleCommentContentDao getInstance() {
        if (null == instance) {
            instance = new CircleCommentContentDao();
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // COMMENT_ID is the primary key, so inserting a duplicate id throws; callers that may see
        // repeats go through insertComments, which checks first.
        String sql = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (%s TEXT  PRIMARY KEY," +
                        " %s TEXT,%s TEXT,%s INTEGER ,%s INTEGER ,%s LONG,%s INTEGER default 0,%s TEXT)",
                "CircleCommentTable", "COMMENT_ID",
                "CONTENT", "CONTENT_ADDTIONAL",
                "REPLY_USERID", "COMMENT_USERID",
                "COMMENT_TIMESTAMP", "COMMENT_HAVE_MORE",
                "CIRCLE_ID");
        YLog.d(getClass().getName(), sql);
        db.execSQL(sql);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Upgrading only re-runs the idempotent create, so an existing table keeps its columns and
        // rows; new columns need explicit ALTER statements.
        createTable(db);
    }

    @Override
    public ShareComment queryComment(String commentId) {
        String sql = String.format(Locale.getDefault(), "select * from %s where %s=?",
                "CircleCommentTable", "COMMENT_ID");
        // Uses whichever database DatabaseManager currently holds, so results depend on which
        // user's database is open.
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

        Cursor cursor = null;
        try {
            // Returns only the first matching row; any query failure is logged and reported as
            // null, the same as "not found".
            cursor = db.rawQuery(sql, new String[]{commentId});
            if (cursor != null && cursor.moveToFirst()) {
                ShareComment comment = new ShareComment();
                fillComment(comment, cursor);
                return comment;

            } else {
                return null;
            }
        } catch (Exception e) {
            YLog.e(e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    @Override
    public void insertComment(SQLiteDatabase db, ShareComment comment) {
        // The eight placeholders bind in the order the columns are listed, which is also the
        // createTable order read back by position.
        String sql = String.format(Locale.getDefault(),
                "insert into %s ( %s, %s, %s,%s,%s,%s,%s,%s) values (?,?,?, ?,?,?,?,?)",
                "CircleCommentTable",
                "COMMENT_ID",
                "CONTENT",
                "CONTENT_ADDTIONAL",
                "REPLY_USERID",
                "COMMENT_USERID",
                "COMMENT_TIMESTAMP",
                "COMMENT_HAVE_MORE",
                "CIRCLE_ID");

        // A null or empty addition is stored as an empty string, and hasDetail as 1 or 0.
        // fillComment turns 1 back into true and any other value into false.
        db.execSQL(sql,
                new Object[]{comment.getCommentId(), comment.getContent(),
                        TextUtils.isEmpty(comment.getAddtion()) ? "" : comment.getAddtion(),
                        comment.getToUser(), comment.getUserId(), comment.getTimestamp(),
                        comment.isHasDetail() ? 1 : 0, comment.getShareId()
                });
    }

    // Column indexes follow the order used in createTable
    private void fillComment(ShareComment comment, Cursor cursor) {
        // Positions 0 to 7 must match the column list in createTable; adding or reordering columns
        // there shifts every index here.
        comment.setShareId(cursor.getString(7));
        comment.setCommentId(cursor.getString(0));
        comment.setAddtion(cursor.getString(2));
        comment.setContent(cursor.getString(1));
        comment.setHasDetail(cursor.getInt(6) == 1 ? true : false);
        comment.setTimestamp(cursor.getLong(5));
        comment.setToUser(cursor.getInt(3));
        comment.setUserId(cursor.getInt(4));

    }

    @Override
    public void updateAddition(String commentId, String content) {
        // Errors are logged and swallowed, so a caller cannot tell a failed update from a
        // successful one. An unknown comment id simply updates no row.
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "update %s set %s=? where %s=?",
                "CircleCommentTable", "CONTENT_ADDTIONAL",
                "COMMENT_ID");

        Object[] args = {content, commentId};
        try {
            db.execSQL(sql, args);
        } catch (Exception e) {
            YLog.e(TAG, e);
        }
    }

    /**
     * Must run on the same db as the surrounding transaction so rows inserted earlier in the batch
     * are counted.
     */
    private synchronized boolean hasComment(SQLiteDatabase db, String commentId) {
        // Unlike queryComment, exceptions are not caught here, so a failure during a batch leaves
        // run and reaches executeInTx.
        String sql = String.format("select count(*) from %s where %s=?", "CircleCommentTable",
                "COMMENT_ID");
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{commentId});
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0) > 0;
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return false;
    }

    @Override
    public void deleteComment(SQLiteDatabase db, String commentId) {
        // Takes the caller's db so the delete can share a transaction with other writes. A missing
        // id deletes nothing.
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = ?",
                "CircleCommentTable", "COMMENT_ID");

        YLog.d(getClass().getName(), sql);
        db.execSQL(sql, new Object[]{commentId});
    }

    @Override
    public void insertComments(final List<ShareComment> comments) {
        // A null or empty list returns before any transaction is opened.
        if (comments == null || comments.isEmpty()) {
            return;
        }

        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                // Comments already present are skipped, so a duplicate id in the list or already
                // in the table is inserted once and never updated.
                for (ShareComment comment : comments) {
                    if (!hasComment(db, comment.getCommentId())) {
                        insertComment(db, comment);
                    }
                }
            }
        });
    }

}
