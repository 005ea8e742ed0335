/*
 * Keeps the full content of class notices in AfficheDetailTable, one row per notice ID, behind a
 * lazily created singleton. saveAll replaces each notice's row in a loop handed to
 * DbTxUtils.executeInTx, and queryInfo rebuilds an AfficheEntity from a row. updateTxtContent
 * stores a text and sets TXT_DOWNLOAD to 1. The file list lives as a JSON array in FILES, written
 * by filesToJson and read by jsonToFiles. Read and update errors are logged and swallowed.
 */
package com.dravivan.sdklib.database.dao;

import android.text.TextUtils;

import com.dravivan.sdklib.database.dao.local.api.ClassNoticeDaoApi;
import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AfficheEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassInfoEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级通知的内容，存于 AfficheDetailTable；AfficheDao 按列序号联表读取，列的顺序不可改动。
 */
public class ClassNoticeDao implements ClassNoticeDaoApi {

    private static final String TABLE = "AfficheDetailTable";

    private static ClassNoticeDao instance;

    private ClassNoticeDao() {
    }

    public static synchronized ClassNoticeDao getInstance() {
        if (instance == null) {
            instance = new ClassNoticeDao();
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // ID has no primary key or unique constraint, which is why saveAll deletes before it
        // inserts; the 14 columns are written and read by position, so this order must match the
        // insert values and queryInfo's indexes.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE + " (ID TEXT, PUBLISHER INTEGER, CLASS_ID INTEGER,"
                + " TITLE TEXT, TXT_FILE_ID TEXT, FILES TEXT, IS_READ INTEGER, TIMESTAMP INTEGER, HAS_DETAIL INTEGER,"
                + " DETAIL TEXT, TXT_DOWNLOAD INTEGER, TXT_STRING TEXT, ACCESSORY_ID TEXT, ACCESSORY_SUFFIX TEXT)";
        YLog.d(getClass().getName(), sql);
        db.execSQL(sql);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Creates the table only if missing; an existing table keeps its columns.
        createTable(db);
    }

    @Override
    public void saveAll(final List<AfficheEntity> entities) {
        // Nothing is written for a null or empty list.
        if (entities == null || entities.isEmpty()) {
            return;
        }
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                for (AfficheEntity entity : entities) {
                    // Delete then insert keeps one row per ID; if the list holds the same ID
                    // twice, the later entry is the one left.
                    db.execSQL("delete from " + TABLE + " where ID = ?", new Object[]{entity.getId()});
                    // Booleans are stored as 1 or 0 and read back with == 1; a null or empty file
                    // list is stored as NULL.
                    db.execSQL("insert into " + TABLE + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
                            entity.getId(), entity.getPublishTeacher(), entity.getClassID(), entity.getTitle(),
                            entity.getTxtFileId(), filesToJson(entity.getFiles()), entity.getIsRead(),
                            entity.getTimestamp(), entity.isHasDetail() ? 1 : 0, entity.getDetail(),
                            entity.isTxtDownload() ? 1 : 0, entity.getTxtString(), entity.getAccessoryID(),
                            entity.getAccessorySuffix()});
                }
            }
        });
    }

    @Override
    public ClassInfoEntity queryInfo(String id) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        AfficheEntity entity = null;
        try {
            // select * returns columns in creation order, which the indexes below rely on.
            cursor = db.rawQuery("select * from " + TABLE + " where ID = ?", new String[]{id});
            if (cursor != null && cursor.moveToFirst()) {
                entity = new AfficheEntity();
                entity.setId(cursor.getString(0));
                entity.setPublishTeacher(cursor.getInt(1));
                entity.setClassID(cursor.getInt(2));
                entity.setTitle(cursor.getString(3));
                entity.setTxtFileId(cursor.getString(4));
                // A file list saved empty comes back as null, not as an empty list.
                entity.setFiles(jsonToFiles(cursor.getString(5)));
                entity.setIsRead(cursor.getInt(6));
                entity.setTimestamp(cursor.getLong(7));
                entity.setHasDetail(cursor.getInt(8) == 1);
                entity.setDetail(cursor.getString(9));
                entity.setTxtDownload(cursor.getInt(10) == 1);
                entity.setTxtString(cursor.getString(11));
                entity.setAccessoryID(cursor.getString(12));
                entity.setAccessorySuffix(cursor.getString(13));
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // null when no row has the id or the read failed; otherwise the AfficheEntity is returned
        // under its ClassInfoEntity type.
        return entity;
    }

    @Override
    public void updateTxtContent(String id, String content) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
            // An id with no row changes nothing and raises no error.
            db.execSQL("update " + TABLE + " set TXT_STRING = ?, TXT_DOWNLOAD = 1 where ID = ?", new Object[]{content, id});
        } catch (Exception e) {
            YLog.e(e);
        }
    }

    /**
     * Each file becomes an object with fileId and fileType, so one file with id "a" and type 2
     * gives [{"fileId":"a","fileType":2}].
     */
    private static String filesToJson(List<FileParam> files) {
        if (files == null || files.isEmpty()) {
            return null;
        }
        JSONArray array = new JSONArray();
        try {
            for (FileParam file : files) {
                JSONObject object = new JSONObject();
                object.put("fileId", file.getFileId());
                object.put("fileType", file.getFileType());
                array.put(object);
            }
        } catch (Exception e) {
            // If a put fails, the objects added so far are still returned as the array.
            YLog.e(e);
        }
        return array.toString();
    }

    private static List<FileParam> jsonToFiles(String json) {
        // Null or empty text gives null, matching what filesToJson writes for no files.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<FileParam> files = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                FileParam file = new FileParam();
                // optString and optInt turn a missing key into an empty string and 0 instead of
                // throwing.
                file.setFileId(object.optString("fileId"));
                file.setFileType(object.optInt("fileType"));
                files.add(file);
            }
        } catch (Exception e) {
            // A malformed entry stops the loop, and the files parsed so far are returned.
            YLog.e(e);
        }
        return files;
    }
}
