package com.dravivan.sdklib.database.dao.store;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import java.util.List;

/**
 * The table operations of SubjectStore; implemented by SubjectDao.
 */
public interface SubjectStore extends TableCreator {

    /**
     * Each call saves one subject as a plain string.
     */
    void saveSubject(String subject);

    List<String> getAllSubjects();
}
