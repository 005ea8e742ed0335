/*
 * School table contract among CommonTableProvider's TableCreators; it saves from ClassEntity
 * values, and loadAll fills SchoolEntity objects into the list passed in.
 */
package com.dravivan.sdklib.database.dao.store;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.SchoolEntity;
import java.util.List;

/**
 * The table operations of SchoolStore; implemented by SchoolDao.
 */
public interface SchoolStore extends TableCreator {

    void saveAll(List<ClassEntity> entities);

    void saveSchool(ClassEntity entity);

    void loadAll(List<SchoolEntity> schools);
}
