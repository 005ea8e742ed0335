/*
 * Keeps circle posts in one WCDB SQLite table, "CircleTable", with one row per post keyed by its
 * share ID, and turns rows back into CircleEntity objects. Writes go through insert, insertAll or
 * save. Each of these runs inside DbTxUtils or on a database the caller passes in. save deletes
 * any stored row and its attachments for the same share ID before inserting again, so it replaces
 * rather than duplicates. Attachment rows go through CircleAttachDao, and the "praised by me" flag
 * comes from CircleMineDao. Praise and comment counters are read, changed by one, held at zero or
 * above, and written back. Reads depend on the column positions fixed by createTable.
 */
package com.dravivan.sdklib.circle.db;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.circle.db.store.CircleStore;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 圈子
 */

class CircleDao implements CircleStore {
    /**
     * Singleton instance, created lazily by getInstance. The private constructor leaves that
     * method as the only way to create it.
     */
    private static CircleDao mInstance;
    private static final String TAG = CircleDao.class.getSimpleName();

    private CircleDao() {
    }

    /**
     * Synchronized so two threads cannot both see null and build two instances.
     */
    synchronized static CircleDao getInstance() {
        if (mInstance == null) {
            mInstance = new CircleDao();
        }
        return mInstance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // The order of the columns here sets the indices that readEntity uses after "select *".
        // Adding or reordering a column means updating those indices too. There is no primary key
        // or unique constraint, so the table itself allows repeated SHARE_ID values.
        String sql = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s (" +
                        "%s TEXT , " +// 0
                        "%s INTEGER ," +// 1
                        "%s LONG , " +// 2
                        "%s TEXT," +// 3
                        "%s INTEGER ," + //4
                        "%s INTEGER , " +//5
                        "%s TEXT , " + //6
                        "%s TEXT , " +// 7
                        "%s INTEGER , " +// 8
                        "%s TEXT, " +// 9
                        "%s TEXT ," + //10
                        "%s INTEGER ," +// 11
                        "%s TEXT , " +//12
                        "%s TEXT, " +//13
                        "%s TEXT)",//14
                "CircleTable",
                "SHARE_ID",//0
                "PUB_USER_ID",//1
                "PUB_TIMESTAMP",//2
                "CIRCLE_TITLE",//3
                "PRAISE_COUNT",//4
                "FLAG_CONTENT",//5
                "TMP_CIRCLE_ID",//6
                "CONTENT_TITLE",//7
                "COMMENT_COUNT",//8
                "SHARE_CONTENT",//9
                "FILE_CONTENT_ID",//10
                "HAS_ATTACHS_FLAG",//11
                "LINK_URL",//12
                "PIC_LOGO",//13
                "ARTICLE_ID"//14
        );
        YLog.d(getClass().getName(), sql);
        db.execSQL(sql);

    }

    @Override
    public void recreateTable(SQLiteDatabase db) {
        // With IF NOT EXISTS this leaves an existing table and its rows untouched.
        createTable(db);
    }

    /**
     * Returns true if at least one row carries the share ID. The finally block closes the cursor
     * on the early returns as well.
     */
    private synchronized boolean existsByShareId(SQLiteDatabase db, String shareId) {
        String sql = String.format("select * from %s where %s=?", "CircleTable",
                "SHARE_ID");
        Cursor c = null;
        try {
            c = db.rawQuery(sql, new String[]{shareId});
            if (c == null) return false;
            if (!c.moveToFirst()) return false;
        } finally {
            if (c != null) c.close();
        }
        return true;
    }

    @Override
    public void updateShareIdAndTimestamp(SQLiteDatabase db, String oldShareId, String newShareId, long timestamp) {
        // Moves every row with oldShareId to newShareId and sets its timestamp in one statement.
        // Only this table changes here, and attachment rows are not re-keyed.
        db.execSQL(String.format(
                Locale.getDefault(),
                "update %s set %s=?,%s =? where %s =?",
                "CircleTable",
                "SHARE_ID",
                "PUB_TIMESTAMP",
                "SHARE_ID"),
                new Object[]{newShareId, timestamp, oldShareId}
        );
    }

