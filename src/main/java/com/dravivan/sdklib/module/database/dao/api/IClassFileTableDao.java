/*
 * Declares class file storage on top of TableCreator: inserting one entity or a list, looking one
 * up by string id, and marking one as read.
 */
package com.dravivan.sdklib.module.database.dao.api;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassFileEntity;
import java.util.List;

/**
 * The table operations of IClassFileTableDao; implemented by ClassFileTableDao.
 */
public interface IClassFileTableDao extends TableCreator {

    void insertEntityInTransaction(ClassFileEntity entity);

    void insertEntities(List<ClassFileEntity> entities);

    ClassFileEntity queryEntityById(String id);

    void markAsRead(String id);
}
