/*
 * Declares circle storage on top of TableCreator's table setup: per-user replacing and conditional
 * inserting of circles, queries by time, share id and attached files, and deletes. The two methods
 * that take a SQLiteDatabase work on the caller's handle, so they can run inside a transaction the
 * caller already holds.
 */
package com.dravivan.sdklib.module.circle.db.dao;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleBaseEntity;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.tencent.wcdb.database.SQLiteDatabase;
import java.util.List;

/**
 * The table operations of CircleDao; implemented by CircleUserDao.
 */
public interface CircleDao extends TableCreator {

    void replaceUserCircles(int userId,List<CircleBaseEntity> circles);

    void insert(SQLiteDatabase transaction, CircleBaseEntity entity, int userId);

    void insertIfAbsent(int uid, List<CircleBaseEntity> listParam);

    List<CircleEntity> queryLatestCircles(int uid, long time);

    CircleEntity queryByShareId(int id, String circleId);

    List<FileParam> queryAttachFiles(int userId);

    void deleteByShareId(SQLiteDatabase transaction, String shareId);
}
