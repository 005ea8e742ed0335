/*
 * Keeps a per-user index of circle shares in CircleUserTable, which maps each SHARE_ID to a
 * USER_ID and a publish time, and reads it back joined with CircleTable and CircleAttachTable.
 * Writes go through DbTxUtils.executeInTx or through a database handle the caller passes in, while
 * reads take the shared database from DatabaseManager. Read results are built by fillEntity from
 * fixed column positions, so they depend on the column order of the joined tables. Queries return
 * null rather than an empty list when nothing matches.
 */
package com.dravivan.sdklib.circle.db;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.circle.db.dao.CircleDao;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleBaseEntity;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reached only through getInstance, because the constructor is private.
 */
class CircleUserDao implements CircleDao{
    private static final String TAG = CircleUserDao.class.getSimpleName();

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static CircleUserDao instance;

    private CircleUserDao(){};


    /**
     * The method is synchronized, so two threads calling it at the same time cannot create two
     * instances.
     */
    static synchronized CircleUserDao getInstance(){
        if(instance == null){
            instance = new CircleUserDao();
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // SHARE_ID alone is the primary key, so each share can appear in at most one row, whatever
        // its user. The column order SHARE_ID, USER_ID, SHARE_PUB_TIME gives the cursor positions
        // 0, 1 and 2 that fillEntity reads.
        String sql = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (%s TEXT PRIMARY KEY, %s INTEGER, %s LONG)",
                "CircleUserTable",
                "SHARE_ID",
                "USER_ID",
                "SHARE_PUB_TIME");
        YLog.d(getClass().getName(),sql);
        db.execSQL(sql);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // IF NOT EXISTS leaves an existing table as it is, so an upgrade only creates the table
        // when it is missing and never changes its columns.
        createTable(db);
    }

