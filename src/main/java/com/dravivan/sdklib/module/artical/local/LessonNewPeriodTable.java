/*
 * Stores lesson notifications in the SQLite table ILessonNewPeriodTable through WCDB, each row
 * carrying a read flag. createTable or updateTable prepares the schema, and the data methods
 * assume the table exists and fetch the shared handle from DatabaseManager. Rows are added unread
 * by insertLesson, counted by queryUnReadCount, switched to read in bulk by setNotifyMessageRead,
 * and copied into CurriculumEntity objects by queryLessonNotifysAll. Database errors are caught
 * and logged, so callers never see an exception from these data methods.
 */
package com.dravivan.sdklib.module.artical.local;

import com.dravivan.sdklib.component.database.DatabaseManager;
import com.dravivan.sdklib.module.artical.local.Interface.ILessonNewPeriodTable;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

public class LessonNewPeriodTable implements ILessonNewPeriodTable {

    private static final String TAG = LessonNewPeriodTable.class.getSimpleName();
    /**
     * Created on the first getInstance call and shared by every later call.
     */
    private static LessonNewPeriodTable instance;

    private LessonNewPeriodTable(){
    }

    /**
     * Synchronized so that two threads making the first call at once cannot each create an
     * instance.
     */
    static synchronized LessonNewPeriodTable getInstance(){
        if (instance == null){
            instance = new LessonNewPeriodTable();
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run on every start without failing when the table is already
        // there. Column order fixes the positions that queryLessonNotifysAll reads: 0 for
        // LESSON_ID through 9 for LESSON_ORIGINAL_PRICE. There is no key or unique constraint, so
        // inserting the same lesson twice stores two rows.
        String sql = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (%s TEXT , %s TEXT, %s TEXT, %s TEXT , %s INTEGER , %s INTEGER , %s TEXT ,%s LONG, %s INTEGER, %s INTEGER , %s INTEGER)",
                "ILessonNewPeriodTable", "LESSON_ID", "LESSON_NAME",
                "LESSON_LOGO", "LESSON_PUB_NAME", "LESSON_PUB_ID",
                "LESSON_PRICE", "LESSON_URL", "LESSON_PUB_TIME",
                "LESSON_TYPE","LESSON_ORIGINAL_PRICE", "READ_STATUS");
        YLog.d(getClass().getName(), sql);
        db.execSQL(sql);
    }

    @Override
    public void updateTable(SQLiteDatabase db) {
        // Creating first covers a fresh database, and the ALTER then adds READ_STATUS to a table
        // made without it. ALTER appends the column last, at index 10, which matches its place in
        // createTable, so positional reads agree in both cases.
        createTable(db);
        if (!DatabaseManager.fieldExist(db, "ILessonNewPeriodTable", "READ_STATUS")) {
            String sql = String.format(Locale.getDefault(),"ALTER TABLE %s ADD %s INTEGER",
                    "ILessonNewPeriodTable","READ_STATUS");
            db.execSQL(sql);
        }
    }

    @Override
    public void insertLesson(CurriculumEntity entity) {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(),
                "insert into %s (%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?,?,?,?,?,?)",
                "ILessonNewPeriodTable","LESSON_ID", "LESSON_NAME",
                "LESSON_LOGO", "LESSON_PUB_NAME", "LESSON_PUB_ID",
                "LESSON_PRICE", "LESSON_URL", "LESSON_PUB_TIME",
                "LESSON_TYPE","LESSON_ORIGINAL_PRICE","READ_STATUS");
        // The bound values must stay in the same order as the eleven column names above. On
        // SQLException the lesson is not stored and the caller is not told.
        try {
            // new lessons are stored with read status 1 (unread)
            database.execSQL(sql, new Object[]{
                    entity.getCurriculumID(),entity.getCurriculumName(),entity.getLogoID(),entity.getPubFromName(),
                    entity.getAboutUserID(),entity.getPrice(),entity.getLessonUrl(),
                    entity.getTimeStamp(),entity.getCurriculumType(),entity.getOriginalPrice(),
                    1
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int queryUnReadCount() {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        int count = 0;
        // Locale.ROOT keeps %d as ASCII digits, so the literal 1 stays valid SQL whatever the
        // device locale is.
        String sql = String.format(Locale.ROOT, "select count(*) from %s where %s=%d",
                "ILessonNewPeriodTable","READ_STATUS",1);
        YLog.d(sql);
        try {
            cursor = database.rawQuery(sql, null);
            // count(*) returns one row even when nothing matches, with value 0. If the query
            // throws, the method also returns 0.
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
    public void setNotifyMessageRead() {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        // marks every row as read (status 2)
        String sql = String.format(Locale.ROOT,"update %s set %s = %d ",
                "ILessonNewPeriodTable","READ_STATUS",2);
        YLog.d(sql);
        try {
            // Rows inserted later still start at status 1. So after this call, queryUnReadCount
            // counts only lessons stored afterwards; for example, 3 new inserts give 3.
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryLessonNotifysAll(List<INotifyEntry> entries) {
        String sql = String.format(Locale.getDefault(),"select * from %s  ", "ILessonNewPeriodTable");
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    CurriculumEntity entity = new CurriculumEntity();
                    // Reads columns by position and relies on select * returning them in
                    // createTable order. READ_STATUS at index 10 is not read, so the returned
                    // entities carry no read state.
                    entity.setCurriculumID(cursor.getString(0));
                    entity.setCurriculumName(cursor.getString(1));
                    entity.setLogoID(cursor.getString(2));
                    entity.setPubFromName(cursor.getString(3));

                    entity.setAboutUserID(cursor.getInt(4));
                    entity.setPrice(cursor.getInt(5));
                    entity.setLessonUrl(cursor.getString(6));
                    entity.setTimeStamp(cursor.getLong(7));
                    entity.setCurriculumType(cursor.getInt(8));
                    entity.setOriginalPrice(cursor.getInt(9));
                    entries.add(entity);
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
