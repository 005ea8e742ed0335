/*
 * Declares class circle id storage with its own createTable and onUpgrade instead of TableCreator;
 * entries are inserted singly or per class and read a page at a time by class id and timestamp.
 */
package com.dravivan.sdklib.module.database.dao.api;

import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassCircleEntity;
import com.tencent.wcdb.database.SQLiteDatabase;
import java.util.List;

/**
 * The table operations of ClassCircleIdTableApi; implemented by ClassCircleIdDao.
 */
public interface ClassCircleIdTableApi {

    void createTable(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db);

    void insert(ClassCircleEntity entity);

    void insertAll(int classId, List<ClassCircleEntity> entities);

    List<ClassCircleEntity> queryPage(int clsId, long timestamp);
}
