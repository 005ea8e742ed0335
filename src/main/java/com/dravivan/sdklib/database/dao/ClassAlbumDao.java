/*
 * Keeps class albums in a SQLite table through WCDB, one row per album keyed by its id, with the
 * album's files held as JSON text in one column. Albums are inserted with saveAlbum or saveAlbums,
 * which skip ids already present, and are read back by id or page by page per class. addPics and
 * replaceAlbumPics rewrite the JSON column by reading it, merging in new entries and writing it
 * back, while parseFiles turns the stored text into picture entities when albums are read. Reads
 * map columns by position, so createTable's column order must match getAlbum and fillEntity.
 */
package com.dravivan.sdklib.database.dao;

import android.text.TextUtils;
import android.util.Log;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.classes.db.api.ClassAlbumDaoApi;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AlbumPicEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassAlbumEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassAlbumDao implements ClassAlbumDaoApi {

    private static final String TABLE = "ClassAlbumTable";
    private static final String COVER = "COVER";

    private static final String ID = "ID";
    private static final String PUBLISHER = "PUBLISHER";
    private static final String CLASS_ID = "CLASS_ID";
    private static final String TITLE = "TITLE";
    private static final String TIMESTAMP = "TIMESTAMP";
    /**
     * Holds a JSON array of objects with fileId and fileType keys, written by addPics and read by
     * parseFiles; neither insert sets it.
     */
    private static final String FILES = "FILES";

    private static final String TAG = ClassAlbumDao.class.getSimpleName();

    private static ClassAlbumDao instance;

    private ClassAlbumDao() {

    }

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two racing
     * threads from each building one.
     */
    public static ClassAlbumDao getInstance() {
        if (instance == null) {
            synchronized (ClassAlbumDao.class) {
                if (instance == null) {
                    instance = new ClassAlbumDao();
                }
            }
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // ID is the primary key, so inserting an id twice would fail; hasAlbum is checked first to
        // avoid that. Column indexes: 0 ID, 1 PUBLISHER, 2 CLASS_ID, 3 TITLE, 4 TIMESTAMP, 5
        // FILES, 6 COVER.
        String createSql = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s (" +
                        "%s TEXT PRIMARY KEY, " +
                        "%s INTEGER ," +
                        "%s TEXT ," +
                        "%s TEXT," +
                        "%s LONG," +
                        "%s TEXT," +
                        "%s TEXT)",
                TABLE,
                ID, PUBLISHER, CLASS_ID, TITLE, TIMESTAMP,
                FILES, COVER);
        YLog.d(createSql);
        db.execSQL(createSql);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Because the statement uses IF NOT EXISTS, upgrading only adds a missing table and leaves
        // an existing one unchanged.
        createTable(db);
    }

    @Override
    public void saveAlbum(final ClassAlbumEntity album) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                // An existing album is left as it is, so saving again does not update its title or
                // timestamp. Unlike insertAlbum, this insert leaves COVER empty.
                if (hasAlbum(db, album.getId())) {
                    return;
                }
                String sql = String.format(Locale.getDefault(), "insert into %s (%s,%s,%s,%s,%s) values (?,?,?,?,?)",
                        TABLE, ID, PUBLISHER, CLASS_ID, TITLE, TIMESTAMP);
                db.execSQL(sql, new Object[]{album.getId(),
                        album.getPublisher(),
                        album.getClassId(),
                        album.getAlbumName(), album.getTimestamp()});
            }
        });
    }

    /**
     * Serialized on this instance; returns true as soon as one row with the id exists.
     */
    private synchronized boolean hasAlbum(SQLiteDatabase sqLiteDatabase,
                                          String albumId) {
        String sql = String.format("select * from %s where %s=?", TABLE, ID);
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(sql, new String[]{albumId});
            return cursor != null && cursor.moveToFirst();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void deleteByClassId(int classId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = ?", TABLE, CLASS_ID);
        try {
            // Only SQLException is caught; other runtime errors reach the caller.
            db.execSQL(sql, new Object[]{classId});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveAlbums(final List<ClassAlbumEntity> albums) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                // insertAlbum does not catch errors, so an exception from any insert leaves run
                // and is handled by DbTxUtils.
                for (ClassAlbumEntity albumInfo : albums) {
                    insertAlbum(albumInfo, db);
                }
            }
        });
    }

    private void insertAlbum(ClassAlbumEntity album, SQLiteDatabase sqLiteDatabase) {
        if (hasAlbum(sqLiteDatabase, album.getId())) {
            return;
        }
        String sql = String.format(Locale.getDefault(), "insert into %s (" +
                        "%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?)", TABLE,
                ID, PUBLISHER, CLASS_ID, TITLE, TIMESTAMP, COVER);
        sqLiteDatabase.execSQL(sql, new Object[]{album.getId(),
                album.getPublisher(),
                album.getClassId(),
                album.getAlbumName(), album.getTimestamp(),
                album.getCover()});
    }

    @Override
    public <T extends FileParam> void addPics(String albumId, List<T> pics) {
        Log.d(TAG, "addAlbumPics: " + pics);
        if (pics == null || pics.isEmpty()) {
            return;
        }
        // Read before building the new array so stored entries can be appended after the new ones.
        // For example, stored [a] plus pics [b, c] gives [b, c, a]; entries are not deduplicated.
        String temp = queryFiles(albumId);
        try {
            // new files first, followed by the ones already stored
            JSONArray array = new JSONArray();
            for (T file : pics) {
                JSONObject fileObj = new JSONObject();
                fileObj.put("fileId", file.getFileId());
                fileObj.put("fileType", file.getFileType());
                array.put(fileObj);
            }

            if (!TextUtils.isEmpty(temp)) {
                // Stored text that is not a JSON array throws here, and the catch below skips the
                // write, leaving the column unchanged.
                JSONArray originArray = new JSONArray(temp);
                for (int i=0;i<originArray.length(); i++) {
                    array.put(originArray.optJSONObject(i));
                }
            }

            // Updates only the row with this id; if no album row exists, nothing is written.
            updateFiles(albumId, array.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateFiles(String albumId, String array) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "update %s set %s = ? where %s = ?", TABLE, FILES, ID);
        try {
            db.execSQL(sql, new Object[]{array, albumId});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns null when the album is missing or the query fails.
     */
    private String queryFiles(String albumId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "select %s from %s where %s = ? ", FILES,
                TABLE, ID);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{albumId});
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns null for empty text, for an empty array and when the text cannot be parsed at all; a
     * bad entry after the first leaves the list holding only the entries before it. Only fileId
     * and fileType are set on each entity.
     */
    private List<AlbumPicEntity> parseFiles(String files) {
        if (TextUtils.isEmpty(files)) {
            return null;
        }
        List<AlbumPicEntity> list = null;
        try {
            JSONArray array = new JSONArray(files);
            if (array.length() > 0) {
                list = new ArrayList<>();
            }
            for (int i=0;i< array.length();i++) {
                JSONObject obj = array.getJSONObject(i);
                AlbumPicEntity entity = new AlbumPicEntity();
                entity.setFileId(obj.optString("fileId"));
                entity.setFileType(obj.optInt("fileType"));
                list.add(entity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public <T extends FileParam> void replaceAlbumPics(int classId, String albumId, List<T> pics) {
        Log.d(TAG, "addAlbumPics: " + pics);
        // Clears the column first so addPics finds nothing stored and writes only the new
        // pictures; a null or empty list leaves FILES cleared.
        updateFiles(albumId, null);
        addPics(albumId, pics);
    }

    @Override
    public ClassAlbumEntity getAlbum(String albumId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        ClassAlbumEntity entity = null;
        String sql = String.format(Locale.getDefault(), "select * from %s where %s = ?", TABLE, ID);
        try {
            cursor = db.rawQuery(sql, new String[]{albumId});
            if (cursor != null && cursor.moveToFirst()) {
                entity = new ClassAlbumEntity();
                // The id comes from the argument rather than from the row.
                entity.setId(albumId);
                entity.setTimestamp(cursor.getLong(4));
                entity.setClassId(cursor.getInt(2));
                entity.setAlbumName(cursor.getString(3));
                entity.setCover(cursor.getString(6));
                entity.setPublisher(cursor.getInt(1));
                entity.setFiles(parseFiles(cursor.getString(5)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    @Override
    public List<ClassAlbumEntity> listAlbums(int classId, long timestamp) {
        // Like the picture listing, this pages backwards by timestamp, but ten albums a page and
        // with classId inlined instead of bound; Locale.US keeps both numbers in ASCII digits.
        String sql = String.format(Locale.US, "select * from %s where %s < %d and %s = %d order by %s desc limit 10",
                TABLE,
                TIMESTAMP, timestamp, CLASS_ID, classId, TIMESTAMP);
        // A timestamp of zero or less means the first page, with no upper bound.
        if (timestamp <= 0) {
            sql = String.format(Locale.US, "select * from %s where %s = %d order by %s desc limit 10", TABLE,
                     CLASS_ID, classId, TIMESTAMP);
        }
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // Stays null when nothing matches or the query throws.
        List<ClassAlbumEntity> list = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                list = new ArrayList<ClassAlbumEntity>();
                do {
                    ClassAlbumEntity entity = new ClassAlbumEntity();
                    fillEntity(cursor, entity);
                    list.add(entity);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    @Override
    public String getCover(String albumId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "select %s from %s where %s = ?", COVER, TABLE,
                 ID);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{albumId});
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached when the album is missing or the query fails.
        return null;
    }

    @Override
    public String getTitle(String albumId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "select %s from %s where %s = ?", TITLE, TABLE,
                ID);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{albumId});
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached when the album is missing or the query fails.
        return null;
    }

    /**
     * Same positional mapping as getAlbum, except that the id is read from column 0; the FILES
     * text of each album is parsed into picture entities.
     */
    private void fillEntity(Cursor cursor, ClassAlbumEntity entity) {
        entity.setClassId(cursor.getInt(2));
        entity.setPublisher(cursor.getInt(1));
        entity.setId(cursor.getString(0));
        entity.setCover(cursor.getString(6));
        entity.setAlbumName(cursor.getString(3));
        entity.setTimestamp(cursor.getLong(4));
        entity.setFiles(parseFiles(cursor.getString(5)));
    }
}
