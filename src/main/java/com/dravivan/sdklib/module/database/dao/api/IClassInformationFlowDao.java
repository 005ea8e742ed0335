/*
 * Declares a feed of class information records on top of TableCreator, each tagged with id,
 * ClassInfoType and timestamp; hasFlowOfType takes the type as an int rather than ClassInfoType.
 */
package com.dravivan.sdklib.module.database.dao.api;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.classes.constant.ClassInfoType;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassInfoEntity;
import java.util.List;

/**
 * The table operations of IClassInformationFlowDao; implemented by ClassInformationFlowDao.
 */
public interface IClassInformationFlowDao extends TableCreator {

    void insertFlowRecord(String id, ClassInfoType infoType, long timestamp);

    List<ClassInfoEntity> queryFeedPage(long timestamp);

    void deleteFlowRecordsByType(String id, ClassInfoType infoType);

    boolean hasFlowOfType(int infoTYPE);
}
