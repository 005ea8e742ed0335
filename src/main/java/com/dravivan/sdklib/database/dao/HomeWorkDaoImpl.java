/*
 * Keeps a homework index of ID, CLASS_ID and HOMEWORK_PUB_TIME_ID in a table named HomeWorkTable,
 * and pages it by class and publish time. Each index row is left-joined to HomeworkDetailTable on
 * ID, which supplies the content, subject, teacher, files and read state. insertAll replaces
 * records inside one DbTxUtils transaction by deleting and then inserting. queryByClassAndTime
 * returns up to ten joined rows, newest first, and fillEntity maps each one by column position, so
 * it depends on the joined table's column order.
 */
package com.dravivan.sdklib.database.dao;

import android.text.TextUtils;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.core.database.dao.api.HomeWorkDao;
import com.dravivan.sdklib.yueyunsdk.classes.entities.HomeWorkEntity;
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

public class HomeWorkDaoImpl implements HomeWorkDao {

    private static HomeWorkDaoImpl instance = null;

    private HomeWorkDaoImpl(){
    }

    public static HomeWorkDaoImpl getInstance() {
        if (instance == null){
            synchronized (HomeWorkDaoImpl.class){
                if (instance == null){
                    instance = new HomeWorkDaoImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // No key constraint is declared, so only the delete in insertAll keeps each ID to a single
        // row.
        StringBuilder stringBuilder = new StringBuilder("CREATE TABLE IF NOT EXISTS %s");
        stringBuilder.append(" (%s TEXT");// id
        stringBuilder.append(", %s INTEGER" );//CLASS_ID
        stringBuilder.append(" ,%s TEXT)" );//HOMEWORK_PUB_TIME_ID

        String SQLStr = String.format(Locale.getDefault(),stringBuilder.toString(), "HomeWorkTable",
                "ID", "CLASS_ID","HOMEWORK_PUB_TIME_ID");
        YLog.d(getClass().getName(),SQLStr);
        db.execSQL(SQLStr);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void insertAll(final List<HomeWorkEntity> list) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase database) throws Exception {

                // Delete then insert replaces any stored row, so a list that repeats an ID leaves
                // only its last entity.
                for (HomeWorkEntity e : list) {
                    deleteById(e.getId(),database);
                    insertWithDb(e,database);
                }
            }
        });
    }

    public void deleteById(String id, SQLiteDatabase db){
       db.execSQL(String.format(Locale.getDefault(),"delete from %s where %s = ?",
               "HomeWorkTable","ID"),new Object[]{id});
    }

    public void insertWithDb(HomeWorkEntity entity, SQLiteDatabase database) {

        String sSQL = String.format(Locale.getDefault(),
                "insert into %s (%s,%s,%s) values (?,?,?)",
                "HomeWorkTable",
                "ID", "CLASS_ID", "HOMEWORK_PUB_TIME_ID");

        // getTimestamp is written into HOMEWORK_PUB_TIME_ID, the column that queryByClassAndTime
        // sorts and filters on.
        database.execSQL(sSQL,
                new Object[]{entity.getId(), entity.getClassID(), entity.getTimestamp()});

    }

    @Override
    public List<HomeWorkEntity> queryByClassAndTime(int classId, long time) {

        // A time of 0 or less fetches the newest ten rows for the class; a positive time fetches
        // the ten newest rows strictly before it. For class 3, passing the smallest timestamp of
        // one page gets the next older page. Locale.US keeps %d as plain ASCII digits inside the
        // SQL text.
        String sQuery = time <= 0 ? String.format(Locale.US,
                "select * from %s left join %s on %s.%s = %s.%s  where %s.%s = %d order by %s desc limit 10",
                "HomeWorkTable", "HomeworkDetailTable","HomeWorkTable",
                "ID","HomeworkDetailTable","ID",
                "HomeWorkTable", "CLASS_ID", classId,
                "HOMEWORK_PUB_TIME_ID") : String.format(Locale.US,
                "select * from %s left join %s on %s.%s = %s.%s where %s.%s < %d and %s.%s = %d order by %s desc limit 10",
                "HomeWorkTable", "HomeworkDetailTable","HomeWorkTable",
                "ID","HomeworkDetailTable","ID",
                "HomeWorkTable", "HOMEWORK_PUB_TIME_ID", time,"HomeWorkTable",
                "CLASS_ID", classId, "HOMEWORK_PUB_TIME_ID");

        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        List<HomeWorkEntity> list = null;
        try {
            cursor = db.rawQuery(sQuery, null);
            // Returns null, not an empty list, when no rows match or the query throws.
            if (cursor != null && cursor.moveToFirst()){
                list = new ArrayList<>();
                do {
                    HomeWorkEntity entity = new HomeWorkEntity();
                    fillEntity(cursor,entity);
                    list.add(entity);
                }while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null){
                cursor.close();
            }
        }
        return  list;
    }

    /**
     * select * puts HomeWorkTable's three columns first (0 ID, 1 CLASS_ID, 2
     * HOMEWORK_PUB_TIME_ID), then the detail table's columns from index 3. When no detail row
     * matches, the left join leaves those columns NULL, so the file list comes back null.
     */
    private void fillEntity(Cursor cursor, HomeWorkEntity entity) {
        String id = cursor.getString(0);
        long timestamp = cursor.getLong(2);

        entity.setId(id);
        entity.setClassID(cursor.getInt(1));
        entity.setTimestamp(timestamp);

        entity.setContent(cursor.getString(6));
        entity.setSubject(cursor.getString(5));
        entity.setPublishTeacher(cursor.getInt(4));

        entity.setFiles(jsonToFiles(cursor.getString(7)));
        entity.setPublishTeacher(cursor.getInt(4));

        entity.setIsRead(cursor.getInt(8));
    }
    /**
     * Reads the same fileId/fileType array format as GrowingAlbumDaoImpl. A null or empty string,
     * "[]" or unparseable JSON gives null, and missing keys read as "" and 0.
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
