/*
 * Stores album pictures as rows in a SQLite table through WCDB, one row per file with its album
 * id, timestamp, publisher and type. A single shared instance creates the table, writes pictures
 * with replacePics and reads them back page by page with listPics. replacePics first deletes the
 * album's rows and then inserts the new list in one transaction, skipping any file id already in
 * the table. listPics maps each row to an entity by column position, so the column order set in
 * createTable must stay in step with fillEntity.
 */
package com.dravivan.sdklib.database.dao;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.classes.db.api.AlbumPicDaoApi;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AlbumPicEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlbumPicDao implements AlbumPicDaoApi {

    private static final String TABLE = "ClassAlbumPicTable";
    private static final String ALBUM_ID = "ALBUM_ID";
    private static final String TIMESTAMP = "TIMESTAMP";
    private static final String FILE_ID = "FILE_ID";
    private static final String PUBLISHER = "PUBLISHER";
    private static final String FILE_TYPE = "FILE_TYPE";

    private static AlbumPicDao instance;

    private AlbumPicDao() {

    }

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both passed the first check from each building one.
     */
    public static AlbumPicDao getInstance() {
        if (instance == null) {
            synchronized (AlbumPicDao.class) {
                if (instance == null) {
                    instance = new AlbumPicDao();
                }
            }
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // The table has no primary key or unique constraint, so duplicate file ids are kept out
        // only by the hasFile check in insertPic. This column order fixes the indexes fillEntity
        // reads: 0 album, 1 timestamp, 2 file, 3 publisher, 4 type.
        String createSql = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s (" +
                        "%s TEXT , " +
                        "%s LONG ," +
                        "%s TEXT ," +
                        "%s INTEGER," +
                        "%s INTEGER)",
                TABLE,
                ALBUM_ID, TIMESTAMP, FILE_ID, PUBLISHER, FILE_TYPE);
        YLog.d(createSql);
        db.execSQL(createSql);

    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Because the create statement uses IF NOT EXISTS, upgrading only adds a missing table and
        // never changes the columns of an existing one.
        createTable(db);
    }

    @Override
    public List<AlbumPicEntity> listPics(String albumId, long timestamp) {
        // Pages backwards in time: only rows strictly older than timestamp, newest first, at most
        // 100. Locale.US keeps the inlined number in ASCII digits. For example, timestamp 5000
        // returns rows stamped 4999 and below, and passing the oldest returned timestamp fetches
        // the next page.
        String sql = String.format(Locale.US, "select * from %s where %s < %d and %s = ? order by %s desc limit 100",
                TABLE,
                TIMESTAMP, timestamp, ALBUM_ID, TIMESTAMP);
        // A timestamp of zero or less means the first page, with no upper bound.
        if (timestamp <= 0) {
            sql = String.format(Locale.getDefault(), "select * from %s where %s = ? order by %s desc limit 100", TABLE,
                     ALBUM_ID, TIMESTAMP);
        }
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // Stays null when no row matches or the query throws, so callers get null rather than an
        // empty list.
        List<AlbumPicEntity> list = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{albumId});
            if (cursor != null && cursor.moveToFirst()) {
                list = new ArrayList<AlbumPicEntity>();
                do {
                    AlbumPicEntity entity = new AlbumPicEntity();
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
    public void replacePics(final List<AlbumPicEntity> entities, String albumId) {
        // The delete runs before the empty check and outside the transaction, so a null or empty
        // list just clears the album's pictures.
        deleteByAlbumId(albumId);
        if (entities == null || entities.isEmpty()) {
            return;
        }
        // Inserts run in one transaction on the database handed to the runner; each insert catches
        // its own exception, so one failing row does not stop the rest.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                for (AlbumPicEntity entity : entities) {
                    insertPic(entity, db);
                }
            }
        });
    }

    /**
     * Looks for the file id across every album, not only the one being written; the method locks
     * this shared instance, so checks are serialized.
     */
    private synchronized boolean hasFile(SQLiteDatabase sqLiteDatabase,
                                         String fileId) {
        String sql = String.format("select * from %s where %s=?", TABLE, FILE_ID);
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(sql, new String[]{fileId});
            return cursor != null && cursor.moveToFirst();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void insertPic(AlbumPicEntity entity, SQLiteDatabase sqLiteDatabase) {
        // A file already stored under any album is skipped, not updated.
        if (hasFile(sqLiteDatabase, entity.getFileId())) {
            return;
        }
        String sql = String.format(Locale.getDefault(), "insert into %s (" +
                "%s,%s,%s,%s,%s) values (?,?,?,?,?)", TABLE, ALBUM_ID, TIMESTAMP, FILE_ID,
                PUBLISHER, FILE_TYPE);
        try {
            sqLiteDatabase.execSQL(sql, new Object[]{entity.getAlbumId(),
                    entity.getTimestamp(), entity.getFileId(), entity.getPublisher(), entity.getFileType()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteByAlbumId(String albumId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = ?", TABLE, ALBUM_ID);
        YLog.d(sql);
        try {
            db.execSQL(sql, new Object[]{albumId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads by position, which relies on select * returning the columns in createTable order.
     */
    private void fillEntity(Cursor cursor, AlbumPicEntity entity) {
        entity.setPublisher(cursor.getInt(3));
        entity.setAlbumId(cursor.getString(0));
        entity.setFileId(cursor.getString(2));
        entity.setFileType(cursor.getInt(4));
        entity.setTimestamp(cursor.getLong(1));
    }
}
