/*
 * Interface for storing one login configuration. It has table creation and upgrade on a given
 * database, saving an account's iid, login id, password and two login flags, and loading the
 * configuration back.
 */
package com.dravivan.sdklib.module.auth.db.store;

import com.dravivan.sdklib.yueyunsdk.auth.entities.ConfigEntity;
import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * The table operations of ConfigStore; implemented by ConfigDao.
 */
public interface ConfigStore {

    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db);

    void saveConfig(int iid, String loginId, String password, boolean rememberPassword, boolean autoLogin);

    ConfigEntity loadConfig();
}
