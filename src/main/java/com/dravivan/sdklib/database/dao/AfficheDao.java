/*
 * Stores announcement index rows (ID, class ID, publish time) in AfficheIDTable and reads them
 * back joined with AfficheDetailTable as AfficheEntity objects. Writes go through save or saveAll.
 * These delete any row with the same ID and then insert, so ID acts as a replace key. Both use
 * deleteById and insertEntity with the database handle that DbTxUtils.executeInTx passes in.
 * queryByClass pages through rows newest first, ten at a time, and hands each cursor row to
 * fillEntity, which decodes the JSON file list through parseFiles.
 */
package com.dravivan.sdklib.database.dao;

import android.text.TextUtils;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.database.dao.api.IAfficheDao;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AfficheEntity;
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

public class AfficheDao implements IAfficheDao {

    private static AfficheDao instance;

    private AfficheDao() {
    }

    /**
     * Lazily creates the single shared instance. The constructor is private, so code outside the
     * class can only get the DAO here.
     */
    public static AfficheDao getInstance() {
        if (instance == null) {
            synchronized (AfficheDao.class) {
                if (instance == null) {
                    instance = new AfficheDao();
                }
            }
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase database) {
        // Only %s placeholders are filled, all with fixed names, so the default locale cannot
        // change this SQL. IF NOT EXISTS makes repeated calls harmless, which upgradeTable relies
        // on.
        String sql = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s (%s TEXT, %s INTEGER ,%s TEXT)"
                , "AfficheIDTable", "ID", "CLASS_ID", "HOMEWORK_PUB_TIME_ID");
        YLog.d(getClass().getName(), sql);
        database.execSQL(sql);
    }

    @Override
    public void upgradeTable(SQLiteDatabase database) {
        createTable(database);
    }

    @Override
    public void saveAll(final List<AfficheEntity> entities) {
        // Entities are replaced in list order, so if two of them share an ID, the later one is the
        // row that remains.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase database) throws Exception {
                for(AfficheEntity entity : entities){
                    deleteById(entity.getId(), database);
                    insertEntity(entity, database);
                }
            }
        });
    }

    /**
     * Takes the caller's database handle instead of fetching one, so it runs in the same
     * transaction as insertEntity.
     */
    public void deleteById(String id, SQLiteDatabase database) {
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = ?",
                "AfficheIDTable", "ID");
        database.execSQL(sql, new Object[]{id});
    }

    public void insertEntity(AfficheEntity entity, SQLiteDatabase database) {
        String sql = String.format(Locale.getDefault(), "insert into %s (%s,%s,%s) values (?,?,?)",
                "AfficheIDTable", "ID", "CLASS_ID", "HOMEWORK_PUB_TIME_ID");
        // The column order here must match the table definition, because fillEntity reads these
        // three values back at indexes 0, 1 and 2.
        database.execSQL(sql, new Object[]{entity.getId(), entity.getClassID(), entity.getTimestamp()});
    }

    @Override
    public List<AfficheEntity> queryByClass(int classID, long timeStamp) {
        String sql = "";
        // A timestamp of zero or less asks for the first page. Otherwise only rows strictly older
        // than it are returned. Example: if the previous page ended at time 1000, passing 1000
        // returns up to ten more rows with times below 1000, newest first.
        if(timeStamp <= 0){
            // Locale.US keeps the %d output as plain ASCII digits, which the SQL text needs,
            // because classID and timeStamp are formatted into the statement rather than bound.
            sql = String.format(Locale.US, "select * from %s left join %s on %s.%s = %s.%s " +
                            " where %s.%s = %d order by %s desc limit 10",
                    "AfficheIDTable", "AfficheDetailTable", "AfficheIDTable", "ID", "AfficheDetailTable", "ID",
                    "AfficheIDTable", "CLASS_ID", classID, "HOMEWORK_PUB_TIME_ID");
        }else{
            sql = String.format(Locale.US, "select * from %s left join %s on %s.%s = %s.%s " +
                        "where %s.%s < %d and  %s.%s = %d order by %s desc limit 10",
                "AfficheIDTable", "AfficheDetailTable", "AfficheIDTable", "ID", "AfficheDetailTable", "ID",
                "AfficheIDTable", "HOMEWORK_PUB_TIME_ID", timeStamp, "AfficheIDTable", "CLASS_ID", classID,
                "HOMEWORK_PUB_TIME_ID");
        }


        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        List<AfficheEntity> entities = null;
        Cursor cursor = null;
        try{
            cursor = database.rawQuery(sql, null);
            // entities stays null when there are no rows or the query throws, so callers get null
            // rather than an empty list.
            if(cursor != null && cursor.moveToFirst()){
                entities = new ArrayList<>();
                do{
                    AfficheEntity entity = new AfficheEntity();
                    fillEntity(cursor, entity);

                    entities.add(entity);
                }while(cursor.moveToNext());
            }

        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(cursor != null){
                cursor.close();
            }
        }

        return entities;
    }

    @Override
    public void save(final AfficheEntity entity) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase database) throws Exception {
                deleteById(entity.getId(), database);
                insertEntity(entity, database);
            }
        });
    }

    /**
     * Because the query uses select *, indexes 0 to 2 are AfficheIDTable's columns and indexes 3
     * and up follow AfficheDetailTable's column order. Adding or reordering columns in either
     * table shifts every index read here.
     */
    private void fillEntity(Cursor cursor, AfficheEntity entity){
        String id = cursor.getString(0);
        int classID = cursor.getInt(1);
        long timestamp = cursor.getLong(2);

        entity.setId(id);
        entity.setTimestamp(timestamp);
        entity.setClassID(classID);
        entity.setTitle(cursor.getString(6));
        entity.setPublishTeacher(cursor.getInt(4));
        entity.setFiles(parseFiles(cursor.getString(8)));
        entity.setDetail(cursor.getString(12));
        entity.setIsRead(cursor.getInt(9));
        entity.setHasDetail(cursor.getInt(11) == 1);
        entity.setTxtFileId(cursor.getString(7));
        entity.setTxtDownload(cursor.getInt(13) == 1);
        entity.setTxtString(cursor.getString(14));
        entity.setAccessoryID(cursor.getString(15));
        entity.setAccessorySuffix(cursor.getString(16));
    }

    private List<FileParam> parseFiles(String filesJson) {
        // Null or empty text, an empty JSON array and malformed JSON all yield null.
        if(TextUtils.isEmpty(filesJson)){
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
                    JSONObject fileObject = jsonArray.optJSONObject(i);
                    // optString and optInt return an empty string and 0 when a key is absent, so
                    // incomplete file objects still produce a FileParam.
                    String id = fileObject.optString("fileId");
                    int type = fileObject.optInt("fileType");
                    fileParam.setFileId(id);
                    fileParam.setFileType(type);
                    files.add(fileParam);
                }
                return files;
            }catch (JSONException e) {
                e.printStackTrace();
            }

        return null;
    }


}
