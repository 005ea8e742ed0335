/*
 * Merges ErrorCode and RMLibConst with the SDK's status, request and broadcast action constants,
 * so that a single interface exposes all of them.
 */
package com.dravivan.sdklib.yueyunsdk.common.constant;

/**
 * @Description sdk相关常量定义接口
 */
public interface SdkDefine extends ErrorCode, RMLibConst {

    /** IMSDK接口未初始化 */
    int ERROR_SDK_UNINITED = -2;

    /**服务器传入sdk的参数错误 */
    int SEND_ERROR = -1;

    /**
     * The type is byte: -114 fits the byte range of -128 to 127, and it widens to -114 when
     * compared with an int.
     */
    byte CODE_NETBROKEN = -114;

    /** 连接建立起来 */
    int STATUS_CONNECTED = 0x400 + 1;

    /** 开始同步数据 */
    int STATUS_SYNC_DATA_START = 0x400 + 3;

    /** 同步数据完成 */
    int STATUS_SYNC_DATA_COMPLETE = 0x400 + 4;

    String ADD_IID       = "ADD_IID";
    String IM_MESSAGE = "IM_MESSAGE";

    int MID_MOVE_LEFT = 0x1000000;

    int REQ_SEQ_START = 1;

    int CUSTOM_CID_MOVE_LEFT = 0x100;

    String ACTION_NEWFRIEND_MESSAGE = "com.sydaren.impart.intent.action.NEW_FRIEND_MESSAGE";

    String ACTION_NEWGROUP_MESSAGE = "com.sydaren.impart.intent.action.NEW_GROUP_MESSAGE";

    /** 应用层上报的错误以-1024为基础 */
    int CLIENT_ERROR_BASE = -1024;

    /** 应用层为状态码 */
    int CLIENT_STATUS_BASE = 1024;
}
