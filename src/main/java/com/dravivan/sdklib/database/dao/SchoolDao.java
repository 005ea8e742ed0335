/*
 * Keeps school id and name pairs in one table, filled from class records so that each school a
 * class refers to is stored once. Both save paths delete rows with the school id before inserting.
 * saveAll does this inside a DbTxUtils.executeInTx runner, and saveSchool does it directly on the
 * DatabaseManager database. loadAll reads all rows back into SchoolEntity objects.
 */
package com.dravivan.sdklib.database.dao;

import com.dravivan.sdklib.database.dao.store.SchoolStore;
import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.SchoolEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

public class SchoolDao implements SchoolStore {

    /**
     * Lazily created shared instance, built under the class lock on the first getInstance call.
     */
    private static SchoolDao instance;

    public static SchoolDao getInstance() {
        if (null == instance) {
            synchronized (SchoolDao.class) {
                if (null == instance) {
                    instance = new SchoolDao();
                }
            }
        }
        return instance;
    }

    /**
     * 构造函数
     */
    private SchoolDao() {
    }

    @Override
    public void createTable(SQLiteDatabase dbh) {
        String sqlCreate = String.format(
                Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (%s INTEGER ,%s TEXT)",
                "ISchoolInfoTable",
                "ID",
                "SCHOOL_NAME"
        );
        YLog.d(getClass().getName(), sqlCreate);
        dbh.execSQL(sqlCreate);
    }

    @Override
    public void upgradeTable(SQLiteDatabase dbh) {
        createTable(dbh);
    }

    /**
     * Takes class records, not school records, and each one contributes only its school id and
     * name. For example, classes in schools 7, 7 and 9 leave two rows, with school 7 holding the
     * second class's name. Null or empty input returns at once.
     */
    @Override
    public void saveAll(final List<ClassEntity> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) {
                for (int i = 0; i < entities.size(); i++) {
                    insertSchool(entities.get(i), db);
                }
            }
        });
    }

    /**
     * Delete then insert keeps one row per school id; the handle must come from the caller's
     * runner.
     */
    public void insertSchool(ClassEntity entity, SQLiteDatabase db) {
        //删除
        deleteBySchoolId(entity.getSchoolID(), db);
        String sqlInsert = String.format(
                Locale.getDefault(),
                "insert into %s (%s,%s) values (?,?)",
                "ISchoolInfoTable",
                "ID",
                "SCHOOL_NAME"
        );

        db.execSQL(sqlInsert, new Object[]{
                entity.getSchoolID(),
                entity.getSchoolName()
        });
    }

    /**
     * Same replace as insertSchool, but on the shared database and outside any runner, so the
     * delete and the insert run as separate statements.
     */
    @Override
    public void saveSchool(ClassEntity entity) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        //删除
        deleteBySchoolId(entity.getSchoolID(), db);
        String sqlInsert = String.format(
                Locale.getDefault(),
                "insert into %s (%s,%s) values (?,?)",
                "ISchoolInfoTable",
                "ID",
                "SCHOOL_NAME"
        );

        db.execSQL(sqlInsert, new Object[]{
                entity.getSchoolID(),
                entity.getSchoolName()
        });
    }

    /**
     * Puts the id into the SQL text as a quoted literal instead of a bound parameter; it is an
     * int, so only digits and a minus sign can appear.
     */
    public void deleteBySchoolId(int id, SQLiteDatabase db) {
        String sqlDel = String.format(
                Locale.getDefault(),
                "delete from %s where %s = '%s'",
                "ISchoolInfoTable",
                "ID",
                id);
        YLog.d(sqlDel);
        db.execSQL(sqlDel);
    }

    /**
     * Appends to the caller's list without clearing it; errors are logged through YLog.e, and any
     * rows already added stay in the list.
     */
    @Override
    public void loadAll(List<SchoolEntity> schools) {
        SQLiteDatabase dbh = DatabaseManager.getInstance().getDatabase();
        String sqlSelect = String.format(Locale.getDefault(), "select * from %s ", "ISchoolInfoTable");
        YLog.d(sqlSelect);
        Cursor cursor = null;

        try {
            cursor = dbh.rawQuery(sqlSelect, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    SchoolEntity schoolEntity = new SchoolEntity();
                    schoolEntity.setSchoolID(cursor.getInt(0));
                    schoolEntity.setSchoolName(cursor.getString(1));
                    schools.add(schoolEntity);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
