/*
 * Declares class circle post storage keyed by a string id, with its own createTable and onUpgrade
 * rather than TableCreator. Beyond inserts and lookup, it adds one like or sets the whole like
 * list, and updates a post's detail and text.
 */
package com.dravivan.sdklib.module.database.dao.api;

import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassCircleEntity;
import com.tencent.wcdb.database.SQLiteDatabase;
import java.util.List;

/**
 * The table operations of ClassCircleTableApi; implemented by ClassCircleDao.
 */
public interface ClassCircleTableApi {

    void createTable(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db);

    void insert(ClassCircleEntity entity);

    void insertAll(List<ClassCircleEntity> entities);

    void addLike(String id, int theLike);

    void setLikes(String id, List<Integer> likes);

    ClassCircleEntity queryById(String id);

    void updateDetail(String id, String detail);

    void updateTxtString(String id, String txt);
}
