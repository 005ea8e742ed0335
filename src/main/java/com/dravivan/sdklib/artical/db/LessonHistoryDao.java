package com.dravivan.sdklib.artical.db;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.callback.curriculum.CurriculumCallback;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

/**
 * Keeps one row per lesson, newest viewed first, in LessonHistoryTable. Column positions in
 * createTable, the insert and the cursor reads in onCurriculumListReceived must stay in the same
 * order.
 */
public class LessonHistoryDao implements CurriculumCallback {
    private static final String TAG = LessonHistoryDao.class.getSimpleName();

    public final static String LESSON_ID = "LESSON_ID";
    /**
     * 课程名称
     */
    public final static String LESSON_TITLE = "LESSON_TITLE";
    /**
     * 课程图标
     */
    public final static String LESSON_LOGO = "LESSON_LOGO";
    /**
     * 课程发布者名称
     */
    public final static String PUBLISH_FROM = "PUBLISH_FROM";
    /**
     * 课程发布者ID
     */
    public final static String ABOUT_USER_ID = "ABOUT_USER_ID";
    /**
     * 课程售价
     */
    public final static String LESSON_PRICE = "LESSON_PRICE";
    /**
     * 课程介绍页链接
     */
    public final static String LESSON_URL = "LESSON_URL";
    /**
     * 课程发布时间
     */
    public final static String LESSON_PUBLISH_TIME = "LESSON_PUBLISH_TIME";
    /**
     * 课程热度
     */
    public final static String LESSON_HOT = "LESSON_HOT";
    /**
     * 课程时长
     */
    public final static String LESSON_DURATION = "LESSON_DURATION";
    /**
     * 课程类型
     */
    public final static String LESSON_TYPE = "LESSON_TYPE";
    /**
     * 课程类别名称
     */
    public final static String LESSON_SORT_NAME = "LESSON_SORT_NAME";
    /**
     * 课程原价
     */
    public final static String LESSON_ORIGINAL_PRICE = "LESSON_ORIGINAL_PRICE";
    /**
     * 是否是"新"
     */
    public final static String LESSON_NEW_TIP = "LESSON_NEW_TIP";

    /**
     * 记录的时间戳
     */
    public final static String TIMESTAMP = "TIMESTAMP";

    public final static String LESSON_HISTORY_TABLE_NAME = "LessonHistoryTable";

    private static LessonHistoryDao instance = null;


    /**
     * Lazy singleton; synchronized so concurrent first calls build only one instance.
     */
    static synchronized LessonHistoryDao getInstance() {
        if (instance == null) {
            instance = new LessonHistoryDao();
        }

        return instance;
    }

    private LessonHistoryDao() {

    }


    @Override
    public void createTable(SQLiteDatabase database) {


        // Fifteen columns in a fixed order; the list reader reads them back by index 0..14, so
        // adding or reordering a column here shifts every getX(n) there.
        String createSQL = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (%s TEXT , %s TEXT  ,%s TEXT,%s TEXT, %s INTEGER ,%s INTEGER , %s TEXT,%s LONG,%s INTEGER ,%s TEXT,%s INTEGER,%s TEXT " +
                        ", %s INTEGER , %s INTEGER,%s LONG)",
                LESSON_HISTORY_TABLE_NAME,
                LESSON_ID, LESSON_TITLE, LESSON_LOGO, PUBLISH_FROM, ABOUT_USER_ID, LESSON_PRICE, LESSON_URL, LESSON_PUBLISH_TIME,  LESSON_HOT,
                LESSON_DURATION, LESSON_TYPE ,LESSON_SORT_NAME, LESSON_ORIGINAL_PRICE, LESSON_NEW_TIP, TIMESTAMP
        );

        YLog.d(getClass().getName(), createSQL);

        database.execSQL(createSQL);
    }

    public void dropTable(SQLiteDatabase database) {

        String tableSQL = String.format(Locale.getDefault(), "DROP TABLE IF EXISTS %s", LESSON_HISTORY_TABLE_NAME);
        database.execSQL(tableSQL);
    }


    @Override
    public void onUpgrade(SQLiteDatabase database) {
        // Schema upgrade throws away all stored history: the table is dropped and rebuilt empty.
        dropTable(database);
        createTable(database);
    }


