/*
 * Keeps ClassCircleIdTable as an index of entry ID, class ID and timestamp, and pages through a
 * class's entries by joining it with ClassCircleTable. Inserts run through DbTxUtils.executeInTx
 * and skip IDs already indexed. queryPage builds a join sorted by descending timestamp, ten rows
 * at a time. readEntity maps each joined row back into a ClassCircleEntity, using this class's own
 * copies of the files and likes parsers.
 */
package com.dravivan.sdklib.database.dao;

import android.text.TextUtils;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.database.dao.api.ClassCircleIdTableApi;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassCircleEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassCircleIdDao implements ClassCircleIdTableApi {

    private static ClassCircleIdDao instance;

    private ClassCircleIdDao() {}

    /**
     * Creates the single instance on the first call; the recheck inside the class lock keeps
     * racing first callers from each building one.
     */
    public static ClassCircleIdDao getInstance() {
        if (instance == null) {
            synchronized (ClassCircleIdDao.class) {
                if (instance == null) {
                    instance = new ClassCircleIdDao();
                }
            }
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // Only the three index columns live here; the content is stored in ClassCircleTable under
        // the same ID.
        String sql = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (%s TEXT PRIMARY KEY, %s TEXT ,%s LONG )",
                "ClassCircleIdTable", "ID", "CLASS_ID", "TIMESTAMP");
        YLog.d(sql);
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void insert(final ClassCircleEntity entity) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner(){

            @Override
            public void run(SQLiteDatabase database) throws Exception {
                // The check uses the runner's database, so it sees rows inserted earlier in the
                // same runner.
                if (exists(database, entity.getId())) {
                    return;
                }

                String sql = String.format(Locale.getDefault(), "insert into %s (%s,%s,%s) values (?,?,?)",
                        "ClassCircleIdTable", "ID", "CLASS_ID", "TIMESTAMP");
                database.execSQL(sql, new Object[]{entity.getId(), entity.getClassId(), entity.getTimestamp()});
            }
        });
    }

    @Override
    public void insertAll(final int classId, final List<ClassCircleEntity> entities) {

        DbTxUtils.executeInTx(new DbTxUtils.TxRunner(){

            @Override
            public void run(SQLiteDatabase database) throws Exception {
                // One runner covers the whole list, so an ID repeated in the list is indexed once.
                for (ClassCircleEntity entity : entities) {
                    insertIfAbsent(entity, database);
                }
            }
        });
    }

    @Override
    public List<ClassCircleEntity> queryPage(final int clsId, final long timestamp) {
        // Values are written into the SQL text rather than bound, and Locale.US keeps %d in ASCII
        // digits whatever the default locale. A positive timestamp returns up to 10 rows strictly
        // below it, so passing the last row's timestamp from one page fetches the next.
        String sql = String.format(Locale.US,
                "select * from %s left join %s on %s.%s = %s.%s where  %s.%s = %d and %s.%s < %d order by %s desc limit 10",
                "ClassCircleIdTable", "ClassCircleTable", "ClassCircleIdTable", "ID", "ClassCircleTable", "ID",
                "ClassCircleIdTable", "CLASS_ID", clsId, "ClassCircleIdTable", "TIMESTAMP", timestamp, "TIMESTAMP");

        // A timestamp of 0 or below means the first page, so the less-than condition is dropped.
        if (timestamp <= 0) {
            sql = String.format(Locale.US,
                    "select * from %s left join %s on %s.%s = %s.%s where %s.%s = %d  order by %s desc limit 10",
                    "ClassCircleIdTable", "ClassCircleTable", "ClassCircleIdTable", "ID", "ClassCircleTable", "ID",
                    "ClassCircleIdTable", "CLASS_ID", clsId, "TIMESTAMP");
        }

        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();

        Cursor cursor = null;
        List<ClassCircleEntity> circles = null;
        try {
            // No selection arguments are passed because every value is already in the SQL text.
            cursor = database.rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    circles = new ArrayList<>();

                    do {
                        ClassCircleEntity entity = new ClassCircleEntity();
                        readEntity(cursor, entity);

                        circles.add(entity);
                    } while (cursor.moveToNext());

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Null, not an empty list, when no row matches or the query throws before the first row.
        return circles;
    }

    /**
     * select * puts the three index columns first (0 ID, 1 CLASS_ID, 2 TIMESTAMP) and
     * ClassCircleTable's twelve at 3 to 14, each three past its createTable position, e.g.
     * CONTENT_DETAIL at 12. The timestamp is read from the index table and the class ID from the
     * content table; an index row with no content row gets nulls in 3 to 14.
     */
    private void readEntity(Cursor cursor, ClassCircleEntity entity) {
        entity.setId(cursor.getString(0));
        entity.setTimestamp(cursor.getLong(2));
        entity.setClassId(cursor.getInt(5));
        entity.setTitle(cursor.getString(6));

        entity.setDetail(cursor.getString(12));
        entity.setTxtFileId(cursor.getString(11));
        entity.setHasDetail(cursor.getInt(10) == 1);
        entity.setPublisher(cursor.getInt(4));

        entity.setFiles(parseFiles(cursor.getString(7)));
        entity.setLikes(parseLikes(cursor.getString(8)));

        entity.setTxtDownload(cursor.getInt(13) == 1);
        entity.setTxtString(cursor.getString(14));
    }

    /**
     * Same decoding as in ClassCircleDao: null for empty text, an empty array or malformed JSON.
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
                JSONObject object;
                for (int i = 0; i < array.length(); i++) {
                    file = new FileParam();
                    object = array.optJSONObject(i);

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
     * Splits "5,3,7" into [5, 3, 7]; a non-numeric piece throws NumberFormatException, which
     * queryPage's catch logs before returning the entries added before that row.
     */
    private List<Integer> parseLikes(String str) {
        List<Integer> likes = null;
        if (!TextUtils.isEmpty(str)) {
            likes = new ArrayList<>();
            String[] likeStrs = str.split(",");
            for (String like : likeStrs) {
                likes.add(Integer.valueOf(like));
            }
        }
        return likes;
    }

    private void insertIfAbsent(ClassCircleEntity entity, SQLiteDatabase db) {
        if (exists(db, entity.getId())) {
            return;
        }

        String sql = String.format(Locale.getDefault(), "insert into %s (%s,%s,%s) values (?,?,?)",
                "ClassCircleIdTable", "ID", "CLASS_ID", "TIMESTAMP");
        db.execSQL(sql, new Object[]{entity.getId(), entity.getClassId(), entity.getTimestamp()});
    }

    /**
     * Synchronized on the singleton; a matching row returns true, and the finally closes the
     * cursor on every path.
     */
    private synchronized boolean exists(SQLiteDatabase database, String id) {
        String sql = String.format("select * from %s where %s=?", "ClassCircleIdTable", "ID");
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
}
