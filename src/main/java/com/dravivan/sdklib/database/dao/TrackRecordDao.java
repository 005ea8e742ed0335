/*
 * Stores track records keyed by ID and looks them up one at a time. A shared instance comes from
 * getInstance, and createTable or upgradeTable must run first. save writes a record only when
 * exists finds no row with its ID, and findById maps the stored columns back by position.
 */
package com.dravivan.sdklib.database.dao;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.core.database.dao.api.TrackRecordDaoApi;
import com.dravivan.sdklib.yueyunsdk.classes.entities.TrackRecordEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.Locale;

public class TrackRecordDao implements TrackRecordDaoApi{

    private static TrackRecordDao instance;
    private TrackRecordDao(){
    }

    /**
     * Locking only while the instance is still null keeps later calls from taking the class lock.
     */
    public static TrackRecordDao getInstance(){
        if (instance == null){
            synchronized (TrackRecordDao.class){
                if (instance == null){
                    instance = new TrackRecordDao();
                }
            }
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // The column order ID, TRACK_NAME, TIMESTAMP, PUBLISHER, FILE_NAME, FILE_ID, CLASS_ID
        // gives the indexes 0 to 6 that findById reads.
        String sql = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s (%s TEXT PRIMARY KEY,%s TEXT, %s TEXT ,%s INTEGER,%s TEXT,%s TEXT,%s INTEGER)",
                        "TrackRecordTable", "ID",
                        "TRACK_NAME", "TIMESTAMP",
                        "PUBLISHER", "FILE_NAME",
                        "FILE_ID", "CLASS_ID");
        YLog.d(sql);
        db.execSQL(sql);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        createTable(db);
    }


    @Override
    public void save(TrackRecordEntity record) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // 已存在的记录不再插入
        if (exists(db, record.getId())){
            // An existing record is left unchanged rather than updated, so saving an edited record
            // with a known ID has no effect. Without this check the PRIMARY KEY on ID would make
            // the insert fail.
            return;
        }
        String sql = String.format(Locale.getDefault(), "insert into %s (%s,%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?,?)",
                "TrackRecordTable",
                "ID",
                "TRACK_NAME",
                "TIMESTAMP",
                "PUBLISHER",
                "FILE_NAME",
                "FILE_ID",
                "CLASS_ID");
        db.execSQL(sql, new Object[]{
                record.getId(),
                record.getRecordName(),
                record.getTimestamp(),
                record.getPublisher(),
                record.getFileName(),
                record.getFileID(),
                record.getClassID()
        });
    }

    /**
     * Returns true only when the query yields at least one row. A query error is not caught here
     * and reaches save's caller.
     */
    private synchronized boolean exists(SQLiteDatabase db, String id) {
        String sql = String.format("select * from %s where %s=?",
                "TrackRecordTable",
                "ID");
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{id});
            if(cursor == null )
                return false;
            if(!cursor.moveToFirst()){
                return false;
            }
        }finally {
            if(cursor != null)
                cursor.close();
        }
        return true;
    }

    @Override
    public TrackRecordEntity findById(String id) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "select * from %s where %s = ?",
                "TrackRecordTable",
                "ID");
        TrackRecordEntity recordEntity = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{id});
            if (cursor != null && cursor.moveToFirst()){
                recordEntity = new TrackRecordEntity();
                // The ID comes from the argument rather than column 0, since the WHERE clause
                // already matched it.
                recordEntity.setId(id);
                recordEntity.setRecordName(cursor.getString(1));
                recordEntity.setFileID(cursor.getString(5));
                recordEntity.setTimestamp(cursor.getLong(2));
                recordEntity.setPublisher(cursor.getInt(3));
                recordEntity.setClassID(cursor.getInt(6));
                recordEntity.setFileName(cursor.getString(4));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (cursor != null)
                cursor.close();
        }
        // Null means no row matched or the query threw, since errors are printed and swallowed
        // above.
        return recordEntity;
    }
}
