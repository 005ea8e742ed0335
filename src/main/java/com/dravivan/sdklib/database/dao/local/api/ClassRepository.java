/*
 * Class table contract among CommonTableProvider's TableCreators; queryJoinedClasses and
 * queryAllClasses return void and fill the list passed in, while getClassById and hasClass look up
 * one class id.
 */
package com.dravivan.sdklib.database.dao.local.api;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassEntity;
import java.util.List;

/**
 * The table operations of ClassRepository; implemented by ClassDao.
 */
public interface ClassRepository extends TableCreator {

    void insertClasses(List<ClassEntity> classes);

    void deleteClass(int classId);

    void clearClasses();

    void queryJoinedClasses(List<ClassEntity> classes);

    void queryAllClasses(List<ClassEntity> classes);

    ClassEntity getClassById(int classId);

    boolean hasClass(int classId);
}
