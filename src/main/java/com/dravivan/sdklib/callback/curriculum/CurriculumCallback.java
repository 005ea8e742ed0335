package com.dravivan.sdklib.callback.curriculum;

import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;

/**
 * The lesson history: a lesson viewed is recorded, the list is read newest first, a failed one
 * is removed. insertHistory, queryHistoryAll and deleteHistory are the names callers use.
 */
public interface CurriculumCallback {

    void createTable(SQLiteDatabase database);

    void onUpgrade(SQLiteDatabase database);

    void onCurriculumReceived(CurriculumEntity entity);

    void onCurriculumListReceived(List<CurriculumEntity> entityList);

    void onCurriculumFailed(String lessonId);

    /**
     * insertHistory forwards to onCurriculumReceived, queryHistoryAll to onCurriculumListReceived,
     * and deleteHistory to onCurriculumFailed.
     */
    default void insertHistory(CurriculumEntity entity) {
        onCurriculumReceived(entity);
    }

    /**
     * The history comes back through the list argument; nothing is returned.
     */
    default void queryHistoryAll(List<CurriculumEntity> entityList) {
        onCurriculumListReceived(entityList);
    }

    default void deleteHistory(String lessonId) {
        onCurriculumFailed(lessonId);
    }
}
