/*
 * Declares storage of AuditUserEntity records on top of TableCreator: saving, deleting by string
 * id, and reading per class or all at once.
 */
package com.dravivan.sdklib.module.database.dao.api;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AuditUserEntity;
import java.util.List;

/**
 * The table operations of IAuditUserDao; implemented by AuditUserDao.
 */
public interface IAuditUserDao extends TableCreator {

    void save(AuditUserEntity entity);

    void deleteById(String id);

    List<AuditUserEntity> queryByClass(int classId);

    List<AuditUserEntity> queryAll();
}
