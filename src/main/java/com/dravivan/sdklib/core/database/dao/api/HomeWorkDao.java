/*
 * Homework storage outside TableCreator, created and upgraded by name from CommonTableProvider;
 * entries are read back by a class id together with a time.
 */
package com.dravivan.sdklib.core.database.dao.api;

import com.dravivan.sdklib.yueyunsdk.classes.entities.HomeWorkEntity;
import com.tencent.wcdb.database.SQLiteDatabase;
import java.util.List;

/**
 * The table operations of HomeWorkDao; implemented by HomeWorkDaoImpl.
 */
public interface HomeWorkDao {

    void createTable(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db);

    void insertAll(List<HomeWorkEntity> list);

    List<HomeWorkEntity> queryByClassAndTime(int classId, long time);
}
