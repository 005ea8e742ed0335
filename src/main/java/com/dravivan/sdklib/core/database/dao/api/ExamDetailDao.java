/*
 * Exam record storage keyed by String ids; it does not extend TableCreator, so CommonTableProvider
 * calls its createTable and onUpgrade by name rather than through its lists.
 */
package com.dravivan.sdklib.core.database.dao.api;

import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassExamRecordEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassInfoEntity;
import com.tencent.wcdb.database.SQLiteDatabase;
import java.util.List;

/**
 * The table operations of ExamDetailDao; implemented by ExamDetailDaoImpl.
 */
public interface ExamDetailDao {

    void createTable(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db);

    void insertAll(List<ClassExamRecordEntity> list);

    void insert(ClassExamRecordEntity e);

    void markAsRead(String eid);

    ClassInfoEntity queryById(String id);
}
