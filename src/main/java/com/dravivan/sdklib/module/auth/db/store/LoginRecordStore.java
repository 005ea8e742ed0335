/*
 * Interface for the login record table. It has creation and upgrade hooks, saving a login by login
 * id and user id with its auto-login flag, and reading the latest record.
 */
package com.dravivan.sdklib.module.auth.db.store;

import com.dravivan.sdklib.yueyunsdk.auth.entities.LoginRecord;
import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * The table operations of LoginRecordStore; implemented by LoginRecordDao.
 */
public interface LoginRecordStore {

    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db);

    void saveLoginRecord(String loginId, int userId, boolean autoLogin);

    LoginRecord getLatestRecord();
}
