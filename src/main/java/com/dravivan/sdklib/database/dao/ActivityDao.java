/*
 * Stores activity details in ActivityTable, one row per ID, as a lazily created singleton
 * TableCreator. save writes all nine columns by position. The private query turns any select *
 * result back into entities by the same column order, and both queryActivities paging and
 * queryActivity lookup by ID go through it. Errors are logged and swallowed, so reads then give an
 * empty list or null.
 */
package com.dravivan.sdklib.database.dao;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ActivityDeatilEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情（ActivityTable），按发布时间倒序分页
 */
public class ActivityDao implements TableCreator {

    private static final String TABLE = "ActivityTable";

    private static ActivityDao instance;

    private ActivityDao() {
    }

    public static synchronized ActivityDao getInstance() {
        if (instance == null) {
            instance = new ActivityDao();
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // save's positional values and query's getX(0..8) both depend on this column order; a new
        // column belongs at the end, with both updated.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (ID TEXT PRIMARY KEY, TITLE TEXT, TYPE INTEGER,"
                + " LOGO TEXT, URL TEXT, APPLY_TIME INTEGER, FINISH_TIME INTEGER, PUBLISH_TIME INTEGER, START_TIME INTEGER)");
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Creates the table only if missing; an existing table keeps its columns.
        createTable(db);
    }

    public void save(ActivityDeatilEntity entity) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
            // replace into drops any row with the same ID first, so saving an activity again
            // overwrites it instead of failing on the primary key.
            db.execSQL("replace into " + TABLE + " values (?,?,?,?,?,?,?,?,?)", new Object[]{
                    entity.getContentID(), entity.getActivityTitle(), entity.getActivityType(),
                    entity.getActivityLogo(), entity.getActivityUrl(), entity.getApplyTime(),
                    entity.getFinshTimel(), entity.getPublishTime(), entity.getStartTime()});
        } catch (Exception e) {
            YLog.e(e);
        }
    }

    /**
     * 时间戳小于等于 0 时取最新的 10 条，否则取早于它的 10 条
     */
    public List<ActivityDeatilEntity> queryActivities(long timeStamp) {
        if (timeStamp <= 0) {
            // Newest first, so the first page holds the 10 largest PUBLISH_TIME values.
            return query("select * from " + TABLE + " order by PUBLISH_TIME desc limit 10", null);
        }
        // Strictly earlier: passing 5000 returns up to 10 rows below 5000, newest first, and rows
        // at exactly 5000 are left out.
        return query("select * from " + TABLE + " where PUBLISH_TIME < ? order by PUBLISH_TIME desc limit 10",
                new String[]{String.valueOf(timeStamp)});
    }

    public ActivityDeatilEntity queryActivity(String activityId) {
        List<ActivityDeatilEntity> list = query("select * from " + TABLE + " where ID = ?", new String[]{activityId});
        // null when no row matches or the query failed, since query returns an empty list in both
        // cases.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Shared cursor reader for both selects; columns are read by index, so it only fits queries
     * that return the table's columns in creation order.
     */
    private List<ActivityDeatilEntity> query(String sql, String[] args) {
        List<ActivityDeatilEntity> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            while (cursor != null && cursor.moveToNext()) {
                ActivityDeatilEntity entity = new ActivityDeatilEntity();
                entity.setContentID(cursor.getString(0));
                entity.setActivityTitle(cursor.getString(1));
                entity.setActivityType(cursor.getInt(2));
                entity.setActivityLogo(cursor.getString(3));
                entity.setActivityUrl(cursor.getString(4));
                entity.setApplyTime(cursor.getLong(5));
                entity.setFinshTimel(cursor.getLong(6));
                entity.setPublishTime(cursor.getLong(7));
                entity.setStartTime(cursor.getLong(8));
                list.add(entity);
            }
        } catch (Exception e) {
            // Rows read before the error stay in the returned list.
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
