/*
 * Collects the SDK's integer result codes on one interface, so implementing types can use them
 * without qualifying them. The values fall into bands: -1 to -5 and -113 for connection and
 * timeout states, -1000 to -1008 for file transfer tasks, 0 for success, and small positives from
 * 1 to 98. The five-digit bands start at 10000, 11000, 15000 and 16000. Several names share a
 * value, so a code cannot always be traced back to a single name.
 */
package com.dravivan.sdklib.yueyunsdk.common.constant;

public interface ErrorCode {

    /** 任务超时 */
    int CODE_TIMEOUT = -113;

    int CONNECT_CLOSED = -1006;

    /**
     * 需要用户操作，重试上传下载
     */
    int NEED_USER_RETRY = -1007;

    /**
     * 该路径下无文件
     */
    int FILE_NOT_EXIST = -1008;

    /**
     * 没有任务执行
     */
    int NO_WAITING_TASK = -1005;

    /**
     * 暂停下载无效
     */
    int STOP_WAITING_TASK = -1004;

    /**
     * 添加任务失败
     */
    int ADD_TASK_ERROR = -1003;

    /**
     * 降级存储
     */
    int STORAGE_NOT_AVAILABLE = -1002;

    /**
     * 文件正在下载
     */
    int FILE_IS_ALREADY_IN_TASK = -1001;

    /**
     * 网络传输错误
     */
    int FILE_TRANSMIT_ERROR = -1000;

    /**
     * Written in hex, this equals 61, which places it between ERRCODE_PUNCH_CARD_TIME_ERROR (60)
     * and ERRCODE_ILLEGAL_OPERATION (62).
     */
    int ERRCODE_ALREADY_PUNCH_CARD = 0x3D;

    int ERRCODE_NETBRONDK = -5;

    /**
     * SdkDefine extends both this interface and RMLibConst, and RMLibConst also declares
     * ERRCODE_RECONNECTED, as 0x104. Through SdkDefine the simple name is therefore ambiguous, and
     * Java rejects it at compile time. Qualify it with the interface that declares it.
     */
    int ERRCODE_RECONNECTED = -4;

    int ERRCODE_SYSTEM = -3;

    /**
     * SdkDefine.SEND_ERROR has the same value, -1, so a -1 result fits either name.
     */
    int ERRCODE_PUSH = -1;

    /**
     * This has the same value as SdkDefine.ERROR_SDK_UNINITED, and it is a different code from
     * CODE_TIMEOUT (-113) above.
     */
    int ERRCODE_TIMEOUT = -2;

    /**
     * SUCCESS, declared further down, is also 0, so either name tests the same result.
     */
    int ERRCODE_SUCCESS = 0;

    //协议格式异常，一般是客户端协议结构体跟服务端协议结构体不一致
    int ERRCODE_MSGBODYERR = 1;
    //连接被打断
    int ERRCODE_CONN_BROKEN = 3;

    int ERRCODE_VERNOTEXIST = 6;

    //用户名或密码错误
    int ERRCODE_USERNAMEPWDERR = 7;

    //验证码无效
    int ERRCODE_CAUSERNOTEXIST = 8;

    //该号码被占用（该号码的状态不为 0 时）
    int ERRCODE_PHONEBINDED = 10;

    //包体长度非法
    int ERRCODE_ILLEGALPACKAGE = 11;

    //该账号已注册过 增加时，该账号已注册过，0租户，1操作人员，2学校
    int ERRCODE_PHONEISREGIST = 12;
    //超过字符长度
    int ERRCODE_UP_TOO_LONG = 13;

    //平台操作人员信息错误
    int ERRCODE_FILELENERR = 14;

    //群不存在
    int ERRCODE_FILENOTEXIST = 15;

    //已存在相同名称的群
    int ERRCODE_GROUPILLEGAL = 18;

    //指定群ID的群不存在
    int ERRCODE_GROUPNOTEXIST = 17;

    //指定用户ID的群不存在
    int ERRCODE_USER_NOT_EXIST = 19;


    /** H-137文件上传失败*/
    int STR_MEDIA_UPLOAD_FAILURE = 10004;

    /** H-173验证码错误 */
    int ERRCODE_VERICODEEXIST = 9;

    /** H-0182网络忙，请稍候再试 */
    int NET_ERROR = 11000;

    /** H-0183网络忙，请稍候再试 */
    int NORMAL_ERROR_INIT = 11001;

    /** H-0185无需请求 */
    int NOT_NEED_REQ = 11002;

