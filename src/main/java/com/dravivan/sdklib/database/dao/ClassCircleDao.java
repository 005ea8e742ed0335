/*
 * Stores class-circle entries in one ClassCircleTable row each, keyed by a text ID, through a
 * lazily created singleton. Inserts go through DbTxUtils.executeInTx and skip IDs that already
 * exist. Reads and single-column updates use the database from DatabaseManager directly. The file
 * list is kept as JSON array text and the like list as comma-separated integers, with private
 * helpers converting each way. queryById reads columns by position, so the column order in
 * createTable must match every insert and read.
 */
package com.dravivan.sdklib.database.dao;

import android.text.TextUtils;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.database.dao.api.ClassCircleTableApi;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassCircleEntity;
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

public class ClassCircleDao implements ClassCircleTableApi {
    private ClassCircleDao() {}

    private static ClassCircleDao instance;

    /**
     * Creates the single instance on the first call; the second null check inside the class lock
     * stops two threads that race on the first call from each building one.
     */
    public static ClassCircleDao getInstance() {
        if (instance == null) {
            synchronized (ClassCircleDao.class) {
                if (instance == null) {
                    instance = new ClassCircleDao();
                }
            }
        }

        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // This column order fixes the cursor positions 0 to 11 that queryById reads, and
        // ClassCircleIdDao's join reads the same columns shifted by three, so new columns belong
        // at the end.
        String sql = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (%s TEXT PRIMARY KEY, %s INTEGER ,%s TEXT ,%s TEXT,%s TEXT ,%s TEXT,%s LONG,%s INTEGER,%s TEXT,%s TEXT,%s INTEGER,%s TEXT)",
                "ClassCircleTable", "ID", "PUBLISHER", "CLASS_ID", "CONTENT", "FILES", "LIKES", "TIMESTAMP",
                "CONTENT_DETAIL_FLAG", "TXT_FILE_ID", "CONTENT_DETAIL", "IS_TXT_DOWNLOAD", "TXT_STRING");
        YLog.d(sql);
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        // CREATE TABLE IF NOT EXISTS does nothing to an existing table, so an upgrade only creates
        // a missing table and never changes the columns of one that exists.
        createTable(db);
    }

    @Override
    public void insert(final ClassCircleEntity entity) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner(){

            @Override
            public void run(SQLiteDatabase database) throws Exception {
                // The check runs on the same database the runner received, so it sees rows written
                // earlier in the same runner.
                if (exists(database, entity.getId())) {
                    // 已经存在，无需插入
                    return;
                }

                String sql = String.format(Locale.getDefault(),
                        "insert into %s (%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?,?,?,?,?,?,?)",
                        "ClassCircleTable", "ID", "PUBLISHER", "CLASS_ID", "CONTENT", "FILES", "LIKES", "TIMESTAMP", "CONTENT_DETAIL_FLAG",
                        "TXT_FILE_ID", "CONTENT_DETAIL", "IS_TXT_DOWNLOAD", "TXT_STRING");
                List<FileParam> files = entity.getFiles();
                List<Integer> likes = entity.getLikes();
                // Parameters follow the column list order: title goes to CONTENT, detail to
                // CONTENT_DETAIL, and the two flags are stored as 1 or 0; a null or empty file or
                // like list is stored as null.
                database.execSQL(sql, new Object[]{entity.getId(), entity.getPublisher(), entity.getClassId(), entity.getTitle(),
                        serializeFiles(files), serializeLikes(likes), entity.getTimestamp(), entity.isHasDetail() ? 1 : 0, entity.getTxtFileId(),
                        entity.getDetail(),  entity.isTxtDownload() ? 1 : 0, entity.getTxtString()});
            }
        });
    }

    @Override
    public void insertAll(final List<ClassCircleEntity> entities) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner(){

            @Override
            public void run(SQLiteDatabase database) throws Exception {
                // All entities share one runner, so an ID repeated within the list is inserted
                // once, because the second occurrence finds the first row through exists.
                for (ClassCircleEntity entity : entities) {
                    insertIfAbsent(entity, database);
                }
            }
        });
    }

    /**
     * Any row with the ID counts; the return inside try still closes the cursor through finally,
     * and query exceptions are not caught here but reach the caller's runner.
     */
    private synchronized boolean exists(SQLiteDatabase database, String id) {
        String sql = String.format("select * from %s where %s=?", "ClassCircleTable", "ID");
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, new String[]{id});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return true;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Turns FILES text back into a list: null or empty text gives null, as do an empty array and
     * malformed JSON, whose JSONException is only logged.
     */
    private List<FileParam> parseFiles(String str) {
        List<FileParam> files = null;
        if (TextUtils.isEmpty(str)) {
            return files;
        }

        try {
            JSONArray array = new JSONArray(str);
            if (array.length() > 0) {
                files = new ArrayList<>();
                FileParam file;
                for (int i = 0; i < array.length(); i++) {
                    file = new FileParam();
                    JSONObject object = array.optJSONObject(i);

                    // Missing keys fall back to the opt defaults, an empty string for fileId and 0
                    // for fileType.
                    file.setFileId(object.optString("fileId"));
                    file.setFileType(object.optInt("fileType"));

                    files.add(file);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return files;
    }

    /**
     * Writes each file as an object with fileId and fileType keys inside one JSON array; null or
     * empty input returns null, so the column is left null.
     */
    private String serializeFiles(List<FileParam> files) {
        String result = null;

        try {
            if (files != null && !files.isEmpty()) {
                JSONArray array = new JSONArray();
                for (FileParam file : files) {
                    JSONObject object = new JSONObject();
                    object.put("fileId", file.getFileId());
                    object.put("fileType", file.getFileType());

                    array.put(object);
                }

                result = array.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Appends a comma after every value and then drops the last one, e.g. [3, 7] builds "3,7,"
     * then "3,7"; deleteCharAt only runs for a non-empty list, so the builder is never empty
     * there.
     */
    private String serializeLikes(List<Integer> likes) {
        String likeStr = null;

        if (likes != null && !likes.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (Integer like : likes) {
                builder.append(like).append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            likeStr = builder.toString();
        }

        return likeStr;
    }

    @Override
    public void addLike(String id, int theLike) {
        // New likes go to the front: stored "3,7" plus 5 becomes "5,3,7", and an empty or missing
        // value becomes "5". Values already present are not checked, so adding 3 again gives
        // "3,3,7", and an ID with no row is left unchanged.
        String likes = queryLikes(id);
        if (TextUtils.isEmpty(likes)) {
            likes = "" + theLike;
        } else {
            likes = theLike + "," + likes;
        }
        updateLikes(id, likes);
    }

    @Override
    public void setLikes(String id, List<Integer> likes) {
        // A null or empty list serializes to null, which clears the column.
        updateLikes(id, serializeLikes(likes));
    }

    @Override
    public ClassCircleEntity queryById(String id) {

        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();

        String sql = String.format(Locale.getDefault(), "select * from %s where %s = ?",
                "ClassCircleTable", "ID");

        Cursor cursor = null;
        ClassCircleEntity entity = null;
        try {
            cursor = database.rawQuery(sql, new String[]{id});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    entity = new ClassCircleEntity();
                    // The ID comes from the argument, not column 0; the indices below follow
                    // createTable's column order, e.g. 6 is TIMESTAMP and 11 is TXT_STRING.
                    entity.setId(id);
                    entity.setTimestamp(cursor.getLong(6));
                    entity.setClassId(cursor.getInt(2));
                    entity.setFiles(parseFiles(cursor.getString(4)));
                    entity.setTxtFileId(cursor.getString(8));
                    entity.setHasDetail(cursor.getInt(7) == 1);
                    entity.setPublisher(cursor.getInt(1));
                    entity.setDetail(cursor.getString(9));
                    entity.setTitle(cursor.getString(3));
                    // parseLikesList throws on a non-numeric piece; the catch below logs it, and
                    // the entity, already assigned, is returned with the later fields unset.
                    entity.setLikes(parseLikesList(cursor.getString(5)));
                    entity.setTxtDownload(cursor.getInt(10) == 1);
                    entity.setTxtString(cursor.getString(11));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Null when no row has this ID or the query failed before a row was read.
        return entity;
    }

    @Override
    public void updateDetail(String id, String detail) {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "update %s set %s = ? where %s = ?",
                "ClassCircleTable", "CONTENT_DETAIL", "ID");
        try {
            database.execSQL(sql, new Object[]{detail, id});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTxtString(String id, String txt) {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "update %s set %s = ?,%s = ? where %s = ?",
                "ClassCircleTable", "TXT_STRING", "IS_TXT_DOWNLOAD", "ID");
        try {
            // Storing the text also sets IS_TXT_DOWNLOAD to 1, so a later queryById reports the
            // text as downloaded.
            database.execSQL(sql, new Object[]{txt, 1, id});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inverse of serializeLikes: "5,3,7" gives [5, 3, 7], null or empty gives null, and a piece
     * that is not an integer makes Integer.valueOf throw NumberFormatException to the caller.
     */
    private List<Integer> parseLikesList(String str) {
        List<Integer> likes = null;
        if (!TextUtils.isEmpty(str)) {
            likes = new ArrayList<>();
            String[] likeStrs = str.split(",");
            for (String likeStr : likeStrs) {
                likes.add(Integer.valueOf(likeStr));
            }
        }
        return likes;
    }

    /**
     * An ID with no row updates nothing; any exception is logged rather than thrown.
     */
    private void updateLikes(String id, String likes) {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "update %s set %s = ? where %s = ?",
                "ClassCircleTable", "LIKES", "ID");
        try {
            database.execSQL(sql, new Object[]{likes, id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the raw LIKES text, or null when the row is missing, the column is null or the query
     * fails.
     */
    private String queryLikes(String id) {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "select %s from %s where %s = ?",
                "LIKES", "ClassCircleTable", "ID");

        Cursor cursor = null;
        String likes = null;
        try {
            cursor = database.rawQuery(sql, new String[]{id});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    likes = cursor.getString(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return likes;
    }

    private void insertIfAbsent(ClassCircleEntity entity, SQLiteDatabase database) {
        // Runs on the database passed in by insertAll's runner, so the check and the insert for
        // every entity share that one runner.
        if (exists(database, entity.getId())) {
            // 已经存在，不再插入
            return;
        }

        String sql = String.format(Locale.getDefault(),
                "insert into %s (%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?,?,?,?,?,?,?)",
                "ClassCircleTable", "ID", "PUBLISHER", "CLASS_ID", "CONTENT", "FILES", "LIKES", "TIMESTAMP", "CONTENT_DETAIL_FLAG",
                "TXT_FILE_ID", "CONTENT_DETAIL", "IS_TXT_DOWNLOAD", "TXT_STRING");
        database.execSQL(sql, new Object[]{entity.getId(), entity.getPublisher(), entity.getClassId(), entity.getTitle(),
                serializeFiles(entity.getFiles()), serializeLikes(entity.getLikes()), entity.getTimestamp(), entity.isHasDetail(), entity.getTxtFileId(),
                entity.getDetail(), entity.isTxtDownload() ? 1 : 0, entity.getTxtString()});
    }
}
