/*
 * Keeps a list of distinct subject names in a one-column table. saveSubject checks for the name
 * with existsSubject and inserts it only when absent, both inside one DbTxUtils.executeInTx runner
 * on the same handle. getAllSubjects reads every name back from the shared DatabaseManager
 * database.
 */
package com.dravivan.sdklib.database.dao;

import com.dravivan.sdklib.database.dao.store.SubjectStore;
import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SubjectDao implements SubjectStore {

    /**
     * Lazily created shared instance, built under the class lock on the first getInstance call.
     */
    private static SubjectDao instance;

    public static SubjectDao getInstance() {
        if (null == instance) {
            synchronized (SubjectDao.class) {
                if (null == instance) {
                    instance = new SubjectDao();
                }
            }
        }
        return instance;
    }


    private SubjectDao() {

    }

    /**
     * The table has no unique constraint, so names stay distinct only because saveSubject checks
     * before it inserts.
     */
    @Override
    public void createTable(SQLiteDatabase dbh) {
        String createSql = String.format(Locale.getDefault(),"CREATE TABLE IF NOT EXISTS %s (%s TEXT )",
                "ISubjectTable",
                "SUBJECT_NAME");
        YLog.d(createSql);
        dbh.execSQL(createSql);
    }

    @Override
    public void upgradeTable(SQLiteDatabase dbh) {
        createTable(dbh);
    }

    /**
     * Saving a name that is already present does nothing; for example, saving "Math" twice leaves
     * one row.
     */
    @Override
    public void saveSubject(final String subject) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                if (!existsSubject(db, subject)) {
                    db.execSQL(String.format(Locale.getDefault(), "insert into %s (%s) values (?)",
                            "ISubjectTable",
                            "SUBJECT_NAME"),
                            new Object[]{subject});
                }
            }
        });

    }

    /**
     * Returns names in the order the query yields them, and an empty list when the table is empty
     * or the query throws.
     */
    @Override
    public List<String> getAllSubjects() {
        String sql = String.format(Locale.getDefault(), "select * from %s ", "ISubjectTable");
        SQLiteDatabase dbh = DatabaseManager.getInstance().getDatabase();
        List<String> subjects = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = dbh.rawQuery(sql, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    subjects.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return subjects;
    }

    /**
     * Synchronized on this DAO, so concurrent calls to this check run one at a time. Returns true
     * when at least one row has exactly this name; exceptions are not caught here and reach the
     * runner.
     */
    private synchronized boolean existsSubject(SQLiteDatabase db, String subject) {
        String sql = String.format("select * from %s where %s=?", "ISubjectTable", "SUBJECT_NAME");
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[] {subject});
            if (cursor == null) {
                return false;
            }
            if (cursor.moveToFirst()) {
                return true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

}
