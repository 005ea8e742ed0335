/*
 * Declares class album notification storage on top of TableCreator; it saves a
 * ClassAlbumInfoEntity, but its lookup by class id and timestamp returns a ClassInfoEntity.
 */
package com.dravivan.sdklib.module.database.dao.api;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassAlbumInfoEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassInfoEntity;

/**
 * The table operations of IClassAlbumNotifyDao; implemented by ClassAlbumNotifyDao.
 */
public interface IClassAlbumNotifyDao extends TableCreator {

    ClassInfoEntity queryByIdAndTime(String classId, long timestamp);

    void save(ClassAlbumInfoEntity entity);
}
