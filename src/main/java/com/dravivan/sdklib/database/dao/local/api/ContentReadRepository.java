/*
 * Read-record table contract outside TableCreator; CommonTableProvider calls its createTable on
 * both creation and upgrade, and records are read back by content id and content type.
 */
package com.dravivan.sdklib.database.dao.local.api;

import com.dravivan.sdklib.yueyunsdk.classes.entities.ContentRead;
import com.tencent.wcdb.database.SQLiteDatabase;
import java.util.List;

/**
 * The table operations of ContentReadRepository; implemented by ContentReadDao.
 */
public interface ContentReadRepository {

    void createTable(SQLiteDatabase db);

    void recreateTable(SQLiteDatabase db);

    void insertContentRead(ContentRead contentRead);

    List<ContentRead> getContentReads(String contentId, int contentType);
}
