/*
 * Stores exam records in a WCDB SQLite table named ExaminationDetailTable with eight columns,
 * reached through one lazily created instance. createTable and onUpgrade only create the table if
 * it is absent. insertAll replaces records inside a DbTxUtils transaction; insert, markAsRead and
 * queryById each use the shared database from DatabaseManager and print any exception they catch
 * instead of rethrowing it. The column order in createTable is the order that the insert lists
 * bind and that queryById reads by index, so all three must change together.
 */
package com.dravivan.sdklib.database.dao;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.core.database.dao.api.ExamDetailDao;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassExamRecordEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassInfoEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

public class ExamDetailDaoImpl implements ExamDetailDao {

    private static ExamDetailDaoImpl instance = null;

    private ExamDetailDaoImpl(){

    }

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each building an instance.
     */
    public static ExamDetailDaoImpl getInstance(){
        if (instance == null){
            synchronized (ExamDetailDaoImpl.class){
                if (instance == null){
                    instance = new ExamDetailDaoImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // String.format fills the %s slots in order, first the table name and then eight column
        // names; ID has no key constraint, so only the delete-then-insert in insertAll keeps IDs
        // from repeating.
        StringBuilder stringBuilder = new StringBuilder("CREATE TABLE IF NOT EXISTS %s (");
        stringBuilder.append("%s TEXT ,%s TEXT,%s TEXT,%s INTEGER,");//ID,EXAMINATION_NAME,HOMEWORK_PUB_TIME_ID,PUB_TEACHER
        stringBuilder.append("%s TEXT,%s TEXT,%s INTEGER,%s INTEGER)");//FILE_ID,FILE_NAME,CLASS_ID,IS_READ
        String createSQL = String.format(Locale.getDefault(),stringBuilder.toString(),
                "ExaminationDetailTable", "ID","EXAMINATION_NAME",
                "HOMEWORK_PUB_TIME_ID","PUB_TEACHER","FILE_ID",
                "FILE_NAME","CLASS_ID","IS_READ");
        YLog.d(getClass().getName(),createSQL);
        db.execSQL(createSQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db) {

        // Because of IF NOT EXISTS, an existing table keeps its old columns and rows; nothing is
        // altered here.
        createTable(db);
    }

    @Override
    public void insertAll(final List<ClassExamRecordEntity> list) {
        // Every entity is deleted by ID and then reinserted on the transaction's database, so a
        // stored record is replaced; a list holding ID x twice, first unread and then read, ends
        // with one row for x, the read one.
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase database) throws Exception {

                for (ClassExamRecordEntity e : list) {
                   deleteById(e.getId(),database);
                   insertWithDb(e,database);
                }
            }
        });
    }

    public void deleteById(String id,SQLiteDatabase db) {
        db.execSQL(String.format(Locale.getDefault(),
                "delete from %s where %s = ?",
                "ExaminationDetailTable",
                "ID"), new Object[]{id});
    }

    @Override
    public void insert(ClassExamRecordEntity e) {

        // Unlike insertAll, this does not delete first, so inserting an ID that is already stored
        // adds a second row, and queryById returns whichever of them the cursor yields first.
        String insertSql = String.format(Locale.getDefault(),"insert into %s (%s,%s,%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?,?,?)",
                "ExaminationDetailTable", "ID","EXAMINATION_NAME","HOMEWORK_PUB_TIME_ID",
                "PUB_TEACHER","FILE_ID","FILE_NAME",
                "CLASS_ID","IS_READ");

        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try {
            // The bind order must match the column list: getTimestamp goes into
            // HOMEWORK_PUB_TIME_ID and getPublisher into PUB_TEACHER.
            db.execSQL(insertSql,
                    new Object[]{e.getId(), e.getExamName(),e.getTimestamp(),e.getPublisher(),
                            e.getFileId(),e.getFileName(),e.getClassId(),e.getIsRead()});
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Exceptions propagate instead of being printed, so inside insertAll a failed insert reaches
     * DbTxUtils.
     */
    public void insertWithDb(ClassExamRecordEntity e, SQLiteDatabase db){
        String insertSql = String.format(Locale.getDefault(),"insert into %s (%s,%s,%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?,?,?)",
                "ExaminationDetailTable", "ID","EXAMINATION_NAME","HOMEWORK_PUB_TIME_ID",
                "PUB_TEACHER","FILE_ID","FILE_NAME",
                "CLASS_ID","IS_READ");

        db.execSQL(insertSql,
                new Object[]{e.getId(), e.getExamName(),e.getTimestamp(),e.getPublisher(),
                        e.getFileId(),e.getFileName(),e.getClassId(),e.getIsRead()});
    }

    @Override
    public void markAsRead(String eid) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        String sql = String.format(Locale.getDefault(),
                "update %s set %s = ? where %s = ?",
                "ExaminationDetailTable",
                "IS_READ",
                "ID");

        try {
            // Sets IS_READ to 1 on every row with this ID; an unknown ID updates no rows and
            // raises nothing.
            db.execSQL(sql, new Object[]{1, eid});
        }catch (SQLException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public ClassInfoEntity queryById(String id) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

        String sql = String.format(Locale.getDefault(),
                "select * from %s where %s = ?",
                "ExaminationDetailTable","ID");
        Cursor cursor = null;
        ClassExamRecordEntity entity = null;
        try{
            cursor = db.rawQuery(sql, new String[]{id});

            // Only the first matching row is read, and ID comes from the argument rather than
            // column 0; the result stays null when no row matches or the query throws.
            if (cursor != null && cursor.moveToFirst()){
                entity = new ClassExamRecordEntity();
                entity.setId(id);
                entity.setExamName(cursor.getString(1));
                // HOMEWORK_PUB_TIME_ID was written from getTimestamp, so it is read back as a long
                // even though the column is declared TEXT.
                entity.setTimestamp(cursor.getLong(2));
                entity.setPublisher(cursor.getInt(3));
                entity.setFileId(cursor.getString(4));
                entity.setFileName(cursor.getString(5));
                entity.setClassId(cursor.getInt(6));
                entity.setIsRead(cursor.getInt(7));
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) cursor.close();
        }
        return entity;

    }
}
