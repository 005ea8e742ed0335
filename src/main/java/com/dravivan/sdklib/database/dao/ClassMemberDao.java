/*
 * Keeps per-class member rows (class ID, user type, user ID, user name) in ClassMemberTable. A
 * write replaces any existing row with the same class, type and user ID by deleting it before
 * inserting, inside a DbTxUtils.executeInTx runner. Lookups use the shared database from
 * DatabaseManager and bind their arguments as strings. The read methods return null, return -1, or
 * leave the list unchanged when nothing matches or the query fails, since errors are only printed.
 */
package com.dravivan.sdklib.database.dao;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.database.dao.local.api.ClassMemberRepository;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassMemberEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

/**
 * 班级成员表
 */

public class ClassMemberDao implements ClassMemberRepository {

    private static ClassMemberDao instance;
    private ClassMemberDao(){}
    /**
     * Same double-checked lazy singleton as the other DAOs.
     */
    public static ClassMemberDao getInstance(){

        if(instance == null){
            synchronized (ClassMemberDao.class){
                if(instance == null){
                    instance = new ClassMemberDao();
                }
            }
        }
        return instance;
    }
    @Override
    public void createTable(SQLiteDatabase db) {
        // Column order is CLASS_ID, USER_TYPE, USER_ID, USER_NAME; the cursor readers below rely
        // on indices 0 to 3 in exactly that order.
        String classMemberSql = String.format(Locale.getDefault(),
                "CREATE TABLE IF NOT EXISTS %s (%s INTEGER ,%s INTEGER,%s INTEGER,%s TEXT)",
                "ClassMemberTable", "CLASS_ID", "USER_TYPE", "USER_ID", "USER_NAME");
        YLog.d(getClass().getName(),classMemberSql);
        db.execSQL(classMemberSql);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void insertMembers(final List<ClassMemberEntity> members, final int classId) {
        // There is no null check: a null list throws as soon as the loop starts inside the runner.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception{
                for (ClassMemberEntity member : members) {
                    // Each member goes through insertMember, which opens its own executeInTx call,
                    // so the db passed to this runner is not used.
                    insertMember(member,classId);
                }
            }
        });
    }

    @Override
    public void insertMember(final ClassMemberEntity member, final int classId) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception{
                // Deleting the matching row first turns the insert into a replace for that class,
                // type and user.
                deleteMember(member,classId,db);
                String classMember = String.format(Locale.getDefault(), "insert into %s (%s,%s,%s,%s) values (?,?,?,?)",
                        "ClassMemberTable", "CLASS_ID", "USER_TYPE", "USER_ID", "USER_NAME");
                db.execSQL(classMember,new Object[]{classId,member.getUserType(),member.getUserIID(),member.getUserName()});
            }
        });
    }

    public void deleteMember(ClassMemberEntity member,int classId, SQLiteDatabase db){
        // Because the user type is part of the match, a user stored under type 2 and type 4 in the
        // same class keeps both rows. removeUser, by contrast, drops all of them.
        String classMember = String.format(Locale.getDefault(), "delete from %s where %s = ? and %s = ? and %s = ?",
                "ClassMemberTable", "CLASS_ID", "USER_TYPE", "USER_ID");
        db.execSQL(classMember,new Object[]{classId,member.getUserType(),member.getUserIID()});
    }

    @Override
    public String getUserName(int classId, int userid) {
        String name = null;
        String classMemberSql = String.format(Locale.getDefault(), "select * from %s where %s = ? and %s = ?",
                "ClassMemberTable", "CLASS_ID", "USER_ID");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(classMemberSql, new String[]{classId + "", userid + ""});
            // If several rows match, for example the same user under two types, the loop leaves
            // the name from the last row the cursor returns.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    name = cursor.getString(3);
                } while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return name;
    }

    @Override
    public int getUserType(int classId, int userid) {
        // -1 is returned when no row matches or the query throws.
        int type = -1;
        String classMemberSql = String.format(Locale.getDefault(), "select * from %s where %s = ? and %s = ?",
                "ClassMemberTable", "CLASS_ID", "USER_ID");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(classMemberSql, new String[]{classId + "", userid + ""});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // As in getUserName, the last matching row decides the type.
                    type = cursor.getInt(1);
                } while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return type;
    }

    @Override
    public void queryMembers(List<ClassMemberEntity> members, int classId) {
        String sql = String.format(Locale.getDefault(),"select * from %s where %s = ?",
                "ClassMemberTable", "CLASS_ID");
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(sql, new String[]{classId + ""});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ClassMemberEntity entity = new ClassMemberEntity();
                    // Indices follow the table order: 1 is USER_TYPE, 2 is USER_ID, 3 is
                    // USER_NAME.
                    entity.setUserIID(cursor.getInt(2));
                    entity.setUserName(cursor.getString(3));
                    // Only type 4 gives setTeacher(false); any other value, including 0 from a
                    // null column, marks the member as a teacher.
                    int userType =  cursor.getInt(1);

                    // 家长 4 老师
                    entity.setTeacher(userType != 4);
                    entity.setUserType(userType);
                    members.add(entity);


                } while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

    }

    @Override
    public void removeUser(int classId, int userIID) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // This removes every row for the user in the class, whatever their type. The quoted values
        // still match because of the INTEGER column affinity.
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = '%s' and  %s = '%s'",
                "ClassMemberTable", "CLASS_ID", classId, "USER_ID", userIID);
        YLog.d(sql);
        try {
            db.execSQL(sql);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void deleteByClass(int classId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // Removes every member row of the class and leaves other classes untouched.
        String sql = String.format(Locale.getDefault(), "delete from %s where %s = '%s'",
                "ClassMemberTable", "CLASS_ID", classId);

        YLog.d(sql);
        try {
            db.execSQL(sql);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
