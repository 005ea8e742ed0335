/*
 * Runs the authentication side of the SDK as one shared instance. Each login, registration, code,
 * password, version and logout request is built by AuthPackage and sent through the inherited
 * commonSend; when auto login is ruled out, the caller is answered at once through
 * callbackUIImmediately instead. Manual logins record their mode, login id, password, device id
 * and device details in the protocol preferences, and copy account and flags into
 * AuthServiceShare. reqAutoLogin later rebuilds its request from those stored values, so a manual
 * login must come first. The remaining methods read local tables and preferences, decode strings
 * with AuthParser, or return AuthPackage strings without sending them.
 */
package com.dravivan.sdklib.module.auth.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.yueyunsdk.network.ZNetWork;
import com.dravivan.sdklib.component.sdk.SdkManager;
import com.dravivan.sdklib.component.sdk.SdkProtocol;
import com.dravivan.sdklib.module.auth.local.AuthTableManager;
import com.dravivan.sdklib.module.auth.remote.AuthPackage;
import com.dravivan.sdklib.module.auth.remote.AuthParser;
import com.dravivan.sdklib.util.PermissionUtil;
import com.dravivan.sdklib.util.WakeLockUtil;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.auth.IAuthService;
import com.dravivan.sdklib.yueyunsdk.auth.constant.AuthDefine;
import com.dravivan.sdklib.yueyunsdk.auth.entities.CompanyEntity;
import com.dravivan.sdklib.yueyunsdk.auth.entities.ConfigEntity;
import com.dravivan.sdklib.yueyunsdk.auth.entities.LoginRecord;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.auth.entities.VersionInfo;
import com.dravivan.sdklib.yueyunsdk.common.constant.ErrorCode;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.DeviceHelper;
import com.dravivan.sdklib.yueyunsdk.utils.StringCommonUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.UUID;

/**
 * Extends BaseService for commonSend and callbackUIImmediately, and implements both IAuthService
 * and IAuthServiceInner, so one instance serves both interfaces.
 */
