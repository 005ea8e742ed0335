/*
 * Growing album storage outside TableCreator: CommonTableProvider calls createTable and onUpgrade
 * directly, and entities are read back one at a time by String id.
 */
package com.dravivan.sdklib.core.database.dao.api;

import com.dravivan.sdklib.yueyunsdk.classes.entities.GrowingAlbumEntity;
import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * The table operations of GrowingAlbumDao; implemented by GrowingAlbumDaoImpl.
 */
public interface GrowingAlbumDao {

    void createTable(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db);

    void insert(GrowingAlbumEntity entity);

    GrowingAlbumEntity queryById(String id);
}