    @Override
    public void onCurriculumReceived(CurriculumEntity entity) {



        // Deleting first keeps one row per lesson id, so re-viewing a lesson moves it to the top
        // instead of duplicating it.
        deleteByLessonId(entity.getCurriculumID());
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        String insertSQL = String.format(Locale.getDefault(),
                "insert into %s (%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                LESSON_HISTORY_TABLE_NAME,
                LESSON_ID, LESSON_TITLE, LESSON_LOGO, PUBLISH_FROM, ABOUT_USER_ID, LESSON_PRICE, LESSON_URL, LESSON_PUBLISH_TIME, LESSON_HOT,
                LESSON_DURATION, LESSON_TYPE, LESSON_SORT_NAME, LESSON_ORIGINAL_PRICE, LESSON_NEW_TIP, TIMESTAMP
        );

        try {
            // Values must follow the column list above one to one. TIMESTAMP is the local record
            // time, not the lesson's publish time, and it drives the newest-first ordering.
            database.execSQL(insertSQL, new Object[]{
                    entity.getCurriculumID(), entity.getCurriculumName(), entity.getLogoID(),
                    entity.getPubFromName(), entity.getAboutUserID(),
                    entity.getPrice(), entity.getLessonUrl(),
                    entity.getTimeStamp(), entity.getCurriculunHot(),
                    entity.getClassHour(), entity.getCurriculumType(), entity.getCurriculumSort(), entity.getOriginalPrice(), entity.getNewTip(),
                    DateUtil.currentTime()
            });
        } catch (SQLException e) {
            // An insert failure is only printed; the old row for this lesson has already been
            // deleted by then.
            e.printStackTrace();
        }

    }

    @Override
    public void onCurriculumListReceived(List<CurriculumEntity> entityList) {
        // Newest recorded first by TIMESTAMP; rows with equal timestamps come back in no set
        // order.
        String querySQL = String.format(Locale.getDefault(),
                "select * from %s  order by %s desc ", LESSON_HISTORY_TABLE_NAME, TIMESTAMP
        );

        YLog.d(querySQL);
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            // Appends to the caller's list without clearing it; an empty table or a query failure
            // leaves the list as it was.
            cursor = database.rawQuery(querySQL, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    CurriculumEntity curriculum = new CurriculumEntity();
                    curriculum.setCurriculumID(cursor.getString(0));
                    curriculum.setCurriculumName(cursor.getString(1));
                    curriculum.setLogoID(cursor.getString(2));
                    curriculum.setPubFromName(cursor.getString(3));
                    curriculum.setAboutUserID(cursor.getInt(4));
                    curriculum.setPrice(cursor.getInt(5));
                    curriculum.setLessonUrl(cursor.getString(6));
                    curriculum.setTimeStamp(cursor.getLong(7));
                    curriculum.setCurriculunHot(cursor.getInt(8));
                    curriculum.setClassHour(cursor.getString(9));
                    curriculum.setCurriculumType(cursor.getInt(10));
                    // Column 11 (sort name) and column 14 (record time) are not read back into the
                    // entity.
                    curriculum.setOriginalPrice(cursor.getInt(12));
                    curriculum.setNewTip(cursor.getInt(13));
                    entityList.add(curriculum);
                } while (cursor.moveToNext());


            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onCurriculumFailed(String lessonId) {
        // A failed lesson is removed from history so it does not stay listed.
        deleteByLessonId(lessonId);
    }


    public void deleteByLessonId(String lessonId) {

        YLog.d("DEVTRACE", "deleteOne");
        // Skips the delete when no row matches; the check costs an extra query but a missing id is
        // harmless either way.
        if (!hasLesson(lessonId)) {
            return;
        }
        YLog.d("DEVTRACE", "deleteOne1");

        String delSQL = String.format(Locale.getDefault(), "delete from %s where %s =?", LESSON_HISTORY_TABLE_NAME, LESSON_ID);

        YLog.d(delSQL);
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        try {
            database.execSQL(delSQL, new Object[]{lessonId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasLesson(String lessonId) {
        boolean exists = false;

        String querySQL = String.format(Locale.getDefault(),
                "select count(*) from %s where %s =  ?", LESSON_HISTORY_TABLE_NAME, LESSON_ID
        );

        YLog.d(querySQL);
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            // Counts rows for the id; a query error is logged and reported as false, which makes
            // callers skip the delete.
            cursor = database.rawQuery(querySQL, new String[]{lessonId});
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                exists = count > 0;
            }

        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return exists;
    }


}
