/*
 * Stores homework records in one SQLite table through WCDB, one row per homework id, with the
 * attached file list kept as JSON text. Writes run inside DbTxUtils.executeInTx runners and
 * replace a row by deleting any row with the same id before inserting it. Reads and the read-flag
 * update use the shared database from DatabaseManager. serializeFiles and parseFiles convert
 * between the FileParam list and that JSON text, and getHomeworkById relies on column positions
 * matching the order given in createTable.
 */
package com.dravivan.sdklib.database.dao;

import android.text.TextUtils;

import com.dravivan.sdklib.database.dao.store.HomeworkStore;
import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassInfoEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.HomeWorkEntity;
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

public class HomeworkDao implements HomeworkStore {

    /**
     * Lazily created shared instance; the DAO holds no other state, so every caller works through
     * the same object.
     */
    private static HomeworkDao instance;

    /**
     * Creates the instance on first use, checking again inside the class lock so that two threads
     * racing on the first call do not both construct it.
     */
    public static HomeworkDao getInstance() {
        if (null == instance) {
            synchronized (HomeworkDao.class) {
                if (null == instance) {
                    instance = new HomeworkDao();
                }
            }
        }
        return instance;
    }

    private HomeworkDao() {

    }

    /**
     * ID has no uniqueness constraint, so one row per id is kept only by the delete-before-insert
     * in the save methods. The column order here fixes the cursor indexes 0 to 7 used when
     * reading.
     */
    @Override
    public void createTable(SQLiteDatabase db) {
        String createSql = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s (%s TEXT ," +
                        "%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s INTEGER,%s TEXT,%s INTEGER)",
                "HomeworkDetailTable",
                "ID",
                "HOMEWORK_PUBLISHER",
                "HOMEWORK_SUBJECT",
                "HOMEWORK_CONTENT",
                "HOMEWORK_FILES",
                "HOMEWORK_READ",
                "HOMEWORK_TIMESTAMP",
                "CLASS_ID");
        YLog.d(getClass().getName(), createSql);
        db.execSQL(createSql);
    }

