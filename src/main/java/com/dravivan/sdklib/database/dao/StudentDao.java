/*
 * Stores which students belong to which class: one row per class id and student id pair, with the
 * in-class name and a creation time kept as text. saveAll inserts each entry inside a
 * DbTxUtils.executeInTx runner after deleteStudent removes the old pair. The two readers map rows
 * back by column position and parse the time text into a long.
 */
package com.dravivan.sdklib.database.dao;

import com.dravivan.sdklib.database.dao.store.StudentStore;
import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.yueyunsdk.classes.entities.StudentEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StudentDao implements StudentStore {

    /**
     * Lazily created shared instance, built under the class lock on the first getInstance call.
     */
    private static StudentDao instance;

    public static StudentDao getInstance() {
        if (null == instance) {
            synchronized (StudentDao.class) {
                if (null == instance) {
                    instance = new StudentDao();
                }
            }
        }
        return instance;
    }

    private StudentDao() {

    }

    /**
     * Column order gives the read indexes: 0 class id, 1 in-class name, 2 creation time stored as
     * TEXT, 3 student id.
     */
    @Override
    public void createTable(SQLiteDatabase dbh) {
        String createStudentInfoSql = String.format(Locale.getDefault(),""
                        + "CREATE TABLE IF NOT EXISTS %s (%s INTEGER , %s TEXT ,%s TEXT,%s INTEGER )",
                "StudentInfoTable",
                "CLASS_ID",
                "IN_CLASS_NAME",
                "CLASS_CREATE_TIME",
                "STUDENT_ID"
        );
        YLog.d(createStudentInfoSql);
        dbh.execSQL(createStudentInfoSql);
    }

    @Override
    public void upgradeTable(SQLiteDatabase dbh) {
        createTable(dbh);
    }

    /**
     * Null or empty input returns without starting a runner; otherwise insertStudent writes each
     * student with the runner's handle.
     */
    @Override
    public void saveAll(final List<StudentEntity> students) {
        if (students == null || students.isEmpty()) {
            return;
        }
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) {
                for (int i = 0; i < students.size(); i++) {
                    insertStudent(students.get(i), db);
                }
            }
        });
    }

    /**
     * The delete runs through deleteStudent, which takes its own handle from DatabaseManager
     * rather than the db argument and swallows its own errors; the insert then uses db. Saving the
     * same pair twice leaves one row.
     */
    public void insertStudent(StudentEntity student, SQLiteDatabase db) {
        //删除student
        deleteStudent(student.getClassID(), student.getStudentID());

        String sql = String.format(
                Locale.getDefault(),
                "insert into %s (%s,%s,%s,%s) values (?,?,?,?)",
                "StudentInfoTable",
                "CLASS_ID",
                "IN_CLASS_NAME",
                "CLASS_CREATE_TIME",
                "STUDENT_ID"
        );
        db.execSQL(sql, new Object[]{
                student.getClassID(),
                student.getInClassName(),
                student.getCreate(),
                student.getStudentID()
        });
    }

    /**
     * Matches on both ids, so a student can keep rows in several classes. The ids go into the SQL
     * as quoted literals, and any failure is printed and ignored.
     */
    public void deleteStudent(int classId, int userId) {
        SQLiteDatabase dbh = DatabaseManager.getInstance().getDatabase();
        String sqlDel = String.format(
                Locale.getDefault(),
                "delete from %s where %s = '%s' and %s = '%s'",
                "StudentInfoTable",
                "CLASS_ID", classId,
                "STUDENT_ID", userId
        );
        YLog.d(sqlDel);
        try {
            dbh.execSQL(sqlDel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a single row for the class, whichever student it belongs to, or null if none
     * matches. If the stored time is null or not a number, Long.parseLong throws, the catch prints
     * it, and the entity is returned with only the class id and name set.
     */
    @Override
    public StudentEntity getStudent(int classId) {
        StudentEntity studentEntity = null;
        String sqlStudent =
                String.format(Locale.getDefault(), "select * from %s where %s = '%s'",
                        "StudentInfoTable", "CLASS_ID", classId);
        SQLiteDatabase dbh = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        try {
            cursor = dbh.rawQuery(sqlStudent, null);

            if (cursor != null && cursor.moveToFirst()) {
                studentEntity = new StudentEntity();
                studentEntity.setClassID(cursor.getInt(0));
                studentEntity.setInClassName(cursor.getString(1));
                studentEntity.setCreate(Long.parseLong(cursor.getString(2)));
                studentEntity.setStudentID(cursor.getInt(3));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return studentEntity;
    }

    /**
     * Applies the same mapping as getStudent to every row, with the class id bound as its decimal
     * text. No match gives an empty list. A parse failure stops the loop, so only the students
     * read before it are returned.
     */
    @Override
    public List<StudentEntity> getStudentsByClassId(int classId) {
        String sqlStudent = String.format(Locale.getDefault(), "select * from %s where %s = ?",
                "StudentInfoTable", "CLASS_ID");
        SQLiteDatabase dbh = DatabaseManager.getInstance().getDatabase();
        List<StudentEntity> studentEntitys = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = dbh.rawQuery(sqlStudent, new String[]{"" + classId});

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    StudentEntity studentEntity = new StudentEntity();
                    studentEntity.setClassID(cursor.getInt(0));
                    studentEntity.setInClassName(cursor.getString(1));
                    studentEntity.setCreate(Long.parseLong(cursor.getString(2)));
                    studentEntity.setStudentID(cursor.getInt(3));
                    studentEntitys.add(studentEntity);
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return studentEntitys;
    }

}
