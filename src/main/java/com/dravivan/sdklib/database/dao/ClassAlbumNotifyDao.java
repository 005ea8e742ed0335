/*
 * Records new uploads to class albums in ClassALbumNotifyTable and stores the uploaded files as a
 * JSON text column. save serializes the file list through toJson and inserts the row.
 * queryByIdAndTime looks up a row by ID and timestamp and rebuilds the file list through
 * parseFiles. Both JSON helpers use the same fileId and fileType keys, so a list written by save
 * can be read back by the query.
 */
package com.dravivan.sdklib.database.dao;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.database.dao.api.IClassAlbumNotifyDao;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassAlbumInfoEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassInfoEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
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

/**
 * 班级相册新上传记录
 */
public class ClassAlbumNotifyDao implements IClassAlbumNotifyDao {

    private static ClassAlbumNotifyDao instance;

    private ClassAlbumNotifyDao() {
    }

    public static ClassAlbumNotifyDao getInstance() {
        if (instance == null) {
            synchronized (ClassAlbumNotifyDao.class) {
                if (instance == null) {
                    instance = new ClassAlbumNotifyDao();
                }
            }
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase database) {
        // The column order here fixes the cursor indexes 1 to 5 that queryByIdAndTime reads.
        String sql = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s (%s TEXT , " +
                        "%s LONG ,%s TEXT ,%s INTEGER,%s INTEGER,%s TEXT)", "ClassALbumNotifyTable",
                "ID", "TIMESTAMP", "FILES_JSON", "PUBLISHER", "CLASS_ID", "ALBUM_NAME");
        YLog.d(sql);
        database.execSQL(sql);
    }

    @Override
    public void upgradeTable(SQLiteDatabase database) {
        createTable(database);
    }

    @Override
    public ClassInfoEntity queryByIdAndTime(String classId, long timestamp) {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "select * from %s where %s = ? and %s = ? ",
                "ClassALbumNotifyTable", "ID", "TIMESTAMP");

        ClassAlbumInfoEntity entity = null;
        Cursor cursor = null;
        try {
            // Only the first matching row is used. save never deletes, so repeated saves with the
            // same ID and timestamp leave duplicate rows, and only one of them is returned.
            cursor = database.rawQuery(sql, new String[]{classId, timestamp + ""});
            if (cursor != null && cursor.moveToFirst()) {
                entity = new ClassAlbumInfoEntity();
                // The ID comes from the argument rather than column 0. The where clause makes the
                // two equal.
                entity.setId(classId);
                entity.setTimestamp(cursor.getLong(1));
                entity.setFiles(parseFiles(cursor.getString(2)));
                entity.setPublisher(cursor.getInt(3));
                entity.setClassId(cursor.getInt(4));
                entity.setAlbumName(cursor.getString(5));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Returns null when no row matches or the query fails.
        return entity;
    }

    @Override
    public void save(ClassAlbumInfoEntity entity) {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "insert into %s (%s,%s,%s,%s,%s,%s) values " +
                        "(?,?,?,?,?,?)", "ClassALbumNotifyTable", "ID", "TIMESTAMP", "FILES_JSON",
                "PUBLISHER", "CLASS_ID", "ALBUM_NAME");

        try {
            // A null or empty file list is stored as SQL NULL, which parseFiles later turns back
            // into null.
            database.execSQL(sql, new Object[]{entity.getId(), entity.getTimestamp(), toJson
                    (entity.getFiles()), entity.getPublisher(), entity.getClassId(), entity
                    .getAlbumName()});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null FILES_JSON returns null; an empty array also gives null.
     */
    private List<FileParam> parseFiles(String filesJson) {
        if (filesJson == null) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(filesJson);
            int size = jsonArray.length();
            if (size <= 0) {
                return null;
            }

            List<FileParam> files = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                FileParam fileParam = new FileParam();
                // A missing fileId or fileType becomes an empty string or 0, so every array
                // element still yields a FileParam.
                JSONObject fileObject = jsonArray.optJSONObject(i);
                String id = fileObject.optString("fileId");
                int type = fileObject.optInt("fileType");
                fileParam.setFileId(id);
                fileParam.setFileType(type);
                files.add(fileParam);
            }
            return files;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Builds one JSON object per file. Example: a single file with ID "a" and type 1 gives
     * [{"fileId":"a","fileType":1}], since Android's JSONObject keeps keys in insertion order.
     */
    private <T extends FileParam> String toJson(List<T> files) {
        if (files == null || files.isEmpty()) {
            return null;
        }

        try {
            JSONArray jsonArray = new JSONArray();
            for (T file : files) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fileId", file.getFileId());
                jsonObject.put("fileType", file.getFileType());

                jsonArray.put(jsonObject);
            }

            return jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