    /**
     * Only reruns the IF NOT EXISTS creation, so an existing table keeps its columns unchanged.
     */
    @Override
    public void upgradeTable(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void saveHomework(final HomeWorkEntity entity) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                // Removing the old row first makes the insert act as a replace: saving the same id
                // twice leaves one row with the newer values.
                deleteById(entity.getId(), db);

                // Values are passed as bound parameters; the file list is stored as JSON text, or
                // as null when there are no files.
                db.execSQL(
                        String.format(
                                Locale.getDefault(),
                                "insert into %s (%s,%s,%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?,?,?)",

                                "HomeworkDetailTable",
                                "ID",
                                "HOMEWORK_PUBLISHER",
                                "HOMEWORK_SUBJECT",
                                "HOMEWORK_CONTENT",
                                "HOMEWORK_FILES",
                                "HOMEWORK_READ",
                                "HOMEWORK_TIMESTAMP",
                                "CLASS_ID"),

                        new Object[]{
                                entity.getId(),
                                entity.getPublishTeacher(),
                                entity.getSubject(),
                                entity.getContent(),
                                serializeFiles(entity.getFiles()),
                                entity.getIsRead(),
                                entity.getTimestamp(),
                                entity.getClassID()
                        });
            }
        });
    }

    /**
     * Writes every entity with the same delete-then-insert per id as saveHomework, all in one
     * runner; a null or empty list returns without starting a runner.
     */
    @Override
    public void saveAll(final List<HomeWorkEntity> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) {
                // Duplicate ids in the list collapse to one row holding the later entry, because
                // each replace deletes what the earlier one wrote.
                for (int i = 0; i < entities.size(); i++) {
                    replaceHomework(entities.get(i), db);
                }
            }
        });
    }

    /**
     * Expects the handle of an open runner and catches nothing, so a failing statement propagates
     * to the caller.
     */
    public void replaceHomework(HomeWorkEntity entity, SQLiteDatabase db) {
        deleteById(entity.getId(), db);

        db.execSQL(
                String.format(
                        Locale.getDefault(),
                        "insert into %s (%s,%s,%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?,?,?)",

                        "HomeworkDetailTable",
                        "ID",
                        "HOMEWORK_PUBLISHER",
                        "HOMEWORK_SUBJECT",
                        "HOMEWORK_CONTENT",
                        "HOMEWORK_FILES",
                        "HOMEWORK_READ",
                        "HOMEWORK_TIMESTAMP",
                        "CLASS_ID"),

                new Object[]{
                        entity.getId(),
                        entity.getPublishTeacher(),
                        entity.getSubject(),
                        entity.getContent(),
                        serializeFiles(entity.getFiles()),
                        entity.getIsRead(),
                        entity.getTimestamp(),
                        entity.getClassID()
                });
    }

    /**
     * Deletes every row with the given id, which may be more than one because the column is not
     * unique.
     */
    public void deleteById(String id, SQLiteDatabase db) {
        String delSql = String.format(
                Locale.getDefault(),
                "delete from %s where %s = ?",
                "HomeworkDetailTable",
                "ID");
        YLog.d(delSql);
        db.execSQL(delSql, new Object[]{id});
    }

    /**
     * Reads one row for the id, or returns null when none matches or the query throws; the
     * HomeWorkEntity is returned through the ClassInfoEntity return type.
     */
    @Override
    public ClassInfoEntity getHomeworkById(String id) {
        HomeWorkEntity entity = null;
        SQLiteDatabase dbh = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "select * from %s where %s = ? ", "HomeworkDetailTable", "ID");
        Cursor cursor = null;
        try {
            cursor = dbh.rawQuery(sql, new String[]{id});
            if (cursor != null && cursor.moveToFirst()) {
                entity = new HomeWorkEntity();
                // The id is taken from the argument rather than the cursor, since the row matched
                // it in the WHERE clause.
                entity.setId(id);
                // Indexes follow createTable: 1 publisher, 2 subject, 3 content, 4 files, 5 read,
                // 6 timestamp, 7 class id.
                entity.setTimestamp(cursor.getLong(6));
                entity.setClassID(cursor.getInt(7));
                entity.setFiles(parseFiles(cursor.getString(4)));
                entity.setContent(cursor.getString(3));
                entity.setPublishTeacher(cursor.getInt(1));
                entity.setSubject(cursor.getString(2));
                entity.setIsRead(cursor.getInt(5));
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

    /**
     * Sets the read column to 1 on rows with this id; an unknown id updates nothing, and an
     * SQLException is only printed.
     */
    @Override
    public void markRead(String id) {
        SQLiteDatabase dbh = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(
                Locale.getDefault(),
                "update %s set %s = ? where %s = ?",
                "HomeworkDetailTable",
                "HOMEWORK_READ",
                "ID");
        try {
            dbh.execSQL(sql, new Object[]{1, id});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes each FileParam as an object with fileId and fileType inside a JSON array. For
     * example, one file with id "a" and type 2 becomes [{"fileId":"a","fileType":2}]. A null or
     * empty list gives null, so an empty list is stored as a null column.
     */
    private String serializeFiles(List<FileParam> files) {
        String str = null;
        if (files == null || files.isEmpty()) {
            return str;
        }

        try {
            JSONArray array = new JSONArray();
            for (FileParam param : files) {
                JSONObject object = new JSONObject();
                object.put("fileId", param.getFileId());
                object.put("fileType", param.getFileType());
                array.put(object);
            }
            str = array.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Reverses serializeFiles: null or empty text and an empty array all give null rather than an
     * empty list, and missing keys fall back to the optString and optInt defaults. Text that is
     * not a JSON array is printed as an exception and yields null.
     */
    private List<FileParam> parseFiles(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        int length;
        JSONArray array = null;
        List<FileParam> filesParams = null;
        try {
            array = new JSONArray(result);
            length = array.length();
            if (length <= 0) {
                return null;
            }
            filesParams = new ArrayList<FileParam>();
            for (int i = 0; i < length; i++) {
                FileParam param = new FileParam();
                JSONObject jsonObject = array.optJSONObject(i);
                param.setFileId(jsonObject.optString("fileId"));
                param.setFileType(jsonObject.optInt("fileType"));
                filesParams.add(param);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return filesParams;
    }

}