    @Override
    public synchronized void updatePraiseCount(SQLiteDatabase db, String shareId, int count) {
        String sql = String.format(Locale.getDefault(),
                "update %s set %s=? where %s=?", "CircleTable", "PRAISE_COUNT",
                "SHARE_ID"
        );
        db.execSQL(sql, new Object[]{count, shareId});
    }

    @Override
    public int getPraiseCount(SQLiteDatabase db, String shareId) {
        // Returns 0 when no row matches, so a missing post and a post with zero praises look the
        // same.
        String sql = String.format(Locale.getDefault(), "select %s from %s where %s=?", "PRAISE_COUNT",
                "CircleTable", "SHARE_ID");
        Cursor c = null;
        try {
            c = db.rawQuery(sql, new String[]{shareId});
            if (c != null && c.moveToFirst())
                return c.getInt(0);
        } finally {
            if (c != null) c.close();
        }
        return 0;
    }

    @Override
    public synchronized void updateCommentCount(SQLiteDatabase db, String shareId, boolean isAdd) {
        // The read and the write run as separate statements, with no transaction around them. For
        // example, a stored count of 0 with isAdd false becomes -1 and is then held at 0.
        int commentCount = getCommentCount(db, shareId);
        if (isAdd) {
            commentCount += 1;
        } else {
            commentCount -= 1;
            if (commentCount < 0) {//防止出现负数
                commentCount = 0;
            }
        }
        // update CircleTable set COMMENT_COUNT=? where SHARE_ID=?
        String sql = String.format(Locale.getDefault(), "update %s set %s=? where %s=?",
                "CircleTable", "COMMENT_COUNT", "SHARE_ID");
        db.execSQL(sql, new Object[]{commentCount, shareId});
    }

    /**
     * 获取圈子评论总数
     */
    public int getCommentCount(SQLiteDatabase db, String shareId) {
        // select COMMENT_COUNT from CircleTable where SHARE_ID=?
        String sql = String.format(Locale.getDefault(), "select %s from %s where %s=?",
                "COMMENT_COUNT", "CircleTable", "SHARE_ID");
        // Like getPraiseCount, returns 0 when there is no matching row. updateCommentCount uses
        // this as its starting value.
        Cursor c = null;
        try {
            c = db.rawQuery(sql, new String[]{shareId});
            if (c != null && c.moveToFirst())
                return c.getInt(0);
        } finally {
            if (c != null)
                c.close();
        }
        return 0;
    }

    @Override
    public void changePraiseCount(String shareId, boolean isIncrement) {
        // Uses the shared database from DatabaseManager rather than one the caller passes in.
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        int count = getPraiseCount(db, shareId);
        if (isIncrement)
            count += 1;
        else {
            // Example: a count of 1 goes to 0, and a count of 0 goes to -1, which the next check
            // sets back to 0.
            count -= 1;
            if (count <= 0) {
                count = 0;
            }
        }
        updatePraiseCount(db, shareId, count);
    }

    /**
     * Builds an entity from the cursor's current row. The positional indices assume the column
     * order from createTable and a "select *" query, as queryById and queryAll both use.
     */
    protected CircleEntity readEntity(SQLiteDatabase db, Cursor cursor) {
        CircleEntity entity = new CircleEntity();
        String circleId = cursor.getString(0);
        // Index 6 is TMP_CIRCLE_ID, whatever the variable name suggests. It is stored as
        // tmpCircleId further down.
        String ownerUserId = cursor.getString(6);
        entity.setCircleId(circleId);
        entity.setCircleTitle(cursor.getString(3));
        entity.setLinkUrl(cursor.getString(12));
        entity.setPicLogo(cursor.getString(13));
        entity.setContentId(cursor.getString(14));
        entity.setDetailContent(cursor.getString(9));
        entity.setFileContentId(cursor.getString(10));
        entity.setContentTitle(cursor.getString(7));
        // insert and insertRaw store these flags as 1 or 0. Any other value reads as false.
        entity.setHasContent(cursor.getInt(5) == 1);
        entity.setHasAttachs(cursor.getInt(11) == 1);
        // Makes one CircleMineDao lookup for each row read, so queryAll makes one per returned
        // post.
        entity.setParisedByMe(CircleMineDao.getInstance().isPariseByMe(circleId));

        //查询附件
        if (entity.isHasAttachs()) {
            // Attachments load only when HAS_ATTACHS_FLAG is 1. They are read through the same db
            // that the caller's query used.
            CircleAttachDao.getInstance().queryAttachs(db, entity.getCircleId(), entity.getAttaths(), false);
        }
        entity.setPubUserId(cursor.getInt(1));
        entity.setTmpCircleId(ownerUserId);
        entity.setPubTime(cursor.getLong(2));
        entity.setPariseCount(cursor.getInt(4));
        entity.setCommentCount(cursor.getInt(8));
        return entity;
    }


