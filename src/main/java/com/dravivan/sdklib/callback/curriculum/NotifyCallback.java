package com.dravivan.sdklib.callback.curriculum;

import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;

/**
 * Notices of new lesson periods: stored as they come, counted, listed and cleared.
 */
public interface NotifyCallback {

    void createTable(SQLiteDatabase database);

    void onUpgrade(SQLiteDatabase database);

    void onCurriculumNotify(CurriculumEntity entity);

    int getNotifyCount();

    void clearNotifies();

    /**
     * The list is handed in to be handled; nothing is returned.
     */
    void onNotifyListReceived(List<INotifyEntry> entityList);
}
