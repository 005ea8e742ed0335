/*
 * Declares storage for leave-message notices: each OrgLeaveMsgEntity is inserted on its own, and
 * the notices come back as a list chosen by a lastHandleTime value.
 */
package com.dravivan.sdklib.module.org.db.dao;

import com.dravivan.sdklib.yueyunsdk.org.entities.OrgLeaveMsgEntity;
import com.tencent.wcdb.database.SQLiteDatabase;
import java.util.List;

/**
 * The table operations of LeaveMsgNotifyDao; implemented by LeaveMsgNotifyDaoImpl.
 */
public interface LeaveMsgNotifyDao {

    void createTable(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db);

    void insertNotify(OrgLeaveMsgEntity orgLeaveMsgEntity);

    List<OrgLeaveMsgEntity> queryNotifies(long lastHandleTime);
}
