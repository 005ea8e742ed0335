/*
 * Records which users have read which content item, one row per content ID and reader, with the
 * content type alongside, in IContentReadTable. insertContentRead runs a delete-then-insert inside
 * a DbTxUtils.executeInTx runner. getContentReads returns the readers of one content ID, filtered
 * by type, from the shared DatabaseManager database.
 */
package com.dravivan.sdklib.database.dao;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.database.dao.local.api.ContentReadRepository;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ContentRead;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContentReadDao implements ContentReadRepository {

    private static  ContentReadDao instance;
    private ContentReadDao(){}
    public static ContentReadDao getInstance(){
        if(instance == null){
            synchronized (ContentReadDao.class){
                if(instance == null){
                    instance = new ContentReadDao();
                }
            }
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // ID is TEXT here because content IDs are strings, unlike the integer IDs of the class
        // tables.
        String listSql = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (%s TEXT , %s INTEGER ,%s INTEGER)", "IContentReadTable",
                "ID", "READ_USER_ID", "CONTENT_TYPE");
        YLog.d(listSql);
        db.execSQL(listSql);
    }

    @Override
    public void recreateTable(SQLiteDatabase db) {
        // Same as createTable, so existing rows and columns are left alone.
        createTable(db);
    }

    @Override
    public void insertContentRead(final ContentRead contentRead) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                insertContentReadRow(contentRead.getContentID(), contentRead.getReadIID(), contentRead.getType(), db);
            }
        });

    }

    public void insertContentReadRow(String contentID, int readUserId, int type, SQLiteDatabase db) {

        // The delete keys on content ID and reader only. A second insert for the same pair with a
        // different type therefore replaces the row instead of adding one.
        deleteContentRead(contentID, readUserId, db);
        String sql = String.format(Locale.getDefault(), "insert into %s (%s,%s,%s) values (?,?,?)",
                "IContentReadTable", "ID", "READ_USER_ID", "CONTENT_TYPE");
        db.execSQL(sql, new Object[]{contentID, readUserId, type});
    }

    public void deleteContentRead( String contentID, int readUserId, SQLiteDatabase db) {
        // Locale.US keeps the formatted %d reader ID in ASCII digits, while the string content ID
        // is bound as a parameter.
        String sql = String.format(Locale.US, "delete from %s where %s = ? and  %s = %d",
                "IContentReadTable", "ID",
                "READ_USER_ID", readUserId);

        YLog.d(sql);
        db.execSQL(sql, new Object[]{contentID});
    }

    @Override
    public List<ContentRead> getContentReads(String contentId, int contentType) {
        // A new list is always returned. It is empty when nothing matches, and it may be partial
        // if reading a row throws, since the error is only logged.
        List<ContentRead> contentReads = new ArrayList<ContentRead>();
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

        String sql = String.format(Locale.US, "select * from %s  where %s = ?  and %s = %d ",
                "IContentReadTable", "ID", "CONTENT_TYPE", contentType);

        YLog.d(sql);
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(sql, new String[]{contentId});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ContentRead contentRead = new ContentRead();
                    // Indices follow the table order: 0 is ID, 1 is READ_USER_ID, 2 is
                    // CONTENT_TYPE.
                    contentRead.setReadIID(cursor.getInt(1));
                    contentRead.setType(cursor.getInt(2));
                    contentRead.setContentID(cursor.getString(0));
                    contentReads.add(contentRead);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return contentReads;
    }
}
