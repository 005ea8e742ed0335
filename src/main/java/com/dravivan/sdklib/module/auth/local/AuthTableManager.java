/*
 * Forwards to AuthPacketBuilder's static getters and returns its LoginRecordTable and AccountTable
 * objects unchanged, so both entry points reach the same table objects.
 */
package com.dravivan.sdklib.module.auth.local;

import com.dravivan.sdklib.auth.db.AuthPacketBuilder;

/**
 * 账号的本地表（登录记录、账号配置），与 auth.db.AuthPacketBuilder 是同一组表
 */
public class AuthTableManager {

    public static AuthPacketBuilder.LoginRecordTable getLoginRecordTable() {
        return AuthPacketBuilder.getLoginRecordTable();
    }

    public static AuthPacketBuilder.AccountTable getConfigTable() {
        return AuthPacketBuilder.getConfigTable();
    }
}