    /**
     * Returns null when no row matches or when any exception occurs. The exception is logged, not
     * rethrown.
     */
    @Override
    public synchronized CircleEntity queryById(String shareId) {
        String sql = String.format(Locale.getDefault(), "select * from %s where %s = ?",
                "CircleTable", "SHARE_ID");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor c = null;
        CircleEntity circleEntity = null;
        try {
            c = db.rawQuery(sql, new String[]{shareId});
            if (c != null && c.moveToFirst()) {
                circleEntity = readEntity(db,c);
            }
        } catch (Exception e) {
            YLog.e(TAG,e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return circleEntity;
    }

    @Override
    public synchronized void deleteByShareId(SQLiteDatabase db, String shareId) {
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = ?", "CircleTable",
                "SHARE_ID");
        YLog.d(getClass().getName(), sql);
        // Removes rows from this table only. save clears the matching attachments with a separate
        // call.
        db.execSQL(sql, new Object[]{shareId});
    }

    @Override
    public synchronized void insertAll(final List<CircleEntity> entities) {
        // A null or empty list returns without starting a transaction.
        if (entities == null || entities.isEmpty()) return;
        // Every entity goes through save on the transaction's database. An existing row with the
        // same share ID is therefore replaced instead of being added again.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                for (CircleEntity entity : entities) {
                    save(db, entity);
                }
            }
        });

    }

    @Override
    public synchronized void insert(final CircleEntity entity) {
        // The columns are named explicitly in an order that differs from createTable, since
        // TMP_CIRCLE_ID comes near the end. The args array must follow this list. Unlike save,
        // nothing is deleted first, so inserting an already stored share ID adds a second row.
        final String sql = String.format("insert into %s (" +
                        "%s,%s, %s, %s,%s, %s,%s,%s, %s,%s, %s" +
                        " ,%s,%s,%s,%s" +
                        ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                "CircleTable",
                "SHARE_ID",
                "PUB_USER_ID",
                "PUB_TIMESTAMP",
                "CIRCLE_TITLE",
                "PRAISE_COUNT",
                "FLAG_CONTENT",
                "CONTENT_TITLE",
                "COMMENT_COUNT",
                "SHARE_CONTENT",
                "FILE_CONTENT_ID",
                "HAS_ATTACHS_FLAG",
                "LINK_URL",
                "PIC_LOGO",
                "TMP_CIRCLE_ID",
                "ARTICLE_ID"

        );
        // Booleans become 1 or 0, which matches the == 1 checks in readEntity.
        final Object[] args = new Object[]{entity.getCircleId(),
                entity.getPubUserId(),
                entity.getPubTime(),
                entity.getCircleTitle(),
                entity.getPariseCount(),
                entity.isHasContent() ? 1 : 0,
                entity.getContentTitle(),
                entity.getCommentCount(),
                entity.getDetailContent(),
                entity.getFileContentId(),
                entity.isHasAttachs() ? 1 : 0,
                entity.getLinkUrl(),
                entity.getPicLogo(),
                entity.getTmpCircleId(),
                entity.getContentId()
        };

        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                // The row and its attachments are written through the same transactional db.
                db.execSQL(sql, args);
                if (entity.isHasAttachs()) {
                    CircleAttachDao.getInstance().insertAttachs(db, entity.getCircleId(), entity.getAttaths(), 10);
                }
            }
        });
    }

    /**
     * Runs the same statement and arguments as insert, without its own transaction. The caller's
     * db decides the transaction context, and save relies on this.
     */
    private synchronized void insertRaw(SQLiteDatabase db, CircleEntity entity) {
        String sql = String.format("insert into %s(" +
                        "%s,%s, %s, %s,%s, %s,%s,%s,%s, %s ,%s,%s,%s,%s,%s)" +
                        " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                "CircleTable",
                "SHARE_ID",
                "PUB_USER_ID",
                "PUB_TIMESTAMP",
                "CIRCLE_TITLE",
                "PRAISE_COUNT",
                "FLAG_CONTENT",
                "CONTENT_TITLE",
                "COMMENT_COUNT",
                "SHARE_CONTENT",
                "FILE_CONTENT_ID",
                "HAS_ATTACHS_FLAG",
                "LINK_URL",
                "PIC_LOGO",
                "TMP_CIRCLE_ID",
                "ARTICLE_ID"
        );
        db.execSQL(sql,
                new Object[]{entity.getCircleId(),
                        entity.getPubUserId(),
                        entity.getPubTime(),
                        entity.getCircleTitle(),
                        entity.getPariseCount(),
                        entity.isHasContent() ? 1 : 0,
                        entity.getContentTitle(),
                        entity.getCommentCount(),
                        entity.getDetailContent(),
                        entity.getFileContentId(),
                        entity.isHasAttachs() ? 1 : 0,
                        entity.getLinkUrl(),
                        entity.getPicLogo(),
                        entity.getTmpCircleId(),
                        entity.getContentId()
                });
        YLog.d(sql);
    }


    /**
     * Replaces a post. Example: share "A" is already stored with attachments. Its row and
     * attachments are deleted, the new row is inserted, and attachments are written again only if
     * the new entity's flag is set. Callers pass the db, which lets insertAll run this inside one
     * transaction.
     */
    public void save(SQLiteDatabase db, CircleEntity entity) {
        String shareId = entity.getCircleId();
        boolean isExist = existsByShareId(db, shareId);
        if (isExist) {
            deleteByShareId(db, shareId);
            CircleAttachDao.getInstance().deleteByShareId(db, shareId);
        }
        insertRaw(db, entity);
        if (entity.isHasAttachs()) {
            CircleAttachDao.getInstance().insertAttachs(db, entity.getCircleId(),
                    entity.getAttaths(), 10);
        }
    }

    @Override
    public String getShareIdByFileContentId(String msgId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "select %s from %s where %s = ?", "SHARE_ID", "CircleTable",
                "FILE_CONTENT_ID");
        YLog.d(getClass().getName(), sql);
        Cursor cursor = null;
        // Stays empty when nothing matches or the query throws. If several rows match, the loop
        // leaves the share ID of the last row the cursor returns.
        String shareId = "";
        try {
            cursor = db.rawQuery(sql, new String[]{msgId});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        shareId = cursor.getString(0);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return shareId;
    }

    @Override
    public void updateFileContentId(String shareId, String msgId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "update %s set %s=? where %s = ?", "CircleTable", "FILE_CONTENT_ID",
                "FILE_CONTENT_ID");

        // A SQLException is printed and swallowed, so callers get no sign that the update failed.
        try {
            db.execSQL(sql, new Object[]{msgId, shareId});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateShareContent(String shareId, String content) {
        //update CircleTable set SHARE_CONTENT=?  where SHARE_ID=?
        String sql = String.format("update %s set %s=? where %s=?", "CircleTable", "SHARE_CONTENT", "SHARE_ID");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
            // As in updateFileContentId, failures are only printed, and the method returns
            // normally.
            db.execSQL(sql, new Object[]{content, shareId});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<CircleEntity> queryAll() {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // No arguments are bound. The condition compares two columns of the same row, so only rows
        // whose TMP_CIRCLE_ID equals their own SHARE_ID are returned.
        String sql = String.format(Locale.getDefault(), "select * from %s where %s = %s", "CircleTable",
                "TMP_CIRCLE_ID", "SHARE_ID"
        );
        List<CircleEntity> entities = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Any exception while reading is logged. The method then returns the entities
            // collected so far, which is an empty list when nothing matched.
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    entities.add(readEntity(db, cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            YLog.e(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }
}