final class AuthService extends BaseService
        implements AuthDefine, IAuthService, IAuthServiceInner {

    /**
     * Volatile, so a thread reading it outside the lock in getInstance sees a fully constructed
     * object.
     */
    private static volatile AuthService instance;

    private AuthService() {
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two racing threads from each constructing one.
     */
    static AuthService getInstance() {
        if (instance == null) {
            synchronized (AuthService.class) {
                if (instance == null) {
                    instance = new AuthService();
                }
            }
        }
        return instance;
    }

    @Override
    public int getServiceId() {
        // Identifies this service by MID_GA, the same module id that the login and registration
        // requests below are sent under.
        return MID_GA;
    }

    @Override
    public AuthServiceShare getServiceShare() {
        return AuthServiceShare.getInstance();
    }

    /**
     * 发送心跳
     */
    @Override
    public void reqSendHeartbeat() {
        YLog.d("reqSendHeartbeat :" + DateUtil.format(DateUtil.currentTime(), "HH:mm:ss"));
        // Acquires a wake lock with an argument of 200 before sending; reqSendHeartbeatLoc sends
        // the same heartbeat without one and logs asynchronously.
        WakeLockUtil.acquire(200L);
        // The heartbeat has an empty body and a null callback, so no result reaches any caller.
        commonSend(MID_PESON, CID_PESON_HEARTBEAT, "", null);
    }

    /**
     * 发送心跳
     */
    @Override
    public void reqSendHeartbeatLoc() {
        YLog.dAsync("reqSendHeartbeatLoc");
        commonSend(MID_PESON, CID_PESON_HEARTBEAT, "", null);
    }

    /**
     * 自动登录
     */
    @Override
    public void reqAutoLogin(INotifyCallBack back) {
        SdkProtocol.getInstance().setNetStatus();
        YLog.dCaller("reqAutoLogin");
        SharedPreferences protocolSharedPreferences = SdkProtocol.getProtocolSP();
        //读取上次的登录模式
        int loginMode = protocolSharedPreferences.getInt("LOGIN_MODE", -1);
        LoginRecord loginRecord = AuthTableManager.getLoginRecordTable().queryLastLoginUser();
        YLog.d(loginRecord.toString());
        // canAutoLogin must pass before anything is sent; otherwise the callback gets
        // ERRCODE_AUTOLOGIN immediately and no request goes out.
        if (canAutoLogin(loginRecord)) {
            // Mode 3 is written only by reqTouristLogin; this branch replays that visitor login
            // from the login id and visitor name it saved.
            if(loginMode == 3){
                //自动游客登录
                String remember = SdkProtocol.getProtocolSP().getString("SHARE_KEY_PASSWORD", "");
                String loginId = SdkProtocol.getProtocolSP().getString("SHARE_KEY_LOGIN_ID", "");
                String wxName= SdkProtocol.getProtocolSP().getString("WX_NAME", "");
                AuthServiceShare.getInstance().setPassword(remember);
                AuthServiceShare.getInstance().setRememberPwd(true);
                AuthServiceShare.getInstance().setAutoLogin(true);
                // Login type 2 marks an automatic attempt; every manual login method sets 1.
                AuthServiceShare.getInstance().setLoginType(2);
                String address = DeviceHelper.getLocalIPv4Address(SdkManager.getContext());
                String mac = DeviceHelper.getLocalMacAddressFromIp(SdkManager.getContext(), address);
                // Unlike the manual logins, this path does not write the device id back to
                // preferences.
                String deviceId = obtainDeviceId();
                String mobileInfo = DeviceHelper.getMobileInfo();
                commonSend(MID_GA, CMD_GA_VISITOR_AUTHON, AuthPackage.createAutoTouristLogin(protocolSharedPreferences, address, mac, deviceId, mobileInfo,loginId,wxName,remember), back);
            }else {
                YLog.d("can auto login:" + loginRecord.getAccount());
                AuthServiceShare.getInstance().setAccount(loginRecord.getAccount());
                // SHARE_KEY_PASSWORD holds the password only if the last reqLogin had needSave
                // set; otherwise it holds an empty string, which is sent as is.
                String remember = SdkProtocol.getProtocolSP().getString("SHARE_KEY_PASSWORD", "");
                AuthServiceShare.getInstance().setPassword(remember);
                AuthServiceShare.getInstance().setRememberPwd(true);
                AuthServiceShare.getInstance().setAutoLogin(true);
                AuthServiceShare.getInstance().setLoginType(2);
                // The flag is true only when the last stored mode was 4 (verification-code login);
                // modes 1 and -1 give false.
                commonSend(MID_GA, CMD_GA_AUTHON, AuthPackage.createAutoLogin(remember, loginMode == 4), back);
            }
        } else {
            YLog.d("can not aotologin");
            callbackUIImmediately(MID_GA, CMD_GA_AUTHON, ErrorCode.ERRCODE_AUTOLOGIN, back, null);
        }
    }
    /**
     * 游客登录
     */
    @Override
    public void reqTouristLogin(String account, String wxName, INotifyCallBack back) {
        SdkProtocol.getInstance().setNetStatus();
        // 登录方式存储
        SdkProtocol.getProtocolEditor().putInt("LOGIN_MODE", 3).commit();
        AuthServiceShare.getInstance().setLoginMode(3);
        AuthServiceShare.getInstance().setAutoLogin(true);
        SdkProtocol.getProtocolEditor().putString("SHARE_KEY_LOGIN_ID", account).commit();
        AuthServiceShare.getInstance().setLoginType(1);
        SharedPreferences protocolSharedPreferences = SdkProtocol.getProtocolSP();
        String address = DeviceHelper.getLocalIPv4Address(SdkManager.getContext());
        String mac = DeviceHelper.getLocalMacAddressFromIp(SdkManager.getContext(), address);
        String deviceId = obtainDeviceId();
        //add deviceid save to protocolbufer
        SdkProtocol.getProtocolEditor().putString("SHARE_KEY_DEVICE_ID", deviceId).commit();
        SdkProtocol.getProtocolEditor().putString("WX_NAME", wxName).commit();
        String mobileInfo = DeviceHelper.getMobileInfo();
        SdkProtocol.getProtocolEditor().putString("SHARE_KEY_MOBILE_INFO", mobileInfo).commit();
        YLog.protocolLog("deviceId:" + deviceId + " mobileInfo:" + mobileInfo);
        // The preferences are read by the builder only at this call, after all the commits above,
        // so anything it reads from them belongs to this attempt. The trailing empty string is the
        // slot where reqAutoLogin passes the saved password.
        commonSend(MID_GA, CMD_GA_VISITOR_AUTHON, AuthPackage.createTouristLogin(protocolSharedPreferences, address, mac, deviceId, mobileInfo, account, wxName, ""), back);
    }

    @Override
    public void reqLogin(String account, String password, boolean needSave, boolean autoLogin, INotifyCallBack back) {
        YLog.dCaller("reqLogin:" + account);
        SdkProtocol.getInstance().setNetStatus();
        // 登录方式存储
        SdkProtocol.getProtocolEditor().putInt("LOGIN_MODE", 1).commit();
        AuthServiceShare.getInstance().setLoginMode(1);
        AuthServiceShare.getInstance().setAccount(account);
        AuthServiceShare.getInstance().setPassword(password);
        AuthServiceShare.getInstance().setRememberPwd(needSave);
        AuthServiceShare.getInstance().setAutoLogin(autoLogin);
        AuthServiceShare.getInstance().setLoginType(1);
        // The password is stored only when needSave is true; otherwise an empty string is written,
        // so a later reqAutoLogin in this mode sends an empty password.
        SdkProtocol.getProtocolEditor().putString("SHARE_KEY_LOGIN_ID", account).putString("SHARE_KEY_PASSWORD", needSave ? password : "").commit();
        SharedPreferences protocolSharedPreferences = SdkProtocol.getProtocolSP();
        String address = DeviceHelper.getLocalIPv4Address(SdkManager.getContext());
        String mac = DeviceHelper.getLocalMacAddressFromIp(SdkManager.getContext(), address);
        String deviceId = obtainDeviceId();
        //add deviceid save to protocolbufer
        SdkProtocol.getProtocolEditor().putString("SHARE_KEY_DEVICE_ID", deviceId).commit();
        String mobileInfo = DeviceHelper.getMobileInfo();
        SdkProtocol.getProtocolEditor().putString("SHARE_KEY_MOBILE_INFO", mobileInfo).commit();
        YLog.protocolLog("deviceId:" + deviceId + " mobileInfo:" + mobileInfo);
        commonSend(MID_GA, CMD_GA_AUTHON, AuthPackage.createLogin(password, protocolSharedPreferences, address, mac, deviceId, mobileInfo), back);
    }

    /**
     * 验证码登陆
     */
    @Override
    public void reqCodeLogin(String account, String code, INotifyCallBack back) {
        YLog.dCaller("reqLogin:" + account);
        SdkProtocol.getInstance().setNetStatus();
        // 登录方式存储
        SdkProtocol.getProtocolEditor().putInt("LOGIN_MODE", 4).commit();
        AuthServiceShare.getInstance().setLoginMode(4);
        // Unlike reqLogin, this method sets no password or remember flags in AuthServiceShare.
        AuthServiceShare.getInstance().setAccount(account);
        AuthServiceShare.getInstance().setLoginType(1);
        SdkProtocol.getProtocolEditor().putString("SHARE_KEY_LOGIN_ID", account).commit();
        SharedPreferences protocolSharedPreferences = SdkProtocol.getProtocolSP();
        String address = DeviceHelper.getLocalIPv4Address(SdkManager.getContext());
        String mac = DeviceHelper.getLocalMacAddressFromIp(SdkManager.getContext(), address);
        String deviceId = obtainDeviceId();
        //add deviceid save to protocolbufer
        SdkProtocol.getProtocolEditor().putString("SHARE_KEY_DEVICE_ID", deviceId).commit();
        String mobileInfo = DeviceHelper.getMobileInfo();
        SdkProtocol.getProtocolEditor().putString("SHARE_KEY_MOBILE_INFO", mobileInfo).commit();
        YLog.protocolLog("deviceId:" + deviceId + " mobileInfo:" + mobileInfo);
        commonSend(MID_GA, CMD_GA_CODE_AUTH, AuthPackage.createCodeLogin(code, protocolSharedPreferences, address, mac, deviceId, mobileInfo), back);
    }

    @Override
    public void saveCompanyInfo(String data) {
        // Stored as an opaque string under COMPANY_INFO; getCompanyInfo() returns it, or an empty
        // string if nothing was saved.
        SdkProtocol.getProtocolEditor().putString("COMPANY_INFO", data).commit();
    }

    @Override
    public String getCompanyInfo() {
        return SdkProtocol.getProtocolSP().getString("COMPANY_INFO", "");
    }

    /**
     * A stored id is reused as it is. When nothing is stored, the phone's device number is used if
     * READ_PHONE_STATE is granted, else a random UUID. A stored id that looks like a UUID is
     * replaced by the device number once the permission is granted. Nothing is saved here;
     * reqLogin, reqCodeLogin and reqTouristLogin commit the result.
     */
    private String obtainDeviceId() {
        String value = SdkProtocol.getProtocolSP().getString("SHARE_KEY_DEVICE_ID", "");
        if (TextUtils.isEmpty(value)) {
            if (PermissionUtil.hasPermissions("android.permission.READ_PHONE_STATE")) {
                value = DeviceHelper.getDeviceNumber(SdkManager.getContext());
            } else {
                value = UUID.randomUUID().toString();
            }
        } else {
            if (isUUID(value)) {
                //如果原有UUID方式 && 有权限则重新获取一次
                if (PermissionUtil.hasPermissions("android.permission.READ_PHONE_STATE")) {
                    value = DeviceHelper.getDeviceNumber(SdkManager.getContext());
                }
            }
        }
        return value;
    }

    /**
     * Any string that splits into exactly five dash-separated parts counts as a UUID. "a-b-c-d-e"
     * gives 5 and passes; a value without dashes gives 1 and fails. split drops trailing empty
     * parts, so "a-b-c-d-" gives 4.
     */
    private boolean isUUID(String value) {
        String[] splitString = value.split("-");
        return splitString.length == 5;
    }

    /**
     * 判断是否可以自动登录
     */
    private boolean canAutoLogin(LoginRecord entity) {
        // An empty account or an iid of zero or less rejects the record before any protocol state
        // is checked.
        if (TextUtils.isEmpty(entity.getAccount()) || entity.getIid() <= 0) {
            YLog.e("account or iid has error!");
            return false;
        }
        // Auto login is allowed only when the protocol reports a logged-in status, no connection
        // is open, and the record's iid equals the current self id.
        return SdkProtocol.isLoginStatus(SdkManager.getContext())
                && !SdkProtocol.getInstance().isConnected() && SdkProtocol.getSelfId() == entity.getIid();
    }

    /**
     * 获取验证码
     */
    @Override
    public void reqGetCode(String phone, String imgCode, String token, int type, String exStr, INotifyCallBack back) {
        // type and exStr go to the package builder unchanged.
        commonSend(MID_GA, CMD_GA_GET_CODE, AuthPackage.createGetCode(phone, imgCode, token, type, exStr), back);
    }

    /**
     * 找回密码
     */
    @Override
    public void reqGetBackPassword(String phone, String password, String code, INotifyCallBack back) {
        // Uses the commonSend overload that takes two zero arguments and passes the code as an
        // extra value beside the package.
        commonSend(MID_GA, CMD_GA_PASSWD_RETRIEVAL, 0, 0, AuthPackage.createGetBackPwd(phone, password, code), code, back);
    }

    @Override
    public String getPhoneNumber(String s) {
        return AuthParser.paresPhoneString(s);
    }

    @Override
    public CompanyEntity getCompanyInfo(String s) {
        return AuthParser.paresCompanyString(s);
    }

    /**
     * 注册账户
     *
     * @param phoneNum
     * @param password
     * @param name
     * @param account
     * @param back
     */
    @Override
    public void reqRegist(String phoneNum, String password, String name, String account, INotifyCallBack back) {
        // The device id is fetched but, unlike in the login methods, not committed.
        String deviceId = obtainDeviceId();
        String packgString = AuthPackage.createRegist(phoneNum, password, name, account, deviceId);
        // This entity travels with the request and records the new phone number as login id and
        // the password, with auto login and remember-password both on.
        final ConfigEntity entity = new ConfigEntity();
        entity.setAutoLogin(true);
        entity.setLoginId(phoneNum);
        entity.setPassword(password);
        entity.setRememberPwd(true);
        commonSend(MID_GA, CMD_GA_REGIEST, packgString, entity, back);
    }

    /**
     * 注册账户2
     */
    @Override
    public void reqRegist2(String phoneNum, String password, String name, String account, String deviceId, String code, INotifyCallBack back) {
        // Unlike reqRegist, the caller supplies the device id and a verification code here.
        String packgString = AuthPackage.createRegist2(phoneNum, password, name, account, deviceId, code);
        final ConfigEntity entity = new ConfigEntity();
        entity.setAutoLogin(true);
        entity.setLoginId(phoneNum);
        entity.setPassword(password);
        entity.setRememberPwd(true);
        commonSend(MID_GA, CMD_GA_REGIEST, packgString, entity, back);
    }

    /**
     * 检测新版本
     */
    @Override
    public void reqCheckVersion(INotifyCallBack back) {
        commonSend(MID_PESON, CID_PESON_CHECK_UPDATE, AuthPackage.createCheckVersion(), back);
    }

    @Override
    public void reqAuthReport(INotifyCallBack callBack) {
        commonSend(MID_PESON, CMD_AUTH_REPORT, AuthPackage.createAuthReport(), callBack);
    }

    @Override
    public UserEntity getSelfInfo() {
        YLog.dCaller("getSelfInfo");
        // Queries the friend service with the current self id and a null callback; getSelfName
        // calls getUserName on this result directly.
        return YueyunClient.getFriendService().queryUserDetailAutoReq(SdkProtocol.getSelfId(), null);
    }

    @Override
    public VersionInfo getIsUpgrade() {
        // -1 is the default for a missing key, and only in that case is null returned, so callers
        // must handle null. The url and description default to empty strings.
        int isupgrade = SdkProtocol.getProtocolSP().getInt("ISUPGRADE", -1);
        String upGradecUrl = SdkProtocol.getProtocolSP().getString("UPGRADEURL", "");
        String upgradecInfo = SdkProtocol.getProtocolSP().getString("UPGRADEURLINFO", "");
        VersionInfo version = null;
        if (-1 != isupgrade) {
            version = new VersionInfo();
            version.setUpgradeIndicator(isupgrade);
            version.setUpgradeDesc(upgradecInfo);
            version.setUpgradeUrl(upGradecUrl);
        }
        return version;
    }

    @Override
    public int getSelfId() {
        return SdkProtocol.getSelfId();
    }

    @Override
    public String getSelfName() {
        String userName = getSelfInfo().getUserName();
        // Falls back to the numeric self id as text, for example "1024", when the name is empty.
        return TextUtils.isEmpty(userName) ? String.valueOf(getSelfId()) : userName;
    }

    @Override
    public boolean hasUpdate() {
        // True only when the stored version is newer than the built-in SDK version; the main
        // versions decide and the sub versions only break a tie. For example, stored "2.1"/"3"
        // against SDK "2.1"/"2" gives main 0 and sub positive, so true. With nothing stored, ""
        // compares below "2" and the result is false.
        String curMainVersion = getServiceShare().getUpdateSP().getString("SHARE_KEY_UPDATE_MAIN_VERSION", "");
        String curSubVersion = getServiceShare().getUpdateSP().getString("SHARE_KEY_UPDATE_SUB_VERSION", "");
        int mainCompare = compareVersion(curMainVersion, YueyunConfigs.SDK_MAIN_VERSION);
        return mainCompare > 0
                || (mainCompare == 0 && compareVersion(curSubVersion, YueyunConfigs.SDK_SUB_VERSION) > 0);
    }

    /**
     * Compares dot-separated segments left to right and returns at the first difference. A pair of
     * segments with 1 to 18 digits each is compared as long, which cannot overflow at that length;
     * any other pair is compared as strings. A missing segment counts as "", so "1.10" beats "1.9"
     * (10 > 9), but "1.2" sorts below "1.2.0" because "" precedes "0".
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "";
            String q = i < y.length ? y[i] : "";
            int c = p.matches("\\d{1,18}") && q.matches("\\d{1,18}")
                    ? Long.compare(Long.parseLong(p), Long.parseLong(q)) : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    @Override
    public String getUpdateUrl(Context context) {
        // The context argument is not used; the url comes from the update preferences and is empty
        // if none was stored.
        return getServiceShare().getUpdateSP().getString("SHARE_KEY_UPDATE_URL", "");
    }

    /**
     * 退出登陆
     */
    @Override
    public long reqLogout(INotifyCallBack back) {
        // Sends a null body and returns the long result of commonSend unchanged.
        return commonSend(MID_PESON, CID_PESON_LOGOUT, null, back);
    }

    @Override
    public VersionInfo getNewVersionInfo() {
        return SdkProtocol.getInstance().getNewVersionInfo();
    }

    @Override
    public int getNetType() {
        return ZNetWork.getInstance().getNetType();
    }

    @Override
    public void reqCheckPhoneNumRegist(String phoneNum, INotifyCallBack back) {
        // Passes the phone number as an extra value beside the package.
        commonSend(MID_GA, CMD_GA_CHECK_UNREGIEST, AuthPackage.createCheckPhoneNum(phoneNum), phoneNum, back);
    }

    @Override
    public ConfigEntity querySelfConfigInfo() {
        // Runs the same config-table query as getConfig and queryConfigInfo.
        return AuthTableManager.getConfigTable().queryConfigInfo();
    }

    @Override
    public LoginRecord queryLastLoginUser() {
        return AuthTableManager.getLoginRecordTable().queryLastLoginUser();
    }

    @Override
    public ConfigEntity getConfig() {
        return AuthTableManager.getConfigTable().queryConfigInfo();
    }

    @Override
    public ConfigEntity queryConfigInfo() {
        return AuthTableManager.getConfigTable().queryConfigInfo();
    }

    @Override
    public String queryMd5Password() {
        // Hashes whatever password was remembered; SHARE_KEY_PASSWORD is empty when the last
        // reqLogin had needSave off.
        String password = SdkProtocol.getProtocolSP().getString("SHARE_KEY_PASSWORD", "");
        return StringCommonUtil.getMd5Password(password);
    }

    @Override
    public void reqModifyPassword(String oldPassword, String newPassword, INotifyCallBack callBack) {
        // Passes the old password as an extra value beside the package.
        commonSend(MID_PESON, CMD_AUTH_MD_PWD, AuthPackage.createModifyPWD(oldPassword, newPassword), oldPassword, callBack);
    }

    @Override
    public void reqIdeaFeedBck(String idea,INotifyCallBack back){
        commonSend(MID_PESON, CMD_AUTH_BACK, AuthPackage.createIdea(idea), back);
    }

    @Override
    public int getWxBindStatus(String s) {
        return AuthParser.getWxBindStatus(s);
    }

    //获取人物，背景头像地址
    @Override
    public Pair<String,String> getWelcomePhoto(String s){
        return AuthParser.getWelcomePhoto(s);
    }

    @Override
    public String getRtcToken(String userId) {
        return AuthParser.getRtcToken(userId);
    }

    @Override
    public String getRtmToken(String s) {
        return AuthParser.getRtmToken(s);
    }

    @Override
    public String reqSendRtmTextMsg(String text, String channelName) {
        // Only builds the message string and returns it; nothing is sent here, so the caller must
        // deliver it.
        return AuthPackage.createRtmTextMsg(text, channelName);
    }

    @Override
    public Pair<Integer, String> getRtmMsg(String s) {
        return AuthParser.getRtmMsg(s);
    }

    @Override
    public com.dravivan.sdklib.yueyunsdk.auth.entities.RtmEntity getHandUpHandle(String json) {
        // Unlike the other parsers here, this one goes through ResponseParser rather than
        // AuthParser.
        return com.dravivan.sdklib.json.ResponseParser.parseRtmEntity(json);
    }

    @Override
    public String getResourceId(String s) {
        return AuthParser.getResourceId(s);
    }

    @Override
    public String getstartRecord(String s) {
        return AuthParser.getstartRecord(s);
    }

    @Override
    public String reqResource(String resourceId, int resourceType) {
        // Like the other req builders from here down, returns the built string without calling
        // commonSend.
        return AuthPackage.createRtmMsg(resourceId, resourceType);
    }

    @Override
    public String reqSendRtmImojMsg(String msg,String userId, String channelName,String extra) {
        return AuthPackage.createRtmImojMsg(msg, userId, channelName,extra);
    }

    @Override
    public String getSendHand() {
        return AuthPackage.createSendHand();
    }

    @Override
    public Pair<Integer,Integer> getAudioState(String s) {
        return AuthParser.getAudioState(s);
    }

    @Override
    public String reqSpeakState(int state, String userId) {
        return AuthPackage.createSpeakState(state, userId);
    }

    @Override
    public String reqStartRecord(String tokenName,String tokenKey,String userId,String channelName, String appId, String secret){
        return AuthPackage.createStartRecord(tokenName, tokenKey, userId, channelName, appId, secret);
    }

    @Override
    public String reqStopRecord(String channelName,String resourceId){
        return AuthPackage.createStopRecord(channelName,resourceId);
    }

    @Override
    public String getRecordFileName(String s){
        return AuthParser.getRecordFileName(s);
    }
}
