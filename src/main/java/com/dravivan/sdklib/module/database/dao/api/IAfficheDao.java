/*
 * Declares class notice storage on top of TableCreator: saving one or many AfficheEntity rows and
 * reading a class's notices relative to a timestamp.
 */
package com.dravivan.sdklib.module.database.dao.api;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AfficheEntity;
import java.util.List;

/**
 * The table operations of IAfficheDao; implemented by AfficheDao.
 */
public interface IAfficheDao extends TableCreator {

    void saveAll(List<AfficheEntity> entities);

    List<AfficheEntity> queryByClass(int classID, long timeStamp);

    void save(AfficheEntity entity);
}
