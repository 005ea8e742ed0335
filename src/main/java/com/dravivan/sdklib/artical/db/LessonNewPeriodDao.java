package com.dravivan.sdklib.artical.db;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.callback.curriculum.NotifyCallback;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

/**
 * Stores new-lesson notifications in ILessonNewPeriodTable. READ_STATUS is 1 for unread and 2 once
 * cleared.
 */
public class LessonNewPeriodDao implements NotifyCallback {
    private static final String TAG = LessonNewPeriodDao.class.getSimpleName();

    public final static String LESSON_ID = "LESSON_ID";
    /**
     * 课程名称
     */
    public final static String LESSON_NAME = "LESSON_NAME";
    /**
     * 课程图标
     */
    public final static String LESSON_LOGO = "LESSON_LOGO";
    /**
     * 发布者名字
     */
    public final static String LESSON_PUB_NAME = "LESSON_PUB_NAME";
    /**
     * 发布者id
     */
    public final static String LESSON_PUB_ID = "LESSON_PUB_ID";
    /**
     * 课程价格
     */
    public final static String LESSON_PRICE = "LESSON_PRICE";
    /**
     * 课程原价格
     */
    public final static String LESSON_ORIGINAL_PRICE = "LESSON_ORIGINAL_PRICE";
    /**
     * 课程类型
     */
    public final static String LESSON_TYPE = "LESSON_TYPE";
    /**
     * 课程链接
     */
    public final static String LESSON_URL = "LESSON_URL";
    /**
     * 课程发布时间
     */
    public final static String LESSON_PUB_TIME = "LESSON_PUB_TIME";

    public final static String READ_STATUS = "READ_STATUS";

    public final static String LESSON_NEW_PERIOD_TABLE_NAME = "ILessonNewPeriodTable";

    private static LessonNewPeriodDao instance = null;


    static synchronized LessonNewPeriodDao getInstance() {
        if (instance == null) {
            instance = new LessonNewPeriodDao();
        }

        return instance;
    }

    private LessonNewPeriodDao() {
    }

    @Override
    public void createTable(SQLiteDatabase database) {

        // Eleven columns; onNotifyListReceived reads indexes 0..9 in this order, and READ_STATUS
        // is last.
        String createSQL = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (%s TEXT , %s TEXT, %s TEXT, %s TEXT , %s INTEGER , %s INTEGER , %s TEXT ,%s LONG, %s INTEGER, %s INTEGER , %s INTEGER)",
                LESSON_NEW_PERIOD_TABLE_NAME, LESSON_ID, LESSON_NAME, LESSON_LOGO, LESSON_PUB_NAME, LESSON_PUB_ID, LESSON_PRICE,
                LESSON_URL, LESSON_PUB_TIME, LESSON_TYPE, LESSON_ORIGINAL_PRICE, READ_STATUS

        );

        YLog.d(getClass().getName(), createSQL);

        database.execSQL(createSQL);
    }


    @Override
    public void onUpgrade(SQLiteDatabase database) {
        // Creates the table when it is missing, then adds READ_STATUS to tables made before that
        // column existed, so stored notifications survive the upgrade.
        createTable(database);
        if (!DatabaseManager.hasColumn(database, LESSON_NEW_PERIOD_TABLE_NAME, READ_STATUS)) {
            String addSQL = String.format(Locale.getDefault(), "ALTER TABLE %s ADD %s INTEGER", LESSON_NEW_PERIOD_TABLE_NAME, READ_STATUS);
            database.execSQL(addSQL);
        }
    }

    @Override
    public void onCurriculumNotify(CurriculumEntity entity) {

        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        String insertSQL = String.format(Locale.getDefault(),
                "insert into %s (%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?,?,?,?,?,?)",
                LESSON_NEW_PERIOD_TABLE_NAME, LESSON_ID, LESSON_NAME, LESSON_LOGO, LESSON_PUB_NAME, LESSON_PUB_ID, LESSON_PRICE,
                LESSON_URL, LESSON_PUB_TIME, LESSON_TYPE, LESSON_ORIGINAL_PRICE, READ_STATUS
        );

        try {
            // Every new notification is stored as unread (1). There is no dedupe: the same lesson
            // notified twice gives two rows and counts twice.
            database.execSQL(insertSQL, new Object[]{
                    entity.getCurriculumID(), entity.getCurriculumName(), entity.getLogoID(),
                    entity.getPubFromName(), entity.getAboutUserID(),
                    entity.getPrice(), entity.getLessonUrl(), entity.getTimeStamp(),
                    entity.getCurriculumType(), entity.getOriginalPrice(), 1
            });

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getNotifyCount() {
        int count = 0;
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();

        String querySQL = String.format(Locale.US,
                "select count(*) from %s where %s=%d", LESSON_NEW_PERIOD_TABLE_NAME, READ_STATUS, 1
        );
        YLog.d(querySQL);



        Cursor cursor = null;
        try {
            cursor = database.rawQuery(querySQL, null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;

    }

    @Override
    public void clearNotifies() {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        // Marks every row as read (2) with no WHERE clause; rows are kept, not deleted.
        String updateSQL = String.format(Locale.US, "update %s set %s = %d ",
                LESSON_NEW_PERIOD_TABLE_NAME,
                READ_STATUS, 2
        );
        YLog.d(updateSQL);

        try {
            database.execSQL(updateSQL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotifyListReceived(List<INotifyEntry> entityList) {

        // Returns read and unread rows alike, in storage order, appended to the caller's list.
        String querySQL = String.format(Locale.getDefault(),
                "select * from %s  ", LESSON_NEW_PERIOD_TABLE_NAME
        );


        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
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
                    // Index 8 is LESSON_TYPE here, unlike the history table where it holds the
                    // lesson's popularity.
                    curriculum.setCurriculumType(cursor.getInt(8));
                    curriculum.setOriginalPrice(cursor.getInt(9));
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


}
