/*
 * Declares class album storage on top of TableCreator: saving albums singly or in bulk, deleting
 * by class, adding or replacing album pictures, and reading albums, covers and titles. The picture
 * methods accept a list of any FileParam subtype through a type parameter.
 */
package com.dravivan.sdklib.module.classes.db.api;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassAlbumEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import java.util.List;

/**
 * The table operations of ClassAlbumDaoApi; implemented by ClassAlbumDao.
 */
public interface ClassAlbumDaoApi extends TableCreator {

    void saveAlbum(ClassAlbumEntity album);

    void deleteByClassId(int classId);

    void saveAlbums(List<ClassAlbumEntity> albums);

    <T extends FileParam> void addPics(String albumId, List<T> pics);

    <T extends FileParam> void replaceAlbumPics(int classId, String albumId, List<T> pics);

    ClassAlbumEntity getAlbum(String albumId);

    List<ClassAlbumEntity> listAlbums(int classId, long timestamp);

    String getCover(String albumId);

    String getTitle(String albumId);
}
