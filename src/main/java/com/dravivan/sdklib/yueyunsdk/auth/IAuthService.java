package com.dravivan.sdklib.yueyunsdk.auth;

import android.content.Context;
import android.util.Pair;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.auth.entities.CompanyEntity;
import com.dravivan.sdklib.yueyunsdk.auth.entities.ConfigEntity;
import com.dravivan.sdklib.yueyunsdk.auth.entities.LoginRecord;
import com.dravivan.sdklib.yueyunsdk.auth.entities.RtmEntity;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.auth.entities.VersionInfo;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

public interface IAuthService extends IBaseService {

    /**
     * 请求授权
     *
     * @param userName      用户名
     * @param password      密码
     * @param autoLogin     是否自动登录
     * @param recordAccount 是否记住密码
     * @param callback      回包地址
     */
    void reqLogin(String userName, String password, boolean autoLogin, boolean recordAccount, INotifyCallBack callback);

    /**
     * 游客登录
     *
     * @param imei     机器imei
     * @param name     用户昵称
     * @param callback 回包地址
     */
    void reqTouristLogin(String imei, String name, INotifyCallBack callback);

    /**
     * 获取验证码
     *
     * @param phone    手机号码
     * @param type     验证码类型
     * @param imei     手机imei
     * @param nation   区号
     * @param callback 回调地址
     */
    void reqGetCode(String phone, String nation, String imei, int type, String version, INotifyCallBack callback);

    /**
     * 注册接口
     *
     * @param userName 用户昵称
     * @param phone    手机号码
     * @param password 用户密码
     * @param code     验证码
     * @param callBack 回调地址
     */
    void reqRegist(String userName, String phone, String password, String code, INotifyCallBack callBack);

    /**
     * 注册接口2
     * @param userName 用户昵称
     * @param phone 手机号
     * @param password 密码
     * @param code 验证吗
     * @param companyName 公司名称
     * @param shopInfo 门店信息
     * @param callBack 回调接口
     */
    void reqRegist2(String userName, String phone, String password, String code, String companyName, String shopInfo, INotifyCallBack callBack);

    /**
     * 请求自动登录(使用默认的登录帐号)
     *
     * @param callback 回包地址
     */
   void reqAutoLogin(INotifyCallBack callback);

    /**
     * 请求重置密码
     *
     * @param phone    手机号码
     * @param code     验证码
     * @param password 新的密码
     * @param callBack 回调地址
     */
    void reqGetBackPassword(String phone, String code, String password, INotifyCallBack callBack);

    /**
     * 手机验证码登录
     *
     * @param phone    用户手机号
     * @param code     验证吗
     * @param callBack 回调
     */
    void reqCodeLogin(String phone, String code, INotifyCallBack callBack);

    /**
     * 获取最后一条登录记录
     *
     * @return 登录记录
     */
    LoginRecord queryLastLoginUser();

    /**
     * 查询用户是否注册
     *
     * @param account  手机号
     * @param callBack 回调
     */
    void reqCheckPhoneNumRegist(String account, INotifyCallBack callBack);

    /**
     * 查询当前登录用户的配置信息
     * @return 配置信息
     */
    ConfigEntity querySelfConfigInfo();

    /**
     * 请求terminate
     *
     * @param callback 回包地址
     * @return 流水号
     */
    long reqLogout(INotifyCallBack callback);

    /**
     * 查询当前登录用户信息
     *
     * @return 当前用户
     */
    UserEntity getSelfInfo();

    /**
     * 查询当前用户的appId
     * @return 当前用户的appId
     */
    int getSelfId();

    /**
     * 查询当前用户名称
     * @return 当前用户名称
     */
    String getSelfName();

    /**
     * 查询配置信息
     * @return 配置信息
     */
    ConfigEntity queryConfigInfo();

    ConfigEntity getConfig();

    void reqModifyPassword(String oldpassword, String newpassword, INotifyCallBack callback);

    /**
     * 查询缓存的密码
     *
     * @return md5后的密码
     */
    String queryMd5Password();

    /**
     * 请求校验版本
     * @param callback 回调地址
     */
    void reqCheckVersion(INotifyCallBack callback);

    /**
     * 查询缓存的版本号信息
     * @return 版本号
     */
    VersionInfo getNewVersionInfo();

    /**
     * 查询是否有升级
     * @return 是否升级
     */
    boolean hasUpdate();

    /**
     *  查询是否需要强制升级
     */
    VersionInfo getIsUpgrade();

    /**
     * 请求意见反馈
     *
     * @param content  反馈内容
     * @param callBack 回调地址
     */
    void reqIdeaFeedBck(String content, INotifyCallBack callBack);

    void reqAuthReport(INotifyCallBack callBack);

    String reqResource(String resId, int type);

    String getResourceId(String id);

    String getRecordFileName(String id);

    String getUpdateUrl(Context context);

    /**
     * Every argument is a String and the result is a String, so a mix-up in argument order will
     * still compile; keep the order channel, resource, record id, reason, extra info, callback.
     */
    String reqStartRecord(String channelName, String resource, String recordId, String tellReason, String extraInfo, String resultCallback);

    /**
     * Takes the same channel name and resource string that were passed to reqStartRecord.
     */
    String reqStopRecord(String channelName, String resource);

    /**
     * 获取语音状态
     * @param channel 唯一标识
     * @return 语音状态
     */
    Pair<Integer, Integer> getAudioState(String channel);

    /**
     * 获取欢迎语图片列表
     * @param channel 唯一标识
     * @return 欢迎语图片列表
     */
    Pair<String, String> getWelcomePhoto(String channel);

    /**
     * 获取座机
     */
    String getPhoneNumber(String channel);

    /**
     * 获取rtm需要的token
     */
    String getRtmToken(String channelName);

    String getRtcToken(String channelName);

    String reqSendRtmTextMsg(String channelName, String msg);

    String reqSendRtmImojMsg(String channelName, String mediaId, String key, String iv);

    RtmEntity getHandUpHandle(String rtmId);

    /**
     * 获取举手响应的产生的信息
     */
    Pair<Integer, String> getRtmMsg(String rtmId);

    String getSendHand();

    String reqSpeakState(int speakNum, String openID);

    int getWxBindStatus(String channelName);

    String getstartRecord(String channelName);

    /**
     * Overloaded with the no-argument getCompanyInfo below, which returns the raw String instead
     * of a CompanyEntity.
     */
    CompanyEntity getCompanyInfo(String channelName);

    /**
     * Takes company data as a single String; getCompanyInfo() with no arguments also returns a
     * String.
     */
    void saveCompanyInfo(String companyInfo);

    String getCompanyInfo();
}
