/*
 * Keeps a browsing history of articles in BrowsingHistoryTable, one row per article id holding its
 * publish time and the time it was browsed. saveRecord replaces any earlier row for the same
 * article by deleting and then inserting, so re-reading an article moves it to the newest
 * BROW_TIME. queryHistory pages through the history newest first, ten rows at a time. It joins
 * ArticalTable on ARTICAL_ID to fill BrowHistory objects. The single instance is created lazily
 * under the class lock.
 */
package com.dravivan.sdklib.database.dao2;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.org.db.dao.BrowHistoryDao;
import com.dravivan.sdklib.yueyunsdk.org.entities.BrowHistory;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BrowHistoryDaoImpl implements BrowHistoryDao {

    private static final String TAG = BrowHistoryDaoImpl.class.getSimpleName();
    private static BrowHistoryDaoImpl instance;

    private BrowHistoryDaoImpl(){
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized BrowHistoryDaoImpl getInstance(){
        if(instance == null){
            instance = new BrowHistoryDaoImpl();
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // The column order fixes the cursor indices used in queryHistory: ARTICAL_ID is 0,
        // PUBLISH_TIME is 1 and BROW_TIME is 2. IF NOT EXISTS lets onUpgrade call this again
        // without error.
        String sql = String.format(Locale.getDefault(),"CREATE TABLE IF NOT EXISTS %s (%s TEXT  ," +
                        "%s INTEGER, %s INTEGER)",
                "BrowsingHistoryTable",
                "ARTICAL_ID"
                ,"PUBLISH_TIME",
                "BROW_TIME");
        YLog.d(getClass().getName(),sql);
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void saveRecord(final String articalId, final long publishTime) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                // Deleting before inserting keeps at most one row per article id. Both steps run
                // in the same runner handed to DbTxUtils.executeInTx, and exceptions from either
                // are left to that helper.
                deleteByArticalId(articalId,db);
                insertRecord(articalId,publishTime,db);
            }
        });
    }

    @Override
    public void clearAll() {
        // Only SQLException is caught, so a failed delete prints its stack trace and the call
        // still returns normally.
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(),"delete from %s",
                "BrowsingHistoryTable");
        YLog.d(TAG,sql);
        try{
            db.execSQL(sql);
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the caller's database handle and catches nothing, so it relies on saveRecord's runner
     * for error handling.
     */
    public void deleteByArticalId(String articalId,SQLiteDatabase db){
        String sql = String.format(Locale.getDefault(),"delete from %s where %s = ?",
                "BrowsingHistoryTable",
                "ARTICAL_ID");
        db.execSQL(sql,new Object[]{articalId});
    }

    public void insertRecord(String articalId,long publishTime,SQLiteDatabase db){
        String sql = String.format(Locale.getDefault(),"insert into %s (%s,%s,%s) values (?,?,?)",
                "BrowsingHistoryTable",
                "ARTICAL_ID",
                "PUBLISH_TIME",
                "BROW_TIME");
        // BROW_TIME is taken from the wall clock at insert time, and queryHistory sorts on it.
        db.execSQL(sql,new Object[]{articalId,publishTime,System.currentTimeMillis()});
    }

    @Override
    public List<BrowHistory> queryHistory(int start) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        List<BrowHistory> result = new ArrayList<>();
        String sql;
        // start is a row offset for LIMIT start,10. For example, start 20 returns the 21st to 30th
        // most recently browsed rows.
        if(start <= 0){
            sql =  String.format(Locale.getDefault(),"select * from %s left join %s " +
                            "on %s.%s = %s.%s order by %s desc limit %s,10",
                    "BrowsingHistoryTable",
                    "ArticalTable",
                    "BrowsingHistoryTable",
                    "ARTICAL_ID",
                    "ArticalTable",
                    "ARTICAL_ID",
                    "BROW_TIME",start);
        }else{
            sql =  String.format(Locale.getDefault(),"select * from %s left join %s " +
                            "on %s.%s = %s.%s order by %s desc limit %s,10",
                    "BrowsingHistoryTable",
                    "ArticalTable",
                    "BrowsingHistoryTable",
                    "ARTICAL_ID",
                    "ArticalTable",
                    "ARTICAL_ID",
                    "BROW_TIME",start);
        }


        Cursor c = null;
        try{
            c = db.rawQuery(sql,null);
            // Because the query uses select *, the three history columns come first and the
            // article columns start at index 3. The left join leaves the article columns null when
            // no article row matches.
            if(c!= null && c.moveToNext()){
                do{
                    // columns 0-2 belong to the history table, the following ones to the joined article table
                    BrowHistory record = new BrowHistory();
                    record.setContentId(c.getString(0));
                    record.setReadTimeStamp(c.getLong(2));
                    // When the joined column 5 is null, the publish time stored with the history
                    // row at index 1 is used. Otherwise the text in column 5 is parsed as a long.
                    record.setPubTime(c.isNull(5) ? c.getLong(1) : Long.parseLong(c.getString(5)));
                    record.setTitle(c.getString(6));
                    record.setPublisherId(c.getInt(4));
                    record.setLogo(c.getString(7));
                    record.setUrl(c.getString(8));
                    record.setReaded(c.getInt(10) == 1);
                    record.setContentType(c.getInt(9));
                    record.setPhotoCount(c.getString(12));
                    record.setOrgID(c.getString(13));
                    result.add(record);
                }while (c.moveToNext());
            }
        }catch (Exception e){
            // Any exception, including a NumberFormatException from that parse, stops reading, and
            // the rows gathered so far are returned. The returned list is never null.
            e.printStackTrace();
        }finally {
            if(c != null){
                c.close();
            }
        }

        return result;
    }
}
