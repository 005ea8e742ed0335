/*
 * Keeps the last played audio item in the SQLite table IPlayMusicListTable: content id, file id,
 * play list JSON, publisher name, logo id, purchase flag and a PLAY_DURATION value. insertOne
 * clears the table and writes one row, updateDuration later sets PLAY_DURATION for a content id,
 * and queryLastPlayMusicInfo reads the rows back as LastPlayMusic objects. createTable or
 * updateTable prepares the schema. The data methods use the shared handle from DatabaseManager and
 * catch database errors instead of throwing them.
 */
package com.dravivan.sdklib.module.artical.local;

import com.dravivan.sdklib.component.database.DatabaseManager;
import com.dravivan.sdklib.module.artical.local.Interface.IPlayMusicListTable;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LastPlayMusic;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlayMusicListTable implements IPlayMusicListTable {
    private static final String TAG = PlayMusicListTable.class.getSimpleName();
    private static PlayMusicListTable instance;

    private PlayMusicListTable(){
    }

    /**
     * Synchronized lazy creation, so every caller gets the same instance.
     */
    static synchronized PlayMusicListTable getInstance(){
        if (instance == null){
            instance = new PlayMusicListTable();
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // Column order fixes the indexes 0 to 6 that queryLastPlayMusicInfo reads. IS_BUY and
        // PLAY_DURATION are INTEGER and the other columns are TEXT.
        String sql = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s ( %s TEXT ,%s TEXT ,%s TEXT  , %s TEXT ,%s TEXT , %s INTEGER , %s INTEGER)",
                "IPlayMusicListTable", "CONTENT_ID", "PLAY_MUSIC_FILE_ID",
                "PLAY_MUSIC_LIST_JSON", "PUBLISH_NAME","LOGO_ID",
                "IS_BUY","PLAY_DURATION");
        YLog.d(getClass().getName(), sql);
        db.execSQL(sql);
    }

    @Override
    public void updateTable(SQLiteDatabase db) {
        // Creating first covers a fresh database. The ALTER adds PLAY_DURATION to tables made
        // without it, appending it last so that index 6 still holds.
        createTable(db);
        if (!DatabaseManager.fieldExist(db, "IPlayMusicListTable", "PLAY_DURATION")) {
            String sql = String.format(Locale.getDefault(),"ALTER TABLE %s ADD %s INTEGER",
                    "IPlayMusicListTable","PLAY_DURATION");
            db.execSQL(sql);
        }
    }

    /**
     * Takes the handle as a parameter so that insertOne can reuse the one it already fetched.
     * Failures are only printed, and the rows stay in place.
     */
    public void deleteAll(SQLiteDatabase database) {
        String sql = String.format(Locale.getDefault(), "delete from %s",
                "IPlayMusicListTable");
        YLog.d(sql);
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDuration(String contentID, int position) {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        // Only rows whose CONTENT_ID equals contentID change. If none match, the statement
        // succeeds and stores nothing. Example: after insertOne("a", ...), updateDuration("a", 30)
        // sets PLAY_DURATION to 30, while updateDuration("b", 30) changes nothing.
        String sql = String.format(Locale.getDefault(), "update %s set %s = ? where %s = ? ",
                "IPlayMusicListTable", "PLAY_DURATION",
                "CONTENT_ID");
        try {
            database.execSQL(sql,new Object[]{
                    position,contentID
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void insertOne(String contentID, String play_fileID, String playMusicListJson,
                          String publishName,String logoId,int isBuy) {
        // PLAY_DURATION is not in the insert's column list, so a new row has no duration until
        // updateDuration sets one.
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        // only the last played entry is kept
        deleteAll(database);
        // The delete and the insert are separate statements with no transaction around them, so if
        // the insert throws, the table is left empty.
        String sql = String.format(Locale.getDefault(), "insert into %s (%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?)",
                "IPlayMusicListTable", "CONTENT_ID", "PLAY_MUSIC_FILE_ID",
                "PLAY_MUSIC_LIST_JSON", "PUBLISH_NAME","LOGO_ID","IS_BUY");
        try {
            database.execSQL(sql, new Object[]{
                    contentID, play_fileID, playMusicListJson,publishName,logoId,isBuy
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    @Override
    public List<LastPlayMusic> queryLastPlayMusicInfo() {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "select * from %s ",
                "IPlayMusicListTable");
        YLog.d(sql);
        Cursor cursor = null;
        // Stays null when the table is empty or the query throws, so callers must check for null
        // rather than for an empty list.
        List<LastPlayMusic> lastPlayMusics = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    lastPlayMusics = new ArrayList<>();
                    LastPlayMusic lastPlayMusic = new LastPlayMusic();
                    lastPlayMusic.setContentID(cursor.getString(0));
                    lastPlayMusic.setPlayFileID(cursor.getString(1));
                    lastPlayMusic.setPlayListJson(cursor.getString(2));
                    lastPlayMusic.setPublishName(cursor.getString(3));
                    lastPlayMusic.setLogoID(cursor.getString(4));
                    lastPlayMusic.setIsBuy(cursor.getInt(5));
                    lastPlayMusic.setDuration(cursor.getInt(6));
                    lastPlayMusics.add(lastPlayMusic);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return lastPlayMusics;
    }
}