    /** H-0186自动登录失败，请手工登录 */
    int ERRCODE_AUTOLOGIN = 11003;

    /** H-10008未能关闭文件 */
    int CONNECT_CLOSE_ERROR = 10008;

    /** H-10001文件路径为空，或者文件不存在 */
    int DOWNLOAD_FILE_NOT_EXIST = 10001;

    /** H-10010获取源图地址失败 */
    int DOWNLOAD_SRC_PIC = 10010;

    /** H-10003下载文件失败 */
    int DOWNLOAD_FILE_ERROR = 10003;

    /** H-10002文件上传失败 */
    int UPLOAD_FILE_ERROR = 10002;

    /** H-10005文件认证错误 */
    int FILE_AUTH_ERROR = 10005;

    /** H-10006获取fileId成功 */
    int GET_FILE_ID_SUCCESS = 10006;

    /** H-10007获取fileId失败 */
    int GET_FILE_ID_FAILED = 10007;

    /** H-10011文件ID存在 */
    int FILE_ID_IS_NULL = 10011;

    /** H-10012文件本地存在 */
    int FILE_IS_LOCAL_EXIST = 10012;

    /** H-10000媒体失败，主要针对音频转写 */
    int HTTP_FILE_ERROR = 10000;

    /** H-10009文件正在上传中 */
    int FILE_TRANSMITTING = 10009;

    /** H-0203 httpGet请求错误 */
    int HTTP_GET_ERROR = 16002;

    /** H-0202 httpPost请求错误 */
    int HTTP_SEND_ERROR = 16001;

    /** H-0201 http请求错误 */
    int http_error = 16000;

    /** H-0230 钱包未开通 */
    int ERRCODE_PUERSE_NOT_OPEN = 68;

    /** H-0231 钱包已开通 */
    int ERRCODE_PUERSE_OPEN_REPEAT = 69;

    /**
     * Codes 68 to 71 form the wallet group.
     */
    int ERRCODE_PUERSE_PAY_PWD_ERR = 70;

    int ERRCODE_PUERSE_NOT_MONEY = 71;

    int ERRCODE_NO_PUNCH_CARD = 59;

    int ERRCODE_PUNCH_CARD_TIME_ERROR = 60;

    int ERRCODE_ILLEGAL_OPERATION = 62;

    /** H-0215 成功 */
    int SUCCESS = 0;

    /** H-0216 该组织不存在 */
    int ERRCODE_ORG_NOT_EXIST = 21;

    /** H-0215 已有存在的班级名 */
    int ERRCODE_ORG_NAME_EXIST = 20;

    /** H-1000组织channel错误 */
    int ORG_ERROR = 15000;

    /** H-1001您已点赞 */
    int ORG_ERROR_CAN_NOT_PARISE = 15001;

    /**
     * Codes 49 to 51 are organization access codes. Codes 52 to 58 below mix organization, report
     * and folder results.
     */
    int ERRCODE_ORG_NO_CONTENT = 51;

    int ERRCODE_ORG_NO_RIGHT = 50;

    int ERRCODE_ORG_NOT_LOGIN = 49;

    /** H-0293 学校不存在 */
    int ERR_SCHOOL_NOT_EXISTS = 52;

    int ERRCODE_ORG_DIR_NOT_EXIST = 58;
    /** H-0272 已经过了补签时间 */
    int ERR_REREPORT = 53;

    int ERR_REPOTY_END = 54;

    int ERRCODE_NO_UCION = 56;

    int ERRCODE_ORG_FOLDER_MAX = 57;

    int ERRCODE_DEPARTMENT_MORE_THEN_LIMIT = 63;

    int ERRCODE_DEPARTMENT_HAS_EMPLOYEES = 64;

    int ERRCODE_ENTERPRISE_MORE_THEN_LIMIT = 65;

    int ERRCODE_DEPART_NOT_EXSIT = 67;
    //赠送礼品不存在
    int ERRCODE_GIFT_NOT_EXSIT = 76;

    int ERRCODE_MAX_LEAVE_COUNT = 75;

    /** H-0298 删除后的资源已被操作 */
    int ERR_CONTENT_DELETE = 23;

    /**
     * H-0296 微信UnionId已注册
     */
    int ERR_WXUNIONID_AL_REGIEST = 96;

    /**
     * H-0293 签到数量达到上限
     */
    int ERR_SIGN_NUM_FULL = 97;
    /**
     * H-0294 您已签到
     */
    int ERR_SIGN_EXIST = 98;
}
