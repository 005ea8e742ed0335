/*
 * Keeps CircleMineTable, a table of circle ids with a publish time and a 1/0 praised flag, and
 * reads its rows joined with CircleTable on CIRCLE_ID = SHARE_ID. One lazily created instance is
 * handed out by getInstance, and createTable must have run before any query or insert. Read
 * methods fetch their own database from DatabaseManager. Write paths get theirs from
 * DbTxUtils.executeInTx or from the caller. Changing the praised flag also rewrites the praise
 * count held by CircleAttachManager's circle table, and reading a row can load its attachments
 * through the attach table.
 */
package com.dravivan.sdklib.circle.db;

import com.dravivan.sdklib.service.circle.db.store.CircleMineStore;
import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleBaseEntity;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CircleMineDao implements CircleMineStore {

    private static final String TAG = CircleMineDao.class.getSimpleName();
    /**
     * Set by the first getInstance call and never cleared in this class.
     */
    private static CircleMineDao instance = null;

    private CircleMineDao() {
    }

    /**
     * Package-private and synchronized, so two threads calling it at once cannot each build an
     * instance.
     */
    synchronized static CircleMineDao getInstance() {
        if (null == instance) {
            instance = new CircleMineDao();
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        String sql = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s (%s TEXT , %s LONG , %s INTEGER)",
                "CircleMineTable", "CIRCLE_ID",
                "CIRCLE_PUB_TIME", "PARISE_BY_ME_FLAG");
        YLog.d(getClass().getName(), sql);
        db.execSQL(sql);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Because createTable uses IF NOT EXISTS, an upgrade only adds the table when it is
        // missing and keeps existing rows and columns unchanged.
        createTable(db);
    }

    private void clearTable(SQLiteDatabase db) {
        String sql = String.format(Locale.getDefault(), "delete from %s", "CircleMineTable");
        db.execSQL(sql);
    }

    @Override
    public boolean isPariseByMe(String circleId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "select %s from %s where %s=?",
                "PARISE_BY_ME_FLAG", "CircleMineTable",
                "CIRCLE_ID");
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{circleId});
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0) == 1;
            } else {
                return false;
            }
        } catch (Exception e) {
            YLog.e(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    // Stores the flag and adjusts the stored count, never letting it drop below zero
    @Override
    public synchronized void setPariseByMe(final String circleId, final boolean check) {
        final String sql = String.format("update %s set %s=? where %s=?", "CircleMineTable",
                "PARISE_BY_ME_FLAG", "CIRCLE_ID");
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                // The flag is stored as 1 or 0 so that isPariseByMe and fillCircle can compare it
                // with 1.
                Object[] args = {check ? 1 : 0, circleId};
                db.execSQL(sql, args);

                // The count is read and written with the same db the runner received, so the flag
                // update and the count change go through one handle.
                int countInt = CircleAttachManager.getCircleTable().getPraiseCount(db, circleId);

                if (check) {
                    countInt += 1;
                } else {
                    // Example: a stored count of 3 becomes 2 when unchecked, while a count of 0
                    // becomes -1 and is then clamped back to 0.
                    countInt -= 1;
                    countInt = countInt > 0 ? countInt : 0;
                }

                CircleAttachManager.getCircleTable()
                        .updatePraiseCount(db, circleId, countInt);

            }
        });

    }

    @Override
    public CircleEntity queryCircle(String circleId) {
        // The last where-column is unqualified, and the id is bound as a parameter rather than
        // formatted into the text.
        String sqlTmp = "select * from %s left join %s on %s.%s = %s.%s where %s = ?";
        String sql = String.format(Locale.getDefault(), sqlTmp,
                "CircleMineTable", "CircleTable",
                "CircleMineTable", "CIRCLE_ID",
                "CircleTable", "SHARE_ID",
                "CIRCLE_ID");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        CircleEntity circle = null;
        try {
            cursor = db.rawQuery(sql, new String[]{circleId});
            // Only the first matching row is used; no row, or an exception caught below, yields
            // null.
            if (cursor != null && cursor.moveToFirst()) {
                circle = new CircleEntity();
                fillCircle(cursor, circle);
                return circle;

            } else {
                return null;
            }
        } catch (Exception e) {
            YLog.e(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return circle;
    }

    @Override
    public List<CircleEntity> queryCirclesBefore(long timstamp) {
        // Locale.US keeps the %d timestamp in ASCII digits, which the SQL text needs. A locale
        // with other digits would produce invalid SQL.
        String sql = String.format(Locale.US,
                "select * from %s left join %s on %s.%s = %s.%s "
                        + "where %s < %d order by %s desc limit 10",
                "CircleMineTable", "CircleTable",
                "CircleMineTable", "CIRCLE_ID",
                "CircleTable", "SHARE_ID",
                "CIRCLE_PUB_TIME", timstamp,
                "CIRCLE_PUB_TIME");

        // A timestamp of 0 or less drops the where clause and returns the newest ten rows. Passing
        // the oldest CIRCLE_PUB_TIME of a page then fetches the next ten strictly older ones.
        if (timstamp <= 0) {
            sql = String.format(Locale.getDefault(),
                    "select * from %s left join %s on %s.%s = %s.%s "
                            + "order by %s desc limit 10",
                    "CircleMineTable", "CircleTable",
                    "CircleMineTable", "CIRCLE_ID",
                    "CircleTable", "SHARE_ID",
                    "CIRCLE_PUB_TIME");
        }

        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        // Stays null when nothing matches or the query fails, so callers get null rather than an
        // empty list.
        List<CircleEntity> circles = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                circles = new ArrayList<CircleEntity>();
                do {
                    CircleEntity entity = new CircleEntity();
                    fillCircle(cursor, entity);
                    circles.add(entity);
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return circles;
    }

    // Columns 0-2 come from the mine table, the rest from the joined circle table
    private void fillCircle(Cursor cursor, CircleEntity circle) {
        circle.setCircleId(cursor.getString(0));
        circle.setParisedByMe(cursor.getInt(2) == 1);
        circle.setPubTime(cursor.getLong(1));
        circle.setCircleTitle(cursor.getString(6));
        circle.setContentTitle(cursor.getString(10));
        circle.setDetailContent(cursor.getString(12));
        circle.setFileContentId(cursor.getString(13));
        circle.setCommentCount(cursor.getInt(11));
        circle.setPariseCount(cursor.getInt(7));
        circle.setContentId(cursor.getString(17));
        circle.setHasAttachs(cursor.getInt(14) == 1);

        // Attachments are loaded only when the joined flag at index 14 is 1, which adds one more
        // lookup per row.
        if (circle.isHasAttachs()) {
            CircleAttachManager.getAttachTable().loadAttachs(circle);
        }

        circle.setHasContent(cursor.getInt(8) == 1);
        circle.setLinkUrl(cursor.getString(15));
        circle.setPubUserId(cursor.getInt(4));
        circle.setPicLogo(cursor.getString(16));

    }

    @Override
    public void deleteCircle(SQLiteDatabase db, String circleId) {
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = ?",
                "CircleMineTable", "CIRCLE_ID");
        db.execSQL(sql, new Object[]{circleId});
    }

    @Override
    public void replaceMineCircles(final List<CircleBaseEntity> entities) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                // The table is emptied before the null check, so a null or empty list leaves no
                // rows at all.
                clearTable(db);
                if (entities == null || entities.isEmpty()) {
                    return;
                }
                // Rows are written with the same db as the clear, inside one executeInTx runner.
                for (CircleBaseEntity circle : entities) {
                    insertCircle(circle, db);
                }

            }
        });
    }

    /**
     * Performs no duplicate check; insertMissingCircles calls hasCircle first to avoid adding an
     * id twice.
     */
    public void insertCircle(CircleBaseEntity body, SQLiteDatabase db) {
        String sql = String.format(Locale.getDefault(),
                "insert into %s (%s,%s,%s) values (?,?,?)",
                "CircleMineTable", "CIRCLE_ID",
                "CIRCLE_PUB_TIME",
                "PARISE_BY_ME_FLAG");

        db.execSQL(sql, new Object[]{body.getCircleId(),
                body.getPubTime(),
                body.isParisedByMe() ? 1 : 0});
    }

    @Override
    public void insertCircle(SQLiteDatabase db, CircleBaseEntity body) {
        insertCircle(body, db);
    }

    @Override
    public void insertMissingCircles(final List<CircleBaseEntity> circles) {
        // Returns before opening a transaction when there is nothing to insert.
        if (circles == null || circles.isEmpty()) {
            return;
        }

        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                for (CircleBaseEntity circle : circles) {
                    // Each existence check uses the transaction's db, so ids inserted earlier in
                    // this loop are seen. A list holding the same id twice therefore inserts it
                    // once.
                    if (!hasCircle(db, circle.getCircleId())) {
                        insertCircle(circle, db);
                    }
                }

            }
        });

    }

    private boolean hasCircle(SQLiteDatabase db, String circleId) {
        // count(*) always returns one row, so moveToFirst fails only on an error; any error makes
        // the id count as absent and lets it be inserted.
        String sql = String.format(Locale.getDefault(), "select count(*) from %s where %s=?",
                "CircleMineTable", "CIRCLE_ID");

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{circleId});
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
}
