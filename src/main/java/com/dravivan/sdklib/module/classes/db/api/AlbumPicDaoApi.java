/*
 * Declares album picture storage on top of TableCreator: listing an album's pictures relative to a
 * timestamp and replacing an album's whole picture set.
 */
package com.dravivan.sdklib.module.classes.db.api;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AlbumPicEntity;
import java.util.List;

/**
 * The table operations of AlbumPicDaoApi; implemented by AlbumPicDao.
 */
public interface AlbumPicDaoApi extends TableCreator {

    List<AlbumPicEntity> listPics(String albumId, long timestamp);

    void replacePics(List<AlbumPicEntity> entities, String albumId);
}
