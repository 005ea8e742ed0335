/*
 * Declares class info storage on top of TableCreator: classes are written by replace and looked up
 * by int id, with a name lookup and a test for any class in a group.
 */
package com.dravivan.sdklib.module.database.dao.api;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassEntity;
import java.util.List;

/**
 * The table operations of IClassInfoTableDao; implemented by ClassInfoTableDao.
 */
public interface IClassInfoTableDao extends TableCreator {

    void replaceEntityInTransaction(ClassEntity entity);

    void replaceEntities(List<ClassEntity> entities);

    ClassEntity queryEntityById(int id);

    String getClassNameById(int classID);

    boolean hasClassInGroup(String groupID);
}
