/*
 * Operations on a circle table, with table creation inherited from TableCreator. deleteCircle and
 * insertCircle take the caller's SQLiteDatabase; the other methods take none. Lookups and flags
 * are keyed by the String circleId.
 */
package com.dravivan.sdklib.service.circle.db.store;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleBaseEntity;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleEntity;
import com.tencent.wcdb.database.SQLiteDatabase;
import java.util.List;

/**
 * The table operations of CircleMineStore; implemented by CircleMineDao.
 */
public interface CircleMineStore extends TableCreator {

    /**
     * isPariseByMe and setPariseByMe read and write a boolean flag per circleId.
     */
    boolean isPariseByMe(String circleId);

    void setPariseByMe(String circleId, boolean check);

    CircleEntity queryCircle(String circleId);

    /**
     * Returns the circles whose time falls before the given long cutoff.
     */
    List<CircleEntity> queryCirclesBefore(long timstamp);

    void deleteCircle(SQLiteDatabase db, String circleId);

    void replaceMineCircles(List<CircleBaseEntity> entities);

    void insertCircle(SQLiteDatabase db, CircleBaseEntity body);

    void insertMissingCircles(List<CircleBaseEntity> circles);
}
