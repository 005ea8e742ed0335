/*
 * Stores class rows (class ID, the user's role in it, creation time) in ClassTable and reads them
 * back, either alone or joined with ClassInfoTable by ID. Batch writes take the caller's
 * SQLiteDatabase so that they all run inside one DbTxUtils.executeInTx runner. The standalone
 * deletes and the queries fetch the shared database from DatabaseManager themselves. Inserts
 * always delete the existing row for the ID first, so the table, which has no key of its own,
 * keeps one row per class as long as every write goes through insertClassRow. Query failures are
 * logged or printed and give an empty list or null instead of an exception, except in hasClass.
 */
package com.dravivan.sdklib.database.dao;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.database.dao.local.api.ClassRepository;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

/**
 * 班级表
 */
public class ClassDao implements ClassRepository {
    private static ClassDao instance;
    private ClassDao(){}
    /**
     * Lazily built singleton. The outer null check skips locking once the instance exists, and the
     * inner check stops two threads that both saw null from building two instances.
     */
    public static ClassDao getInstance(){

        if(instance == null){
            synchronized (ClassDao.class){
                if(instance == null){
                    instance = new ClassDao();
                }
            }
        }
        return instance;
    }
    @Override
    public void createTable(SQLiteDatabase db) {
        // CLASS_CREATE_TIME is TEXT even though a long is bound into it, so SQLite stores the
        // number as text and readers must convert it back, as queryJoinedClasses does with
        // Long.parseLong.
        String classSql = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s (%s INTEGER , %s INTEGER ,%s TEXT)",
                "ClassTable", "ID", "CLASS_ROLE", "CLASS_CREATE_TIME");
        YLog.d(classSql);
        db.execSQL(classSql);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Upgrading only runs CREATE TABLE IF NOT EXISTS, so an existing table keeps its columns
        // and rows unchanged.
        createTable(db);
    }

    @Override
    public void insertClasses(final List<ClassEntity> classes) {
        // Null or empty input returns before any transaction runner is started.
        if(classes == null || classes.isEmpty()){
            return;
        }
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) {
                // Every row is written through the db this runner receives, so the whole batch
                // shares one executeInTx call.
                for (int i = 0; i < classes.size(); i++) {
                    insertClass(classes.get(i),db);
                }
            }
        });
    }

    public void insertClass(ClassEntity classEntity, SQLiteDatabase db){

        insertClassRow(classEntity.getClassID(), classEntity.getClassRole(), classEntity.getCreateTime(), db);
    }


    public void insertClassRow(final int classId, final int classRole, long createTime, SQLiteDatabase db) {
        // Removing any row with this ID first makes the insert act as a replace; inserting ID 7
        // twice leaves one row holding the second call's role and time.
        deleteClassRow(classId, db);
        String classSql = String.format(Locale.getDefault(),
                "insert into %s (%s,%s,%s) values (?,?,?)",
                "ClassTable", "ID", "CLASS_ROLE", "CLASS_CREATE_TIME");
        db.execSQL(classSql, new Object[]{classId, classRole, createTime});
    }

    @Override
    public void deleteClass(int classId) {
        // Unlike deleteClassRow, this uses the shared database and catches errors, so a failure is
        // only printed and never reaches the caller.
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = '%s'",
                "ClassTable", "ID", classId);
        YLog.d(sql);
        try {
            db.execSQL(sql);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void deleteClassRow(int classId, SQLiteDatabase db){
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = '%s'",
                "ClassTable", "ID", classId);
        YLog.d(sql);
        // There is no catch here, so a failure propagates to insertClassRow and out of the
        // enclosing runner.
        db.execSQL(sql);
    }

    @Override
    public void clearClasses() {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // Removes every row but keeps the table itself.
        String sql = String.format(Locale.getDefault(), "delete from %s", "ClassTable");
        YLog.d(sql);
        try {
            db.execSQL(sql);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void queryJoinedClasses(List<ClassEntity> classes) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // Locale.US keeps the %d value in ASCII digits. Because the join test sits in WHERE
        // instead of ON, rows whose ID has no ClassInfoTable match compare against NULL and drop
        // out, so only role-2 classes that also have an info row come back.
        String sql = String.format(Locale.US, "select * from %s left join %s  where %s = %d and %s.%s=%s.%s ",
                "ClassTable", "ClassInfoTable", "CLASS_ROLE", 2, "ClassTable", "ID", "ClassInfoTable",
                "ID");

        YLog.d(sql);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ClassEntity entity = new ClassEntity();
                    // Indices 0 to 2 are ClassTable's ID, CLASS_ROLE and CLASS_CREATE_TIME. Higher
                    // indices come from ClassInfoTable in its own column order, so adding or
                    // reordering its columns shifts every mapping below.
                    entity.setClassID(cursor.getInt(0));
                    // A null or non-numeric time makes parseLong throw; the catch then ends the
                    // loop, and entities already added stay in the list.
                    entity.setCreateTime(Long.parseLong(cursor.getString(2)));
                    entity.setClassRole(cursor.getInt(1));
                    entity.setClassName(cursor.getString(4));
                    entity.setCreateID(cursor.getInt(5));
                    entity.setClassCode(cursor.getString(8));
                    entity.setYear(cursor.getString(9));
                    entity.setGradleName(cursor.getString(10));
                    entity.setIsAudit(cursor.getInt(11));
                    entity.setClassOpen(cursor.getInt(12));
                    entity.setClassGroupID(cursor.getInt(14));
                    entity.setSchoolName(cursor.getString(15));
                    entity.setClassLogo(cursor.getString(16));
                    classes.add(entity);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Errors are only logged, so callers cannot tell a failed query from an empty result.
            YLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void queryAllClasses(List<ClassEntity> classes) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // Here the join test is in ON, so every ClassTable row is kept. Classes without an info
        // row get nulls in the ClassInfoTable columns, which getInt reads as 0 and getString as
        // null.
        String sql = String.format(Locale.getDefault(), "select * from %s left join %s on %s.%s = %s.%s",
                "ClassTable", "ClassInfoTable", "ClassTable", "ID", "ClassInfoTable",
                "ID");

        YLog.d(sql);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ClassEntity entity = new ClassEntity();
                    entity.setClassID(cursor.getInt(0));
                    entity.setCreateTime(Long.parseLong(cursor.getString(2)));
                    entity.setClassRole(cursor.getInt(1));
                    entity.setClassName(cursor.getString(4));
                    entity.setCreateID(cursor.getInt(5));
                    entity.setClassCode(cursor.getString(8));
                    entity.setYear(cursor.getString(9));
                    entity.setGradleName(cursor.getString(10));
                    entity.setIsAudit(cursor.getInt(11));
                    entity.setClassOpen(cursor.getInt(12));
                    entity.setClassGroupID(cursor.getInt(14));
                    entity.setSchoolName(cursor.getString(15));
                    entity.setClassLogo(cursor.getString(16));
                    classes.add(entity);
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

    @Override
    public ClassEntity getClassById(int classId) {
        // Only ClassTable is read, so the returned entity carries just the ID, role and create
        // time.
        String sql = String.format(Locale.getDefault(), "select * from %s where %s = '%s'",
                "ClassTable", "ID", classId);
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        ClassEntity cls = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                cls = new ClassEntity();
                cls.setClassID(cursor.getInt(0));
                cls.setClassRole(cursor.getInt(1));
                // getLong reads the TEXT create time as a full millisecond value.
                cls.setCreateTime(cursor.getLong(2));

            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(cursor != null){
                cursor.close();
            }
        }
        // Null when no row matches or the query throws.
        return cls;
    }

    @Override
    public synchronized boolean hasClass(int classId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format("select * from %s where %s=?", "ClassTable", "ID");

        Cursor cursor = null;
        try{
            // The ID is bound as a string; the column's INTEGER affinity converts it, so "5" still
            // matches 5.
            cursor = db.rawQuery(sql, new String[]{classId + ""});
            if (cursor == null){
                return false;
            }

            // Any matching row means true. There is no catch, so a query error reaches the caller,
            // and finally still closes the cursor on every return path.
            if (!cursor.moveToFirst()){
                return false;
            }
        }finally {
            if (cursor != null)
            {
                cursor.close();
            }
        }


        return true;
    }
}
