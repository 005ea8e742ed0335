/*
 * Defines connection status codes from 0x100 to 0x106 (256 to 262), network types, login types and
 * modes, send results and request types. SdkDefine inherits all of them.
 */
package com.dravivan.sdklib.yueyunsdk.common.constant;

public interface RMLibConst {

    /** 连接断开 */
    int ERRCODE_CONNECT_BROKEN = 0x100;

    /** 正在重连服务器 */
    int ERRCODE_RECONNECTING = 0x101;

    /** 重连服务器失败 */
    int ERRCODE_CONNECT_FAILED = 0x102;

    /** 协商密钥失败 */
    int ERRCODE_KEY_ERR = 0x103;

    /** 已重连服务器 */
    int ERRCODE_RECONNECTED = 0x104;

    /**
     * This continues the connection status run that starts at 0x100.
     */
    int ERRCODE_CBK_FORCE_UPGRADE = 0x105;

    int ERRCODE_KICK = 0x106;

    //非网络工作状态
    public static final int NETTYPE_WORK_NONE_SET = -1;
    //非网络工作状态
    public static final int NETTYPE_WORK_NONE = 0x00;
    //wifi工作状态
    public static final int NETTYPE_WORK_WIFI = 0x01;
    //运营商状态
    public static final int NETTYPE_WORK_MOBILE = 0x02;
    /**
     * 登录类型 1手动 2自动
     */
    int LOGIN_TYPE_MANUAL = 1;
    int LOGIN_TYPE_AUTO = 2;
    /**
     * 登录方式 1：账号 2：qq 3：微信 4：CODE
     */
    int LOGIN_MODE_PHONE = 1;
    int LOGIN_MODE_QQ = 2;
    int LOGIN_MODE_WX = 3;
    int LOGIN_MODE_CODE = 4;
    /**
     * A send result works like a boolean, with 1 for success and 0 for failure.
     */
    public static final int SDK_SEND_OK = 1;
    public static final int SDK_SEND_ERR = 0;


    /**
     * 0xff (255) marks a normal request and 0x00 marks an acknowledgement.
     */
    int REQ_TYPE_NORMAL = 0xff;

    int REQ_TYPE_ACK = 0x00;
}
