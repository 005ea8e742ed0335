/*
 * Keeps article lists for custom modules in tables that share one schema and differ only by name,
 * with one instance per table. The column names, TABLE_NAME and the *_INDEX positions come from
 * ICustomModuleTable; syncArticals writes rows positionally and queryNextArticals reads them by
 * index, so both rely on the column order in createTable. Pages are read newest first, ten at a
 * time, keyed on publish time.
 */
package com.dravivan.sdklib.module.content.local;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.content.local.Interface.ICustomModuleTable;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制模块的文章列表；同一结构按表名分开存放（定制国学 TABLE_NAME，精选校友 FEATURED_ALUMNI）
 */
public class CustomModuleTable implements ICustomModuleTable {

    public static final String FEATURED_ALUMNI = "FeaturedAlumniTable";

    /**
     * Both instances are built once at class load; the private constructor means callers can only
     * pick one of these two tables through the static getters.
     */
    private static final CustomModuleTable CUSTOM = new CustomModuleTable(TABLE_NAME);
    private static final CustomModuleTable ALUMNI = new CustomModuleTable(FEATURED_ALUMNI);

    private final String tableName;

    private CustomModuleTable(String tableName) {
        this.tableName = tableName;
    }

    public static CustomModuleTable getCustomModule() {
        return CUSTOM;
    }

    public static CustomModuleTable getFeaturedAlumni() {
        return ALUMNI;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" + CONTENT_ID + " TEXT PRIMARY KEY, "
                + CONTENT_PUBLISH_TIME_ID + " INTEGER, " + LOGO_ID + " TEXT, " + TITLE_ID + " TEXT, " + URL_ID + " TEXT, "
                + LABEL_ID + " TEXT, " + PHOTO_COUNT_ID + " TEXT, " + HOSSPOT_ID + " INTEGER, " + SCHOOL_ID + " INTEGER, "
                + SCHOOL_NAME_ID + " TEXT)");
    }

    @Override
    public void updateTable(SQLiteDatabase db) {
        // Only creates a missing table; an existing one keeps its old columns.
        createTable(db);
    }

    /**
     * pageIndex 为上一页最后一条的发布时间；小于等于 0 时取最新的 10 条
     */
    @Override
    public List<ContentArtical> queryNextArticals(long pageIndex) {
        List<ContentArtical> list = new ArrayList<>();
        // With pageIndex 1700 the query keeps rows with publish time < 1700, newest first, limit
        // 10; rows whose time equals 1700 are not returned. With 0 or a negative value the where
        // clause is dropped and the ten newest rows come back.
        String sql = "select * from " + tableName
                + (pageIndex > 0 ? " where " + CONTENT_PUBLISH_TIME_ID + " < ?" : "")
                + " order by " + CONTENT_PUBLISH_TIME_ID + " desc limit 10";
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            // No placeholder exists when pageIndex <= 0, so the argument array is null then.
            cursor = db.rawQuery(sql, pageIndex > 0 ? new String[]{String.valueOf(pageIndex)} : null);
            while (cursor != null && cursor.moveToNext()) {
                ContentArtical artical = new ContentArtical();
                artical.setContentId(cursor.getString(CONTENT_ID_INDEX));
                artical.setContentPubTime(cursor.getLong(CONTENT_PUBLISH_TIME_ID_INDEX));
                artical.setLogo(cursor.getString(LOGO_ID_INDEX));
                artical.setTitle(cursor.getString(TITLE_ID_INDEX));
                artical.setUrl(cursor.getString(URL_ID_INDEX));
                artical.setLabel(cursor.getString(LABEL_ID_INDEX));
                artical.setPhotoCount(cursor.getString(PHOTO_COUNT_ID_INDEX));
                artical.setIsHotspot(cursor.getInt(HOSSPOT_ID_INDEX));
                artical.setSchoolID(cursor.getInt(SCHOOL_ID_INDEX));
                artical.setSchoolName(cursor.getString(SCHOOL_NAME_ID_INDEX));
                list.add(artical);
            }
        } catch (Exception e) {
            // On failure the articles read so far are returned instead of an exception.
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    @Override
    public void syncArticals(final List<ContentArtical> articals) {
        if (articals == null || articals.isEmpty()) {
            return;
        }
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                for (ContentArtical a : articals) {
                    // No column list is given, so the ten values must follow the order of the
                    // CREATE statement; CONTENT_ID is the primary key, so an article already
                    // stored is replaced rather than duplicated.
                    db.execSQL("replace into " + tableName + " values (?,?,?,?,?,?,?,?,?,?)", new Object[]{
                            a.getContentId(), a.getContentPubTime(), a.getLogo(), a.getTitle(), a.getUrl(),
                            a.getLabel(), a.getPhotoCount(), a.getIsHotspot(), a.getSchoolID(), a.getSchoolName()});
                }
            }
        });
    }

    @Override
    public void deleteOne(String contentId) {
        // Unlike the query, the deletes have no try/catch, so a database error reaches the caller.
        DatabaseManager.getInstance().getDatabase().execSQL(
                "delete from " + tableName + " where " + CONTENT_ID + " = ?", new Object[]{contentId});
    }

    @Override
    public void deleteAll() {
        DatabaseManager.getInstance().getDatabase().execSQL("delete from " + tableName);
    }
}
