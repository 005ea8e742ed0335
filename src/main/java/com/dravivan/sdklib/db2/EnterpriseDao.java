/*
 * Stores enterprise records in a local WCDB table and reads them back as EnterpriseEntity objects.
 * One lazily created instance builds the table. Each query method opens a cursor on the database
 * held by DatabaseManager, maps rows through readEntity and closes the cursor in a finally block.
 * The query methods are synchronized on the instance, so reads through it run one at a time. A
 * failure while reading rows is logged, and whatever was collected before it is kept.
 */
package com.dravivan.sdklib.db2;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.enterprise.db.schema.EnterpriseTableSchema;
import com.dravivan.sdklib.yueyunsdk.entold.entities.EnterpriseEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EnterpriseDao implements EnterpriseTableSchema {


    /**
     * Created lazily by getInstance; the private constructor keeps this the only instance.
     */
    private static EnterpriseDao instance;

    private static final String LOG_TAG = EnterpriseDao.class.getSimpleName();

    private EnterpriseDao() {
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and create separate
     * instances.
     */
    public static synchronized EnterpriseDao getInstance() {

        if (instance == null) {
            instance = new EnterpriseDao();
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // The table has no primary key or unique constraint, so several rows may share an
        // ENTERPRISE_ID. The column order here fixes the indexes that readEntity reads by
        // position.
        String SQL = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (%s TEXT NOT NULL, %s TEXT NOT NULL, %s FLOAT, %s FLOAT,%s INTEGER, %s INTEGER)",
                "EnterpriseTable",
                "ENTERPRISE_ID",
                "ENTERPRISE_NAME",
                "ENTERPRISE_LONGITUDE",
                "ENTERPRISE_LATITUDE",
                "IS_MANAGER",
                "DEPARTMENT_SYNC_TIME");

        YLog.d(getClass().getName(), SQL);

        db.execSQL(SQL);

    }


    @Override
    public void upgradeTable(SQLiteDatabase db) {
        createTable(db);
    }


    @Override
    public synchronized int getCount() {
        int retValue = 0;

        String SQL = String.format(Locale.getDefault(), "select count(*) from %s", "EnterpriseTable");

        Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(SQL, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    retValue = cursor.getInt(0);
                }

            } catch (Exception e) {
                YLog.e(LOG_TAG, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }


        return retValue;
    }


    @Override
    public synchronized void queryAll(List<? super EnterpriseEntity> enterpriseEntities) {

        String SQL = String.format(Locale.getDefault(), "select * from %s", "EnterpriseTable");

        YLog.d(LOG_TAG, SQL);
        Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(SQL, null);

        if (cursor != null) {
            try {
                // moveToFirst is false on an empty table, so the do-while body runs only when at
                // least one row exists.
                if (cursor.moveToFirst()) {
                    do {
                        EnterpriseEntity enterpriseEntity = readEntity(cursor);
                        enterpriseEntities.add(enterpriseEntity);
                    } while (cursor.moveToNext());
                }

            } catch (Exception e) {
                YLog.e(LOG_TAG, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }


    @Override
    public synchronized List<EnterpriseEntity> queryByIds(List<String> ids) {
        List<EnterpriseEntity> entities = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            String SQL = String.format(Locale.getDefault(), "select * from %s where %s = ?",
                    "EnterpriseTable",
                    "ENTERPRISE_ID");
            YLog.d(LOG_TAG, SQL);
            // The id is bound as a ? argument rather than formatted into the SQL text.
            Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(SQL, new String[]{ids.get(i)});

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        EnterpriseEntity enterpriseEntity = readEntity(cursor);
                        entities.add(enterpriseEntity);
                    }

                } catch (Exception e) {
                    YLog.e(LOG_TAG, e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        return entities;
    }

    // Column order: id, name, longitude, latitude, manager flag, department sync time
    private EnterpriseEntity readEntity(Cursor cursor) {
        // Reads by column index, so the cursor must come from a select * on this table. Latitude
        // comes from index 3 and longitude from index 2, matching their places in createTable.
        EnterpriseEntity entity = new EnterpriseEntity();

        entity.setEnterpriseId(cursor.getString(0));
        entity.setEnterpriseName(cursor.getString(1));
        entity.setLatitude(cursor.getFloat(3));
        entity.setLongitude(cursor.getFloat(2));
        entity.setEnterpriseManager(cursor.getInt(4));
        entity.setDepartmentSyncTime(cursor.getInt(5));
        return entity;
    }
}
