/*
 * Holds two shared table objects. Each serves as the TableCreator the database layer calls to
 * create and upgrade its table, and as a thin read and write front for its DAO singleton: login
 * records go through LoginRecordDao, account configuration through ConfigDao. Each table method
 * forwards to its DAO with no logic of its own, and several are plain aliases of one another.
 */
package com.dravivan.sdklib.auth.db;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.auth.entities.ConfigEntity;
import com.dravivan.sdklib.yueyunsdk.auth.entities.LoginRecord;
import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * The account tables, as the database layer creates and upgrades them and the account service
 * reads and writes them: the login records and the account's configuration.
 */
public class AuthPacketBuilder {

    public static final class LoginRecordTable implements TableCreator {
        @Override
        public void createTable(SQLiteDatabase db) {
            // Creating and upgrading the table is left entirely to the DAO; this class holds no
            // table definitions.
            LoginRecordDao.getInstance().onCreate(db);
        }

        @Override
        public void upgradeTable(SQLiteDatabase db) {
            LoginRecordDao.getInstance().onUpgrade(db);
        }

        public LoginRecord queryLoginRecord() {
            return LoginRecordDao.getInstance().getLatestRecord();
        }

        public void saveUserId(String loginId, int userId, boolean autoLogin) {
            LoginRecordDao.getInstance().saveLoginRecord(loginId, userId, autoLogin);
        }

        /**
         * The same call as queryLoginRecord under a second name; insert below pairs with
         * saveUserId in the same way.
         */
        public LoginRecord queryLastLoginUser() {
            return queryLoginRecord();
        }

        public void insert(String loginId, int userId, boolean autoLogin) {
            saveUserId(loginId, userId, autoLogin);
        }
    }

    public static final class AccountTable implements TableCreator {
        @Override
        public void createTable(SQLiteDatabase db) {
            ConfigDao.getInstance().onCreate(db);
        }

        @Override
        public void upgradeTable(SQLiteDatabase db) {
            ConfigDao.getInstance().onUpgrade(db);
        }

        public ConfigEntity queryConfig() {
            return ConfigDao.getInstance().loadConfig();
        }

        public void saveLoginInfo(int iid, String loginId, String password, boolean rememberPassword, boolean autoLogin) {
            ConfigDao.getInstance().saveConfig(iid, loginId, password, rememberPassword, autoLogin);
        }

        /**
         * The same call as queryConfig; insertOrUpdateOne forwards to saveLoginInfo, which passes
         * the password and both flags to saveConfig unchanged.
         */
        public ConfigEntity queryConfigInfo() {
            return queryConfig();
        }

        public void insertOrUpdateOne(int iid, String loginId, String password, boolean rememberPassword, boolean autoLogin) {
            saveLoginInfo(iid, loginId, password, rememberPassword, autoLogin);
        }
    }

    /**
     * One instance per table for the whole process; the getters hand out only these.
     */
    private static final LoginRecordTable LOGIN_RECORD_TABLE = new LoginRecordTable();

    private static final AccountTable ACCOUNT_TABLE = new AccountTable();

    public static LoginRecordTable getLoginRecordTable() {
        return LOGIN_RECORD_TABLE;
    }

    /**
     * Returns the same object as getLoginRecordTable; likewise getConfigTable and getLoginTable
     * below return the same object as getAccountTable.
     */
    public static LoginRecordTable getUserIdTable() {
        return LOGIN_RECORD_TABLE;
    }

    public static AccountTable getAccountTable() {
        return ACCOUNT_TABLE;
    }

    public static AccountTable getConfigTable() {
        return ACCOUNT_TABLE;
    }

    public static AccountTable getLoginTable() {
        return ACCOUNT_TABLE;
    }
}
