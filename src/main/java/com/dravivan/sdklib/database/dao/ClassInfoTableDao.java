/*
 * Stores class information in ClassInfoTable through a lazily created singleton. The ID column has
 * no uniqueness constraint, so the replace methods keep one row per class by deleting any row with
 * that class ID and then inserting the fourteen new values. Batch writes run replaceEntity for
 * each entity inside one DbTxUtils runner. Reads use the database from DatabaseManager and map
 * columns by position. upgradeTable adds SCHOOL_NAME and CLASS_LOGO to tables that were created
 * without them.
 */
package com.dravivan.sdklib.database.dao;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.module.database.dao.api.IClassInfoTableDao;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

public class ClassInfoTableDao implements IClassInfoTableDao {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static ClassInfoTableDao instance;

    private ClassInfoTableDao() {
    }

    /**
     * Checks again inside the class lock, so concurrent first callers construct only one instance.
     */
    public static ClassInfoTableDao getInstance() {
        if(instance == null) {
            synchronized (ClassInfoTableDao.class) {
                if(instance == null) {
                    instance = new ClassInfoTableDao();
                }
            }
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // Declares fourteen columns in the order the insert statements bind and queryEntityById
        // reads them, from 0 ID through 13 CLASS_LOGO. ID is a plain INTEGER, not a key, so
        // duplicates are prevented only by the delete-before-insert in the replace methods.
        String sql = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (" +
                        "%s INTEGER ," +
                        "%s TEXT," +
                        "%s INTEGER," +
                        "%s TEXT," +
                        "%s TEXT," +
                        "%s TEXT," +
                        "%s TEXT," +
                        "%s TEXT," +
                        "%s INTEGER," +
                        "%s INTEGER," +
                        "%s TEXT," +//班级头像
                        "%s INTEGER," +//班级组id
                        "%s TEXT," +
                        "%s TEXT)",
                "ClassInfoTable",
                "ID",
                "CLASS_NAME",
                "CREATER",
                "TIMESTAMP",
                "SCHOOL_ID",
                "CLASS_CODE",
                "YEAR",
                "GRADE",
                "VERIFY",
                "OPEN",
                "PORTRAIT",
                "GROUP_ID",
                "SCHOOL_NAME",
                "CLASS_LOGO"
        );
        YLog.d(this.getClass().getName(), sql);
        db.execSQL(sql);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // createTable runs first, so a fresh install gets the full schema and both hasColumn
        // checks below find their columns. Only a table that already existed without these columns
        // is altered.
        createTable(db);
        if (!DatabaseManager.hasColumn(db, "ClassInfoTable", "SCHOOL_NAME")) {
            // ALTER TABLE appends each column at the end, so adding SCHOOL_NAME before CLASS_LOGO
            // puts them in the same order createTable declares. When the twelve earlier columns
            // are present, they land at read positions 12 and 13.
            db.execSQL(String.format(Locale.getDefault(), "alter table %s add %s TEXT",
                    "ClassInfoTable",
                    "SCHOOL_NAME"));
        }
        if (!DatabaseManager.hasColumn(db, "ClassInfoTable", "CLASS_LOGO")) {
            db.execSQL(String.format(Locale.getDefault(), "alter table %s add %s TEXT",
                    "ClassInfoTable",
                    "CLASS_LOGO"));
        }
    }

    @Override
    public void replaceEntityInTransaction(final ClassEntity entity) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {

            @Override
            public void run(SQLiteDatabase sqLiteDatabase) throws Exception {
                // Deleting the old row first turns this into an upsert keyed by class ID. The
                // delete and the insert both run on the database supplied to the runner.
                deleteById(entity.getClassID(), sqLiteDatabase);
                String sql = String.format(Locale.getDefault(),
                        "insert into %s (%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        "ClassInfoTable",
                        "ID",
                        "CLASS_NAME",
                        "CREATER",
                        "TIMESTAMP",
                        "SCHOOL_ID",
                        "CLASS_CODE",
                        "YEAR",
                        "GRADE",
                        "VERIFY",
                        "OPEN",
                        "PORTRAIT",
                        "GROUP_ID",
                        "SCHOOL_NAME",
                        "CLASS_LOGO"
                );
                // The bind order must match the column list above, and the ID bound here is the
                // same value deleteById has just removed.
                Object[] bindArgs = new Object[14];
                bindArgs[0] = entity.getClassID();
                bindArgs[1] = entity.getClassName();
                bindArgs[2] = entity.getCreateID();
                bindArgs[3] = entity.getCreateTime();
                bindArgs[4] = entity.getSchoolID();
                bindArgs[5] = entity.getClassCode();
                bindArgs[6] = entity.getYear();
                bindArgs[7] = entity.getGradleName();
                // getIsAudit is stored in VERIFY, getClassOpen in OPEN and getClassPhoto in
                // PORTRAIT; queryEntityById reads them back at positions 8, 9 and 10.
                bindArgs[8] = entity.getIsAudit();
                bindArgs[9] = entity.getClassOpen();
                bindArgs[10] = entity.getClassPhoto();
                bindArgs[11] = entity.getClassGroupID();
                bindArgs[12] = entity.getSchoolName();
                bindArgs[13] = entity.getClassLogo();
                sqLiteDatabase.execSQL(sql, bindArgs);
            }
        });
    }

    @Override
    public void replaceEntities(final List<ClassEntity> entities) {
        // A null or empty list returns before any runner is created.
        if (entities == null || entities.isEmpty()) {
            return;
        }
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase sqLiteDatabase) {
                // Each entity is replaced on the same database. If two entities share a class ID,
                // the later one deletes the row of the earlier one, so the last in the list wins.
                for(int i=0;i<entities.size();i++) {
                    replaceEntity(entities.get(i), sqLiteDatabase);
                }
            }
        });
    }

    /**
     * 删除班级信息
     */
    public void deleteById(int id, SQLiteDatabase sqLiteDatabase) {
        // The int ID is written into the SQL as a quoted literal rather than bound. SQLite applies
        // the integer affinity of ID to it, so '5' matches a stored 5. Errors from execSQL are not
        // caught here and reach the caller.
        String deleteSql = String.format(Locale.getDefault(),
                "delete from %s where %s = '%s'",
                "ClassInfoTable",
                "ID",
                id);
        YLog.d(deleteSql);
        sqLiteDatabase.execSQL(deleteSql);
    }

    /**
     * Does the same delete-then-insert as replaceEntityInTransaction, but on the caller's database
     * and without its own runner, so replaceEntities can apply many replacements inside one
     * runner.
     */
    public void replaceEntity(ClassEntity entity, SQLiteDatabase sqLiteDatabase) {
        deleteById(entity.getClassID(), sqLiteDatabase);
        String sql = String.format(Locale.getDefault(),
                "insert into %s (%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                "ClassInfoTable",
                "ID",
                "CLASS_NAME",
                "CREATER",
                "TIMESTAMP",
                "SCHOOL_ID",
                "CLASS_CODE",
                "YEAR",
                "GRADE",
                "VERIFY",
                "OPEN",
                "PORTRAIT",
                "GROUP_ID",
                "SCHOOL_NAME",
                "CLASS_LOGO"
        );
        Object[] bindArgs = new Object[14];
        bindArgs[0] = entity.getClassID();
        bindArgs[1] = entity.getClassName();
        bindArgs[2] = entity.getCreateID();
        bindArgs[3] = entity.getCreateTime();
        bindArgs[4] = entity.getSchoolID();
        bindArgs[5] = entity.getClassCode();
        bindArgs[6] = entity.getYear();
        bindArgs[7] = entity.getGradleName();
        bindArgs[8] = entity.getIsAudit();
        bindArgs[9] = entity.getClassOpen();
        bindArgs[10] = entity.getClassPhoto();
        bindArgs[11] = entity.getClassGroupID();
        bindArgs[12] = entity.getSchoolName();
        bindArgs[13] = entity.getClassLogo();
        sqLiteDatabase.execSQL(sql, bindArgs);
    }

    /**
     * 查询班级信息
     */
    @Override
    public ClassEntity queryEntityById(int id) {
        ClassEntity classEntity = null;
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().getDatabase();
        // Locale.US keeps %d as ASCII digits. Under some default locales String.format emits other
        // digit characters, and the literal would then not be a plain number.
        String selectSql = String.format(Locale.US,
                "select * from %s where %s = %d",
                "ClassInfoTable",
                "ID",
                id);
        YLog.d(selectSql);
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(selectSql, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Walks every matching row and replaces classEntity each time, so if duplicate IDs
                // exist the last row read is returned. No match leaves null, and errors are logged
                // rather than thrown.
                while (true) {
                    classEntity = new ClassEntity();
                    classEntity.setClassID(cursor.getInt(0));
                    classEntity.setClassName(cursor.getString(1));
                    classEntity.setCreateID(cursor.getInt(2));
                    classEntity.setCreateTime(cursor.getLong(3));
                    classEntity.setSchoolID(cursor.getInt(4));
                    classEntity.setClassCode(cursor.getString(5));
                    classEntity.setYear(cursor.getString(6));
                    classEntity.setGradleName(cursor.getString(7));
                    classEntity.setIsAudit(cursor.getInt(8));
                    classEntity.setClassOpen(cursor.getInt(9));
                    classEntity.setClassPhoto(cursor.getString(10));
                    classEntity.setClassGroupID(cursor.getInt(11));
                    classEntity.setSchoolName(cursor.getString(12));
                    classEntity.setClassLogo(cursor.getString(13));
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return classEntity;
    }

    /**
     * 根据班级id查询班级名称
     */
    @Override
    public String getClassNameById(int classID) {
        String className = null;
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().getDatabase();
        String selectSql = String.format(Locale.US,
                "select %s from %s where %s = %d",
                "CLASS_NAME",
                "ClassInfoTable",
                "ID",
                classID);
        YLog.d(selectSql);
        Cursor cursor = null;
        try {
            // Only CLASS_NAME is selected, so it sits at index 0. The first matching row wins, and
            // null is returned when nothing matches or the query fails.
            cursor = sqLiteDatabase.rawQuery(selectSql, null);
            if (cursor != null && cursor.moveToFirst()) {
                className = cursor.getString(0);
            }
        } catch (Exception e) {
            YLog.e(e);
            className = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return className;
    }

    @Override
    public boolean hasClassInGroup(String groupID) {
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().getDatabase();
        String sql = String.format("select * from %s where %s=?", "ClassInfoTable",
                "GROUP_ID");
        Cursor cursor = null;
        try {
            // GROUP_ID has integer affinity, so SQLite converts the bound string to a number
            // before comparing; for example "12" matches a stored 12. Returning inside try still
            // runs the finally block that closes the cursor, and errors are printed and yield
            // false.
            cursor = sqLiteDatabase.rawQuery(sql, new String[]{groupID});
            if (cursor != null && cursor.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
}
