/*
 * Student table contract among CommonTableProvider's TableCreators; getStudent returns one student
 * for a class id, and getStudentsByClassId returns a list.
 */
package com.dravivan.sdklib.database.dao.store;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.classes.entities.StudentEntity;
import java.util.List;

/**
 * The table operations of StudentStore; implemented by StudentDao.
 */
public interface StudentStore extends TableCreator {

    void saveAll(List<StudentEntity> students);

    StudentEntity getStudent(int classId);

    List<StudentEntity> getStudentsByClassId(int classId);
}
