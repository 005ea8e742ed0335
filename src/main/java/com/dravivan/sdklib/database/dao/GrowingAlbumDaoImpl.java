/*
 * Keeps growing-album entries in a WCDB table named IGrowingAlbumTable, keyed by a TEXT primary
 * key ID, with each entry's attached files stored as a JSON array string in FILES. insert looks
 * the ID up first and returns without writing if a row exists, so a stored entry is never
 * overwritten. queryById reads one row back by column position and rebuilds the file list.
 * filesToJson and jsonToFiles are the two halves of the FILES encoding, in which every element is
 * an object holding "fileId" and "fileType".
 */
package com.dravivan.sdklib.database.dao;

import android.text.TextUtils;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.core.database.dao.api.GrowingAlbumDao;
import com.dravivan.sdklib.yueyunsdk.classes.entities.GrowingAlbumEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrowingAlbumDaoImpl implements GrowingAlbumDao {

    private static GrowingAlbumDaoImpl instance = null;

    private GrowingAlbumDaoImpl(){

    }

    /**
     * The first check avoids locking once the instance exists; the second, inside the lock, keeps
     * two racing threads from creating two instances.
     */
    public static GrowingAlbumDaoImpl getInstance() {
        if (instance == null){
            synchronized (GrowingAlbumDaoImpl.class){
                if (instance == null){
                    instance = new GrowingAlbumDaoImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder("CREATE TABLE IF NOT EXISTS %s (");
        // Because ID is the primary key, a second insert with the same ID would fail with a
        // constraint error, which is why insert checks exists first.
        builder.append("%s TEXT PRIMARY KEY,%s INTEGER, %s TEXT ,%s INTEGER,");//ID,STUDENT_ID,CONTENT,PUBLISHER
        builder.append("%s TEXT,%s INTEGER,%s TEXT)");//TIMESTAMP,CLASS_ID,FILES

        String createSQL = String.format(Locale.getDefault(),builder.toString(),"IGrowingAlbumTable","ID",
                "STUDENT_ID","CONTENT",
                "PUBLISHER","TIMESTAMP",
                "CLASS_ID","FILES");
        YLog.d(createSQL);
        db.execSQL(createSQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        // Only re-runs createTable, which leaves an existing table unchanged.
        createTable(db);
    }

    @Override
    public void insert(GrowingAlbumEntity entity) {

        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

        // When the ID is already stored, the method returns here, so newer content for that ID is
        // dropped rather than written.
        if (this.exists(db, entity.getId())) {
            return;
        }

        String insertSQL = String.format(Locale.getDefault(),"insert into %s (%s,%s,%s,%s,%s,%s,%s) " +
                        "values (?,?,?,?,?,?,?)",
                "IGrowingAlbumTable", "ID","STUDENT_ID",
                "CONTENT","PUBLISHER",
                "TIMESTAMP","CLASS_ID",
                "FILES");

        // FILES receives null when the entity has no files or an empty list, so such rows hold
        // NULL rather than "[]".
        db.execSQL(insertSQL,new Object[]{entity.getId(),entity.getStudentID(),
                entity.getContent(),entity.getPublisher(),entity.getTimestamp(),entity.getClassID(),
                filesToJson(entity.getFiles())});
    }
    /**
     * Returns true when at least one row matches. The cursor is closed in finally, but query
     * errors are not caught and reach insert's caller.
     */
    private synchronized boolean exists(SQLiteDatabase db, String id) {
        String sql = String.format("select * from %s where %s=?", "IGrowingAlbumTable", "ID");
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{id});
            return cursor == null ? false : cursor.moveToFirst();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    @Override
    public GrowingAlbumEntity queryById(String id) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(),"select * from %s where %s = ?",
                "IGrowingAlbumTable","ID");
        Cursor cursor = null;
        GrowingAlbumEntity entity = null;
        try {
            cursor = db.rawQuery(sql,new String[]{id});
            // Indexes follow createTable: 1 STUDENT_ID, 2 CONTENT, 3 PUBLISHER, 4 TIMESTAMP, 5
            // CLASS_ID and 6 FILES. The result stays null when no row matches or reading throws.
            if (cursor != null && cursor.moveToFirst()){
                entity = new GrowingAlbumEntity();
                entity.setId(id);
                entity.setStudentID(cursor.getInt(1));
                entity.setContent(cursor.getString(2));
                entity.setPublisher(cursor.getInt(3));
                entity.setTimestamp(cursor.getLong(4));
                entity.setClassID(cursor.getInt(5));
                entity.setFiles(jsonToFiles(cursor.getString(6)));
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null){
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * For files (a, type 1) and (b, type 2) this yields
     * [{"fileId":"a","fileType":1},{"fileId":"b","fileType":2}]. A null or empty list, or a
     * JSONException, returns null.
     */
    private String filesToJson(List<FileParam> files) {
        String json = null;
        try {
            if (files != null && !files.isEmpty()){
                JSONArray array = new JSONArray();
                JSONObject obj = null;

                for (FileParam p : files) {
                    obj = new JSONObject();
                    obj.put("fileId", p.getFileId());
                    obj.put("fileType", p.getFileType());
                    array.put(obj);
                }
                json = array.toString();
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
        return json;
    }
    /**
     * The inverse of filesToJson: null, an empty string, "[]" or JSON that fails to parse all give
     * null, never an empty list. Missing keys read as "" and 0 through optString and optInt.
     */
    private List<FileParam> jsonToFiles(String json){
        List<FileParam> params = null;
        if (TextUtils.isEmpty(json)) return params;
        try {
            JSONArray array = new JSONArray(json);
            if (array.length() <= 0) return params;
            params = new ArrayList<>();
            FileParam param = null;
            JSONObject obj = null;
            for (int i = 0; i < array.length(); i++) {
                param = new FileParam();
                obj = array.optJSONObject(i);
                param.setFileId(obj.optString("fileId"));
                param.setFileType(obj.optInt("fileType"));
                params.add(param);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return params;
    }
}
