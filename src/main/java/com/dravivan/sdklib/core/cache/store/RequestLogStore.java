/*
 * Keeps the time of the last request for each function id and key parameter in RequestLogTable, as
 * a lazily created singleton TableCreator. createTable and upgradeTable work on the database they
 * are given. saveRecord and getRecords fetch the user database from DatabaseManager on each call,
 * and do nothing or return an empty list while it is null. SQL errors in those two are logged
 * through YLog and swallowed.
 */
package com.dravivan.sdklib.core.cache.store;

import com.dravivan.sdklib.core.cache.model.RequestRecord;
import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The request-log table of the user database: one row per function id and key parameter, holding
 * the time of the last request.
 */
public class RequestLogStore implements TableCreator {

    private static final String TABLE = "RequestLogTable";

    private static RequestLogStore instance;

    private RequestLogStore() {
    }

    public static synchronized RequestLogStore getInstance() {
        if (instance == null) {
            instance = new RequestLogStore();
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // The composite primary key makes each (FUNC_ID, KEY_PARAM) pair unique, which is what
        // lets saveRecord overwrite an earlier time for the same pair.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (FUNC_ID INTEGER, KEY_PARAM TEXT, TIME LONG, PRIMARY KEY (FUNC_ID, KEY_PARAM))");
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Only creates the table when it is missing; an existing table keeps its columns.
        createTable(db);
    }

    public void saveRecord(RequestRecord record) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        if (db == null) {
            return;
        }
        try {
            // insert or replace drops any row with the same key pair first, so saving (3, "a",
            // 100) and then (3, "a", 200) leaves one row with TIME 200.
            db.execSQL("insert or replace into " + TABLE + " (FUNC_ID, KEY_PARAM, TIME) values (?,?,?)",
                    new Object[]{record.getFuncId(), record.getKeyParam(), record.getTime()});
        } catch (Exception e) {
            YLog.e(e);
        }
    }

    public List<RequestRecord> getRecords() {
        List<RequestRecord> records = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        if (db == null) {
            return records;
        }
        Cursor cursor = null;
        try {
            // There is no order by, so rows come back in whatever order SQLite yields them.
            cursor = db.rawQuery("select FUNC_ID, KEY_PARAM, TIME from " + TABLE, null);
            while (cursor != null && cursor.moveToNext()) {
                RequestRecord record = new RequestRecord();
                record.setFuncId(cursor.getInt(0));
                record.setKeyParam(cursor.getString(1));
                record.setTime(cursor.getLong(2));
                records.add(record);
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // On an error, the rows read before it stay in the returned list.
        return records;
    }
}
