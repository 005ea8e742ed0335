/*
 * Shared numeric identifiers for the auth requests and notifications. Function IDs are built as
 * offsets from two bases, PA_FUNC_ID_BASE and CA_FUNC_ID_BASE, so each ID falls inside its own
 * subsystem's range. Module and command IDs are single bytes. It extends SdkDefine, so anyone
 * implementing this interface sees both sets of constants.
 */
package com.dravivan.sdklib.yueyunsdk.auth.constant;

import com.dravivan.sdklib.yueyunsdk.common.constant.SdkDefine;

public interface AuthDefine extends SdkDefine {

    /**
     * 验证服务子系统
     */
    int PA_FUNC_ID_BASE = 0x12000000;
    /**
     * 认证应用系统
     */
    int CA_FUNC_ID_BASE = 0x10000000;

    /**
     * Evaluates to 0x10000001, and FUNC_ID_REGIST below adds 5 more to give 0x10000006, so
     * changing this line shifts the registration ID as well.
     */
    int FUNC_ID_CA_IDENT = CA_FUNC_ID_BASE + 1;

    /**
     * 认证应用服功能ID
     */
    int FUNC_ID_REGIST = FUNC_ID_CA_IDENT + 5;      //用户注册
    int FUNC_ID_CHECK_VERSION = PA_FUNC_ID_BASE + 7;   //版本请求
    int FUN_ID_CMD_AUTH_BACK = CA_FUNC_ID_BASE + 12;

    /**
     * 3 * 60 * 1000 = 180000 milliseconds, which is three minutes.
     */
    int HEARTBEAT_INTERVAL_MILLIS = 3 * 60 * 1000;

    /**
     * 认证应用MID
     */
    byte MID_GA = 0x00000010;

    /**
     * 认证应用CID
     */
    byte CMD_GA_AUTHON = 1;
    byte CMD_GA_ID_AUTHON = 2;
    byte CMD_GA_VISITOR_AUTHON = 3;
    byte CMD_GA_GET_CODE = 4;
    byte CMD_GA_CHECK_UNREGIEST = 5;
    byte CMD_GA_REGIEST = 6;
    byte CMD_GA_PASSWD_RETRIEVAL = 7;

    byte CMD_GA_CODE_AUTH = 16;


    /**
     * CA 功能ID
     */

    int FUN_ID_CHECK_NUM_IS_REGISTED = CA_FUNC_ID_BASE + 5;   //分机号是否注册
    int FUNC_ID_GETCODE = CA_FUNC_ID_BASE + 4;               //手机验证码获取
    int FUNC_ID_FIND_PASSWORD = CA_FUNC_ID_BASE + 7;         //找回密码

    /**
     * 验证系统功能ID
     */
    int FUNC_ID_AUTH = PA_FUNC_ID_BASE + 1;    //登录
    /**
     * Offset 0x200 puts this at 0x10000200, well above the small per-command offsets used by the
     * other CA IDs.
     */
    int FUNC_ID_LOGIN_OVER = CA_FUNC_ID_BASE + 0x200;

    int NOTIFY_ID_KICKED = PA_FUNC_ID_BASE + 4;
    int NOTIFY_ID_VERSION = PA_FUNC_ID_BASE + 6;
    /**
     * 0xFF + 1 = 0x100, so this resolves to 0x12000100, outside the single-digit offsets of the
     * other PA IDs.
     */
    int NOTIFY_ID_AUTOLOGIN_ERROR = PA_FUNC_ID_BASE + 0xFF +1;

    byte CUSTOM_CID_AUTOLOGIN_ERROR = 1;


    String ACTION_HEARTBEAT = "com.dravivan.action.ACTION_ALARM";

    int REQ_CODE_HEARTBEAT = 1;


    /**
     * Chained from FUNC_ID_AUTH rather than the base: 0x12000001 + 9 = 0x1200000A.
     */
    int FUNC_ID_MODIFY_PWD = FUNC_ID_AUTH + 9; //修改密码接口

    /**
     * 验证系统命令ID
     */
    byte CMD_AUTH_MD_PWD = 10;
    byte CMD_AUTH_APNS = 9;
    byte CMD_AUTH_BACK = 12;


    byte MID_PESON = 18;

    /**
     * 用户服务命令ID
     */
    byte CID_PESON_AUTHEN = 1;
    byte CID_PESON_LOGOUT = 2;
    byte CID_PESON_HEARTBEAT = 3;
    byte CID_PESON_KICKED = 4;
    byte CID_PESON_REAUTHEN = 5;
    byte CID_PESON_PUSH_UPDATE = 6;
    byte CID_PESON_CHECK_UPDATE = 7;
    byte CID_PESON_HEARTBEAT_LOC = 8;

    byte LOGIN_OVER = 2;
    byte CMD_AUTH_REPORT = 11;

}