    //判断是否有该条记录
    private boolean hasRecord(SQLiteDatabase db,String shareId,int uid){
        // Numbers are formatted with Locale.US so that %d always produces ASCII digits inside the
        // SQL. count(*) always returns one row, so moveToFirst fails only if the query yields no
        // cursor row at all.
        String sql = String.format(Locale.US,
                "select count(*) from %s where %s=? and %s=%d",
                "CircleUserTable",
                "SHARE_ID",
                "USER_ID",uid);
        Cursor cursor=null;
        boolean hasRecord=false;
        try{
            cursor = db.rawQuery(sql,new String[]{String.valueOf(shareId)});
            if(cursor != null && cursor.moveToFirst()){
                int count = cursor.getInt(0);
                hasRecord = count>0;
            }
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return hasRecord;
    }

    /**
     * The user id is an int formatted with %d, so it can be written straight into the SQL without
     * a bind argument.
     */
    private void deleteByUserId(SQLiteDatabase writableDatabase, int userId) {
        String sql = String.format(Locale.US, "delete from %s where %s = %d",
                "CircleUserTable", "USER_ID", userId);
        writableDatabase.execSQL(sql);
    }

    @Override
    public void replaceUserCircles(final int userId,final List<CircleBaseEntity> circles) {
        // The runner gets its writable database from DbTxUtils, so the delete and every insert
        // below use the same handle.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase writableDatabase) throws Exception {
                // The delete runs before the null/empty check, so passing null or an empty list
                // clears all of the user's rows.
                deleteByUserId(writableDatabase, userId);
                if (circles == null || circles.isEmpty()) {
                    return;
                }
                for (CircleBaseEntity entity : circles) {
                    insertRecord(entity, writableDatabase,userId);
                }
            }
        });
    }


    /**
     * The column list orders SHARE_PUB_TIME before USER_ID, and the values follow that same order.
     * A null circle id is bound as the text "null" because String.valueOf(Object) is used.
     */
    public void insertRecord(CircleBaseEntity resp,SQLiteDatabase db,int uid){
        String sql = String.format(Locale.US,
                "insert into %s (%s,%s,%s) values (?,%d,%d)",
                "CircleUserTable",
                "SHARE_ID",
                "SHARE_PUB_TIME",
                "USER_ID",
                resp.getPubTime(),uid);
        db.execSQL(sql, new Object[]{String.valueOf(resp.getCircleId())});
    }


    /**
     * Uses the same SQL as insertRecord, but lets the caller supply the database handle so the
     * insert can join a larger write.
     */
    @Override
    public void insert(SQLiteDatabase transaction, CircleBaseEntity entity, int userId) {
        String sql = String.format(Locale.US,
                "insert into %s (%s,%s,%s) values (?,%d,%d)",
                "CircleUserTable",
                "SHARE_ID",
                "SHARE_PUB_TIME",
                "USER_ID",
                entity.getPubTime(), userId);
        transaction.execSQL(sql, new Object[]{String.valueOf(entity.getCircleId())});
    }

    @Override
    public void insertIfAbsent(final int uid, final List<CircleBaseEntity> listParam){
        // Returns before any transaction is opened when there is nothing to insert.
        if (listParam == null || listParam.isEmpty()) {
            return;
        }
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                for (CircleBaseEntity entity : listParam) {
                    // A share already stored for this user is skipped, so calling this twice with
                    // the same list inserts each share only once.
                    if (!hasRecord(db, entity.getCircleId(), uid)) {
                        insertRecord(entity, db, uid);
                    }
                }
            }
        });
    }

    @Override
    public List<CircleEntity> queryLatestCircles(int uid, long time){
        // Pages backwards in time, newest first, ten rows per page. For example, time=1000 selects
        // rows with SHARE_PUB_TIME < 1000, so passing the oldest time from the previous page
        // fetches the next page.
        String sql =String.format(Locale.US,
                "select * from %s left join %s on %s.%s = %s.%s " +
                        "where %s < %d and %s = %d order by %s desc limit 10",
                "CircleUserTable",
                "CircleTable",
                "CircleUserTable",
                "SHARE_ID",
                "CircleTable",
                "SHARE_ID",
                "SHARE_PUB_TIME",time,
                "USER_ID",uid,
                "SHARE_PUB_TIME");
        // Any time of zero or less drops the time bound and returns the newest ten rows.
        if(time <= 0){
            sql =String.format(Locale.US,
                    "select * from %s left join %s on %s.%s = %s.%s " +
                            "where %s = %d order by %s desc limit 10",
                    "CircleUserTable",
                    "CircleTable",
                    "CircleUserTable",
                    "SHARE_ID",
                    "CircleTable",
                    "SHARE_ID",
                    "USER_ID",uid,
                    "SHARE_PUB_TIME");
        }
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        // Stays null when no row matches, and the list is created only once the first row exists.
        List<CircleEntity> resultList = null;
        try{
            cursor = db.rawQuery(sql,null);
            if(cursor != null && cursor.moveToFirst()){
                resultList = new ArrayList<>();
                do{
                    CircleEntity ne = new CircleEntity();
                    fillEntity(cursor, ne);
                    resultList.add(ne);
                }while(cursor.moveToNext());
            }
        }catch (Exception e){
            // resultList is not cleared here, so a failure partway through the loop returns the
            // rows read so far.
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return resultList;
    }

    @Override
    public CircleEntity queryByShareId(int id, String circleId) {
        // Matches on CircleUserTable.SHARE_ID only. Since that column is the primary key, at most
        // one row can match, and a share with no CircleTable row yields null values in the joined
        // columns.
        String sql = String.format(Locale.getDefault(),
                "select * from %s left join %s on %s.%s = %s.%s where %s.%s = ?",
                "CircleUserTable",
                "CircleTable",
                "CircleUserTable",
                "SHARE_ID",
                "CircleTable",
                "SHARE_ID",
                "CircleUserTable",
                "SHARE_ID");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        CircleEntity entity = null;
        try{
            cursor = db.rawQuery(sql,new String[]{String.valueOf(circleId)});
            if(cursor != null && cursor.moveToFirst()){
                entity = new CircleEntity();
                fillEntity(cursor,entity);
            }
        }catch (Exception e){
            YLog.e(TAG,e);
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * 查询最新附件
     */
    @Override
    public List<FileParam> queryAttachFiles(int userId){
        // For rows with no attachment, ATTACH_FILE_TYPE is NULL, and in SQL a comparison like NULL
        // != 2 is not true, so those rows are filtered out. The result therefore holds at most
        // three attachments of the user's shares, newest first, excluding types 2 and 7.
        String sql =String.format(Locale.US,
                "select * from %s left join %s on %s.%s = %s.%s " +
                        "where %s = %d and  %s != %d and %s != %d order by %s desc limit 3",
                "CircleUserTable",
                "CircleAttachTable",
                "CircleUserTable",
                "SHARE_ID",
                "CircleAttachTable",
                "SHARE_ID",
                "USER_ID",userId,
                "ATTACH_FILE_TYPE", 2,
                "ATTACH_FILE_TYPE", 7,
                "SHARE_PUB_TIME");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        List<FileParam> resultList = null;
        try{
            cursor = db.rawQuery(sql,null);
            if(cursor != null && cursor.moveToFirst()){
                resultList = new ArrayList<>();
                do{
                    FileParam fileParam = new FileParam();
                    // CircleUserTable supplies positions 0–2, so positions 5 and 6 are the third
                    // and fourth columns of CircleAttachTable.
                    fileParam.setFileId(cursor.getString(5));
                    fileParam.setFileType(cursor.getInt(6));
                    resultList.add(fileParam);
                }while(cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
            // Unlike queryLatestCircles, a failure here discards any partial list and returns
            // null.
            resultList = null;
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return resultList;
    }

    @Override
    public void deleteByShareId(SQLiteDatabase transaction, String shareId) {
        // Removes the share's row for whichever user holds it, because the user id is not part of
        // the condition.
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = ?",
                "CircleUserTable", "SHARE_ID");
        transaction.execSQL(sql, new Object[]{String.valueOf(shareId)});
    }

    /**
     * The positions below assume CircleTable's columns start at index 3, right after the three
     * CircleUserTable columns.
     */
    private void fillEntity(Cursor cursor,CircleEntity entity){
        //columns 0-2 come from CircleUserTable, the rest from the joined CircleTable
        entity.setCircleId(cursor.getString(0));
        entity.setPubTime(cursor.getLong(2));
        entity.setCircleTitle(cursor.getString(6));
        entity.setContentTitle(cursor.getString(10));
        entity.setDetailContent(cursor.getString(12));
        entity.setFileContentId(cursor.getString(13));
        entity.setCommentCount(cursor.getInt(11));
        entity.setPariseCount(cursor.getInt(7));
        entity.setContentId(cursor.getString(17));
        entity.setHasAttachs(cursor.getInt(14)==1);
        // Loading attachments runs another lookup for each row whose flag column is exactly 1, so
        // a page of ten shares can cause up to ten extra loads.
        if (entity.isHasAttachs()) {
            CircleAttachManager.getAttachTable().loadAttachs(entity);
        }
        entity.setHasContent(cursor.getInt(8)==1);
        entity.setLinkUrl(cursor.getString(15));
        entity.setPubUserId(cursor.getInt(4));
        entity.setPicLogo(cursor.getString(16));
    }
}
