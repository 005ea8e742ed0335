/*
 * Keeps article ids with their comment publish times and reads them back joined to article
 * details, ten at a time. The shared instance comes from getInstance, and createTable or
 * upgradeTable must have run first. saveAll replaces each article's row in one transaction through
 * deleteById and insertArtical, which use the database passed in. loadArticals pages newest first,
 * and the last time shown becomes the start of the next page.
 */
package com.dravivan.sdklib.database.dao;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.core.database.dao.api.ContentIdDaoApi;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TeacherContentIdDao implements ContentIdDaoApi {
    private static TeacherContentIdDao instance;
    private static final String TAG = TeacherContentIdDao.class.getSimpleName();
    private TeacherContentIdDao(){}
    public static synchronized TeacherContentIdDao getInstance(){
        if (instance == null){
            instance = new TeacherContentIdDao();
        }
        return instance;
    }

    /**
     * 创建相关的表
     */
    @Override
    public void createTable(SQLiteDatabase db) {
        // The table has no key or unique constraint, so only the delete-then-insert in saveAll
        // keeps one row per ARTICAL_ID.
        String sql = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (%s TEXT ,%s TEXT )",
                "TeacherContentIdTable", "ARTICAL_ID",
                "COMMENT_PUB_TIME_ID");
        YLog.d(getClass().getName(),sql);
        db.execSQL(sql);
    }

    /**
     * 升级时确保相关的表存在
     */
    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // IF NOT EXISTS leaves an existing table and its rows untouched on upgrade.
        createTable(db);
    }


    @Override
    public void saveAll(final List<ContentArtical> articals) {
        // If the list repeats a content id, the later entry's row is the one that remains, because
        // each entry first deletes its id.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                // 先删除旧记录再插入，避免重复
                for (ContentArtical artical : articals) {
                    deleteById(artical.getContentId(), db);
                    insertArtical(artical, db);
                }
            }
        });
    }

    public void deleteById(String id, SQLiteDatabase db) {
        String sql = String.format(Locale.getDefault(),
                "delete from %s where %s = ?", "TeacherContentIdTable",
                "ARTICAL_ID");
        db.execSQL(sql, new Object[]{id});
    }

    public void insertArtical(ContentArtical artical, SQLiteDatabase db) {
        String sql = String.format(Locale.getDefault(),
                "insert into %s (%s,%s) values (?,?)", "TeacherContentIdTable",
                "ARTICAL_ID",
                "COMMENT_PUB_TIME_ID");
        // The binding order matches the column indexes 0 and 1 that loadArticals reads.
        db.execSQL(sql, new Object[]{artical.getContentId(), artical.getPubTime()});
    }
    @Override
    public List<ContentArtical> loadArticals(long pubTime) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        List<ContentArtical> res = new ArrayList<>();
        String sql = null;
        // Zero or less means the first page, the ten largest COMMENT_PUB_TIME_ID values. Passing
        // the last row's time, say 1500, returns the next ten below 1500.
        if (pubTime <= 0){
            sql = String.format(Locale.getDefault(),
                    "select * from %s left join %s on %s.%s = %s.%s  order by %s desc limit 10",
                    "TeacherContentIdTable",
                    "ArticalTable",
                    "TeacherContentIdTable",
                    "ARTICAL_ID",
                    "ArticalTable",
                    "ARTICAL_ID",
                    "COMMENT_PUB_TIME_ID");
        }else {
            // Locale.US keeps the %d digits in plain ASCII whatever the device locale.
            sql = String.format(Locale.US,
                    "select * from %s left join %s on %s.%s = %s.%s where %s < %d order by %s desc limit 10",
                    "TeacherContentIdTable",
                    "ArticalTable",
                    "TeacherContentIdTable",
                    "ARTICAL_ID",
                    "ArticalTable",
                    "ARTICAL_ID",
                    "COMMENT_PUB_TIME_ID", pubTime,
                    "COMMENT_PUB_TIME_ID");
        }
        Cursor cursor = null;
        try{
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToNext()){
                do {
                    ContentArtical artical = new ContentArtical();
                    // Indexes 0 and 1 are this table's columns, and the rest follow ArticalTable's
                    // column order, so a schema change in either table shifts these reads.
                    artical.setContentId(cursor.getString(0));
                    // A null or non-numeric time throws here, and the catch below returns only the
                    // rows read so far.
                    artical.setPubTime(Long.parseLong(cursor.getString(1)));
                    artical.setTitle(cursor.getString(5));
                    artical.setPublisherId(cursor.getInt(3));
                    artical.setLogo(cursor.getString(6));
                    artical.setUrl(cursor.getString(7));
                    artical.setReaded(cursor.getInt(9) == 1 ? true : false);
                    artical.setContentType(cursor.getInt(8));
                    artical.setPhotoCount(cursor.getString(11));
                    artical.setOrgID(cursor.getString(12));
                    artical.setContentPubTime(cursor.getLong(4));
                    artical.setIsHasDetail(cursor.getInt(13));
                    res.add(artical);
                }while (cursor.moveToNext());
            }
        }catch (Exception ex){
            // Errors are only printed, so callers get an empty or partial list rather than an
            // exception.
            ex.printStackTrace();
        }finally {
            if(cursor != null)
                cursor.close();
        }
        return res;
    }
}
