/*
 * Homework table contract among CommonTableProvider's TableCreators; getHomeworkById returns the
 * ClassInfoEntity type, and markRead changes a stored homework by its String id.
 */
package com.dravivan.sdklib.database.dao.store;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassInfoEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.HomeWorkEntity;
import java.util.List;

/**
 * The table operations of HomeworkStore; implemented by HomeworkDao.
 */
public interface HomeworkStore extends TableCreator {

    void saveHomework(HomeWorkEntity entity);

    void saveAll(List<HomeWorkEntity> entities);

    ClassInfoEntity getHomeworkById(String id);

    void markRead(String id);
}
