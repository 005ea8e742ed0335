/*
 * Implements the auth-side client requests as a lazily created singleton. Each req method records
 * login state in AuthShare and the protocol preferences, builds a JSON body with RequestBuilder,
 * and passes it to the inherited commonSend with a module id and command id; AuthProcess later
 * dispatches the responses. The login mode is stored under LOGIN_MODE (1 password, 3 tourist, 4
 * code) and read back by reqAutoLogin, which rebuilds the matching request from stored preference
 * values. The remaining methods either read preferences and local tables or are thin wrappers that
 * parse or build JSON without sending anything.
 */
package com.dravivan.sdklib.auth.service;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.protocol.ProtocolManager;
import com.dravivan.sdklib.protocol.SdkInitializer;
import com.dravivan.sdklib.auth.db.AuthPacketBuilder;
import com.dravivan.sdklib.json.RequestBuilder;
import com.dravivan.sdklib.json.ResponseParser;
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
import com.dravivan.sdklib.yueyunsdk.auth.entities.RtmEntity;
import com.dravivan.sdklib.yueyunsdk.auth.entities.VersionInfo;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.DeviceUtils;
import com.dravivan.sdklib.yueyunsdk.utils.StringCommonUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.UUID;

/*
 * 授权
 */
final class AuthService extends BaseService implements IServiceRequests,
		IAuthService, AuthDefine {
	/**
	 * Volatile, so the double-checked locking in getInstance publishes a fully constructed object
	 * to other threads.
	 */
	private static volatile AuthService instance = null;
	/**
	 * Time of the last heartbeat that passed the throttle; 0 means none has been sent yet.
	 */
	private long lastHeartbeatTime = 0;

	@Override
	public BaseServiceShare getServiceShare() {
		return getAuthShare();
	}

	private AuthService() {
	}

	/**
	 * The unsynchronized first check skips locking once the instance exists. The second check
	 * inside the lock stops two racing threads from each building an instance.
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

	public AuthShare getAuthShare() {
		return AuthShare.getInstance();
	}

	@Override
	public void sendHeartbeat() {
		YLog.d("reqSendHeartbeat :" + DateUtil.format(DateUtil.currentTime(), "HH:mm:ss"));

		// 防止切换心跳导致多次发送,超过100S以后才能再次发送
		if (DateUtil.currentTime() - lastHeartbeatTime < 1000 * 100) {
			YLog.d("reqSendHeartbeat return :");
			return;
		}
		lastHeartbeatTime = DateUtil.currentTime();

		// Takes a 500 ms wake lock just before queuing the heartbeat, which has an empty body and
		// no callback.
		WakeLockUtil.acquire(500L);
		commonSend(MID_PESON, CID_PESON_HEARTBEAT, "", null);
	}

	@Override
	public void reqAutoLogin(INotifyCallBack callBack) {
		YLog.dCaller("reqAutoLogin");
		SharedPreferences prefs = ProtocolManager.getPrefs();
		// Holds -1 when no login has stored a mode. Any value other than 3 takes the second branch
		// below, where 4 is passed to buildDeviceInfo as a flag.
		int loginMode = prefs.getInt("LOGIN_MODE", -1);

		LoginRecord record = AuthPacketBuilder.getLoginRecordTable().queryLoginRecord();
		YLog.d(record.toString());

		// If this check fails, ERRCODE_AUTOLOGIN is reported to the callback at once and nothing
		// is sent.
		boolean canAutoLogin = canAutoLogin(record);
		if (!canAutoLogin) {
			YLog.d("can not aotologin");
			callbackUIImmediately(MID_GA, CMD_GA_AUTHON, ERRCODE_AUTOLOGIN, callBack, null);
			return;
		}

		// Tourist mode. reqTouristLogin saved its name argument under SHARE_KEY_LOGIN_ID and its
		// deviceId argument under WX_NAME. This branch reads them back, together with
		// SHARE_KEY_PASSWORD, to rebuild the visitor request with buildLoginInfoAlt.
		if (loginMode == 3) {
			String wxId = ProtocolManager.getPrefs().getString("SHARE_KEY_PASSWORD", "");
			String deviceId = ProtocolManager.getPrefs().getString("SHARE_KEY_LOGIN_ID", "");
			String wxName = ProtocolManager.getPrefs().getString("WX_NAME", "");
			AuthShare.getInstance().setPassword(wxId);
			AuthShare.getInstance().setRememberMe(true);
			AuthShare.getInstance().setAutoLogin(true);
			// State 2 marks an auto-login attempt; the manual login methods set state 1.
			AuthShare.getInstance().setState(2);
			// The local IPv4 address and the MAC derived from it are read fresh on every login
			// request rather than taken from preferences.
			String localIp = DeviceUtils.getLocalIPv4Address(SdkInitializer.getAppContext());
			String macAddr = DeviceUtils.getLocalMacAddressFromIp(localIp);
			commonSend(MID_GA, CMD_GA_VISITOR_AUTHON, RequestBuilder.buildLoginInfoAlt(prefs, localIp, macAddr,
					getDeviceId(), DeviceUtils.getMobileInfo(), deviceId, wxName, wxId), callBack);
		} else {
			YLog.d("can auto login:" + record.getAccount());
			AuthShare.getInstance().setUserId(record.getAccount());
			// This is empty unless the last password login had rememberMe set, because reqLogin
			// otherwise stores an empty string.
			String password = ProtocolManager.getPrefs().getString("SHARE_KEY_PASSWORD", "");
			AuthShare.getInstance().setPassword(password);
			AuthShare.getInstance().setRememberMe(true);
			AuthShare.getInstance().setAutoLogin(true);
			AuthShare.getInstance().setState(2);
			commonSend(MID_GA, CMD_GA_AUTHON, RequestBuilder.buildDeviceInfo(password, loginMode == 4), callBack);
		}
	}

	@Override
	public void reqTouristLogin(String name, String deviceId, INotifyCallBack callBack) {
		// Each preference write is committed synchronously, so later reads in this call and in
		// reqAutoLogin see the new values.
		ProtocolManager.getEditor().putInt("LOGIN_MODE", 3).commit();
		AuthShare.getInstance().setType(3);
		AuthShare.getInstance().setAutoLogin(true);
		ProtocolManager.getEditor().putString("SHARE_KEY_LOGIN_ID", name).commit();
		AuthShare.getInstance().setState(1);

		SharedPreferences prefs = ProtocolManager.getPrefs();
		String localIp = DeviceUtils.getLocalIPv4Address(SdkInitializer.getAppContext());
		String macAddr = DeviceUtils.getLocalMacAddressFromIp(localIp);
		String deviceNumber = getDeviceId();
		// getDeviceId may have replaced a stored UUID with the device number, so the result is
		// written back on every login.
		ProtocolManager.getEditor().putString("SHARE_KEY_DEVICE_ID", deviceNumber).commit();
		ProtocolManager.getEditor().putString("WX_NAME", deviceId).commit();
		String mobileInfo = DeviceUtils.getMobileInfo();
		ProtocolManager.getEditor().putString("SHARE_KEY_MOBILE_INFO", mobileInfo).commit();
		YLog.protocolLog("deviceId:" + deviceNumber + " mobileInfo:" + mobileInfo);
		commonSend(MID_GA, CMD_GA_VISITOR_AUTHON, RequestBuilder.buildLoginInfo(prefs, localIp, macAddr,
				deviceNumber, mobileInfo, name, deviceId, ""), callBack);
	}

	@Override
	public void reqLogin(String account, String password, boolean rememberMe, boolean isAutoLogin, INotifyCallBack callBack) {
		YLog.dCaller("reqLogin:" + account);
		ProtocolManager.getEditor().putInt("LOGIN_MODE", 1).commit();
		AuthShare.getInstance().setType(1);
		AuthShare.getInstance().setUserId(account);
		AuthShare.getInstance().setPassword(password);
		AuthShare.getInstance().setRememberMe(rememberMe);
		AuthShare.getInstance().setAutoLogin(isAutoLogin);
		AuthShare.getInstance().setState(1);

		// When rememberMe is false, the stored password becomes empty, and a later reqAutoLogin or
		// queryMd5Password reads that empty value.
		ProtocolManager.getEditor().putString("SHARE_KEY_LOGIN_ID", account).putString("SHARE_KEY_PASSWORD", rememberMe ? password : "").commit();

		SharedPreferences prefs = ProtocolManager.getPrefs();
		String localIp = DeviceUtils.getLocalIPv4Address(SdkInitializer.getAppContext());
		String macAddr = DeviceUtils.getLocalMacAddressFromIp(localIp);
		String deviceNumber = getDeviceId();
		ProtocolManager.getEditor().putString("SHARE_KEY_DEVICE_ID", deviceNumber).commit();
		String mobileInfo = DeviceUtils.getMobileInfo();
		ProtocolManager.getEditor().putString("SHARE_KEY_MOBILE_INFO", mobileInfo).commit();
		YLog.protocolLog("deviceId:" + deviceNumber + " mobileInfo:" + mobileInfo);
		commonSend(MID_GA, CMD_GA_AUTHON, RequestBuilder.buildSessionInfo(password, prefs, localIp, macAddr, deviceNumber, mobileInfo), callBack);
	}

	@Override
	public void reqCodeLogin(String account,String code, INotifyCallBack callBack) {
		YLog.dCaller("reqLogin:" + account);
		// Code login stores only the account and never writes SHARE_KEY_PASSWORD. The mode-4
		// auto-login path therefore sends whatever that key already holds.
		ProtocolManager.getEditor().putInt("LOGIN_MODE", 4).commit();
		AuthShare.getInstance().setType(4);
		AuthShare.getInstance().setUserId(account);
		AuthShare.getInstance().setState(1);

		ProtocolManager.getEditor().putString("SHARE_KEY_LOGIN_ID", account).commit();

		SharedPreferences prefs = ProtocolManager.getPrefs();
		String localIp = DeviceUtils.getLocalIPv4Address(SdkInitializer.getAppContext());
		String macAddr = DeviceUtils.getLocalMacAddressFromIp(localIp);
		String deviceNumber = getDeviceId();
		ProtocolManager.getEditor().putString("SHARE_KEY_DEVICE_ID", deviceNumber).commit();
		String mobileInfo = DeviceUtils.getMobileInfo();
		ProtocolManager.getEditor().putString("SHARE_KEY_MOBILE_INFO", mobileInfo).commit();
		YLog.protocolLog("deviceId:" + deviceNumber + " mobileInfo:" + mobileInfo);
		commonSend(MID_GA, CMD_GA_CODE_AUTH, RequestBuilder.buildSessionInfoByAccount(code, prefs, localIp, macAddr, deviceNumber, mobileInfo), callBack);
	}

	@Override
	public void saveCompanyInfo(String content) {
		ProtocolManager.getEditor().putString("COMPANY_INFO",
				content).commit();
	}

	@Override
	public String getCompanyInfo() {
		return ProtocolManager.getPrefs().getString(
				"COMPANY_INFO", "");
	}

	/*
	 * 获取用于标识用户的设备号，首选让用户使用手机的imei号标识设备，如果获取不到，再通过生成uuid的方式返回此标识。
	 */
	private String getDeviceId() {
		// If the stored id is not UUID-shaped, it is returned as is. Otherwise the device number
		// is used when READ_PHONE_STATE is granted, and a fresh random UUID is used when it is
		// not. Nothing is stored here; the login methods persist the result.
		String deviceId = ProtocolManager.getPrefs().getString(
				"SHARE_KEY_DEVICE_ID", "");
		if (TextUtils.isEmpty(deviceId)) {
			boolean canAccess = PermissionUtil
					.hasPermissions(Manifest.permission.READ_PHONE_STATE);
			if (canAccess) {
				deviceId = DeviceUtils.getDeviceNumber(SdkInitializer.getAppContext());
			} else {
				deviceId = UUID.randomUUID().toString();
			}
		} else {
			// 如果deviceid依然是UUID，且有READ_PHONE_STATE权限，需要把真实imei号覆盖回来
			boolean uuidDeviceId = isUuid(deviceId);
			if (uuidDeviceId) {
				boolean canAccess = PermissionUtil
						.hasPermissions(Manifest.permission.READ_PHONE_STATE);
				if (canAccess) {
					deviceId = DeviceUtils.getDeviceNumber(SdkInitializer.getAppContext());
				}
			}
		}
		return deviceId;
	}

	private boolean isUuid(String deviceId) {
		// This only counts hyphen-separated groups. A standard UUID string with 8-4-4-4-12 hex
		// groups splits into exactly 5 parts, while a value without hyphens splits into 1.
		return deviceId.split("-").length == 5;
	}

	/*
	 * 判断是否可以自动登录
	 */
	private boolean canAutoLogin(LoginRecord record) {
		// 没有自动登录标识
		if (TextUtils.isEmpty(record.getAccount())
				|| record.getIid() <= 0) {
			// An empty account or a non-positive iid means there is no usable record, so none of
			// the connection checks run.
			YLog.e("account or iid has error!");
			return false;
		} else {
			// 是否有以前的登录记录
			boolean hasLoginRecord = ProtocolManager
					.isLoggedIn(SdkInitializer.getAppContext());
			// 是否为断网重连
			boolean isReconnect = ProtocolManager.getInstance()
					.isConnected();
			// 是否為同一个用户
			boolean isSameAccount = ProtocolManager.getUserId() == record.getIid();
			// All three conditions must hold: a prior login is recorded, the connection is not
			// currently up, and the current user id equals the record's iid. For example, a live
			// connection blocks auto-login even for the same user.
			return hasLoginRecord && !isReconnect && isSameAccount;
		}
	}

	@Override
	public void reqGetCode(String extension, String countryCode, String phoneNumber, int clientType, String companyUrl, INotifyCallBack callBack) {
		commonSend(MID_GA, CMD_GA_GET_CODE, RequestBuilder.buildClientVersionInfo(extension, countryCode, phoneNumber, clientType, companyUrl), callBack);
	}

	@Override
	public void reqGetBackPassword(String extension, String phoneNumer, String userName, INotifyCallBack callBack) {
		// This uses the commonSend overload with two extra int zeros, and the user name travels as
		// the extra argument alongside the body.
		commonSend(MID_GA, CMD_GA_PASSWD_RETRIEVAL, 0, 0, RequestBuilder.buildMessageJson(extension, phoneNumer, userName), userName, callBack);
	}

	@Override
	public String getPhoneNumber(String json) {
		return ResponseParser.parseTel(json);
	}

	@Override
	public CompanyEntity getCompanyInfo(String json) {
		return ResponseParser.parseCompanyEntity(json);
	}
	
	@Override
	public void reqRegist(String account, String password, String phoneNumer, String username, INotifyCallBack callBack) {
		// Unlike reqRegist2, this body includes the id from getDeviceId, which is not persisted
		// here.
		String regist = RequestBuilder.buildNamedMessageJson(account, password, phoneNumer, username, getDeviceId());
		// The attached ConfigEntity marks auto-login and a remembered password for the new account
		// and goes to commonSend with the request.
		ConfigEntity configInfo = new ConfigEntity();
		configInfo.setAutoLogin(true);
		configInfo.setLoginId(account);
		configInfo.setPassword(password);
		configInfo.setRememberPwd(true);
		commonSend(MID_GA, CMD_GA_REGIEST, regist, configInfo, callBack);
	}

	@Override
	public void reqRegist2(String account, String password, String phoneNumer, String username, String org_id, String invite, INotifyCallBack callBack) {
		// This body carries org_id and invite instead of a device id. The attached ConfigEntity is
		// built the same way as in reqRegist.
		String regist = RequestBuilder.buildNamedNoticeJson(account, password, phoneNumer, username, org_id, invite);
		ConfigEntity configInfo = new ConfigEntity();
		configInfo.setAutoLogin(true);
		configInfo.setLoginId(account);
		configInfo.setPassword(password);
		configInfo.setRememberPwd(true);
		commonSend(MID_GA, CMD_GA_REGIEST, regist, configInfo, callBack);
	}

	@Override
	public void reqCheckVersion(INotifyCallBack callback) {
		commonSend(MID_PESON, CID_PESON_CHECK_UPDATE, RequestBuilder.buildProductInfo(), callback);
	}

	@Override
	public void reqAuthReport(INotifyCallBack callback) {
		commonSend(MID_PESON, CMD_AUTH_REPORT, RequestBuilder.buildPushTokenJson(), callback);
	}

	@Override
	public com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity getSelfInfo() {
		YLog.dCaller("getSelfInfo");
		// Looks up the current user id from ProtocolManager through the friend service, passing a
		// null callback.
		return YueyunClient.getFriendService().queryUserDetailAutoReq(ProtocolManager.getUserId(), null);
	}

	@Override
	public VersionInfo getIsUpgrade() {
		int upgrade = ProtocolManager.getPrefs().getInt("ISUPGRADE", -1);
		String url = ProtocolManager.getPrefs().getString("UPGRADEURL", "");
		String upgradeInfo = ProtocolManager.getPrefs().getString("UPGRADEURLINFO", "");
		VersionInfo version = null;
		// A stored ISUPGRADE of -1, which is also the default when the key is absent, makes this
		// method return null rather than an empty VersionInfo.
		if (upgrade != -1) {
			version = new VersionInfo();
			version.setUpgradeIndicator(upgrade);
			version.setUpgradeDesc(upgradeInfo);
			version.setUpgradeUrl(url);
		}
		return version;
	}

	@Override
	public int getSelfId() {
		return ProtocolManager.getUserId();
	}

	@Override
	public String getSelfName() {
		com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity selfInfo = getSelfInfo();
		String name = selfInfo.getUserName();
		if (TextUtils.isEmpty(name)) {
			// Falls back to the numeric self id, as a string, when the user entity has no name.
			name = String.valueOf(getSelfId());
		}
		return name;
	}

	@Override
	public boolean hasUpdate() {
		String mainVersion = getAuthShare().getUpdatePrefs().getString(
				"SHARE_KEY_UPDATE_MAIN_VERSION", "");
		String subVersion = getAuthShare().getUpdatePrefs().getString(
				"SHARE_KEY_UPDATE_SUB_VERSION", "");
		int mainCompare = compareVersion(mainVersion, YueyunConfigs.SDK_MAIN_VERSION);
		// The main version decides first, and the sub version is compared only on a tie. Example:
		// main 2 against SDK 2 and sub 10 against 9 gives true, because both sub values are
		// numeric. A plain string comparison would rank 10 below 9.
		return mainCompare > 0 || (mainCompare == 0 && compareVersion(subVersion, YueyunConfigs.SDK_SUB_VERSION) > 0);
	}

	private static int compareVersion(String a, String b) {
		// A numeric comparison needs both sides to be 1 to 9 digits, which keeps parseInt within
		// int range. Anything else, such as 1.2.3, falls back to lexicographic String order.
		return a.matches("\\d{1,9}") && b.matches("\\d{1,9}")
				? Integer.compare(Integer.parseInt(a), Integer.parseInt(b)) : a.compareTo(b);
	}

	@Override
	public String getUpdateUrl(Context context) {
		// The context argument is not used; the url comes from the update preferences.
		return getAuthShare().getUpdatePrefs().getString("SHARE_KEY_UPDATE_URL", "");
	}

	@Override
	public long reqLogout(INotifyCallBack callBack) {
		// Returns the long that commonSend yields; the logout request has a null body.
		return commonSend(MID_PESON, CID_PESON_LOGOUT, null, callBack);
	}

	@Override
	public VersionInfo getNewVersionInfo() {
		return ProtocolManager.getInstance().getVersionInfo();
	}

	@Override
	public void reqCheckPhoneNumRegist(String phone, INotifyCallBack callback) {
		// The phone number goes into the JSON body and is also passed to commonSend as the extra
		// argument.
		commonSend(MID_GA, CMD_GA_CHECK_UNREGIEST, RequestBuilder.buildUserIdJson(phone), phone, callback);
	}

	@Override
	public ConfigEntity querySelfConfigInfo() {
		// querySelfConfigInfo, getConfig and queryConfigInfo all return the same config table
		// query.
		return AuthPacketBuilder.getConfigTable().queryConfig();
	}
	
	@Override
	public LoginRecord queryLastLoginUser()
	{
		return AuthPacketBuilder.getLoginRecordTable().queryLoginRecord();
	}
	
	@Override
	public ConfigEntity getConfig()
	{
		return AuthPacketBuilder.getConfigTable().queryConfig();
	}
	
	@Override
	public ConfigEntity queryConfigInfo() {
		return getConfig();
	}

	@Override
	public String queryMd5Password() {
		String password = ProtocolManager.getPrefs().getString("SHARE_KEY_PASSWORD", "");
		// Hashes whatever password is stored, which is empty after a login without rememberMe or
		// after a code login that never wrote one.
		return StringCommonUtil.getMd5Password(password);
	}

	@Override
	public void reqModifyPassword(String oldpassword, String newpassword,
								  INotifyCallBack callback) {
		String body = RequestBuilder.buildPairJson(oldpassword, newpassword);
		// The new password is passed as the extra argument beside the body, which is built from
		// both the old and new passwords.
		commonSend(MID_PESON, CMD_AUTH_MD_PWD, body, newpassword, callback);
	}

	@Override
	public void reqIdeaFeedBck(String info, INotifyCallBack callback) {
		String content = RequestBuilder.buildSingleFieldJson(info);
		commonSend(MID_PESON, CMD_AUTH_BACK, content, callback);
	}

	@Override
	public int getWxBindStatus(String json) {
		return ResponseParser.parseDataAInt(json);
	}

	@Override
	public Pair<String, String> getWelcomePhoto(String json) {
		return ResponseParser.parseTwoFieldPair(json);
	}

	@Override
	public String getRtcToken(String json) {
		return ResponseParser.parseToken(json);
	}

	@Override
	public String getRtmToken(String json) {
		return ResponseParser.parseTokenAlt(json);
	}

	@Override
	public String reqSendRtmTextMsg(String fromUid, String sendMsg) {
		// This method and the Rtm, recording, hand-raise and speak-state methods that follow only
		// build or parse JSON strings. None of them calls commonSend.
		return RequestBuilder.buildCommandJson(fromUid, sendMsg);
	}

	@Override
	public String reqSendRtmImojMsg(String fromUid, String msgId, String comment, String to) {
		return RequestBuilder.buildCommandWithBodyJson(fromUid, msgId, comment, to);
	}

	@Override
	public Pair<Integer, String> getRtmMsg(String json) {
		return ResponseParser.parseCmdBody(json);
	}

	@Override
	public String getResourceId(String json) {
		return ResponseParser.parseResourceId(json);
	}

	@Override
	public String getstartRecord(String json) {
		return ResponseParser.parseSid(json);
	}

	@Override
	public String reqResource(String resourceId, int action) {
		return RequestBuilder.buildRecordRequestJson(resourceId, action);
	}

	@Override
	public String getSendHand() {
		// Builds the hand-raise payload from the current user's own info, so it takes no
		// arguments.
		return RequestBuilder.buildSelfInfoJson();
	}

	@Override
	public Pair<Integer, Integer> getAudioState(String json) {
		return ResponseParser.parseCmdAndA(json);
	}

	@Override
	public RtmEntity getHandUpHandle(String json) {
		return ResponseParser.parseRtmEntity(json);
	}

	@Override
	public String reqSpeakState(int state, String name) {
		return RequestBuilder.buildSelfNameBodyJson(state, name);
	}

	@Override
	public String reqStartRecord(String token, String sid, String resourceId, String cname, String uid, String token2) {
		return RequestBuilder.buildRecordingConfigJson(token, sid, resourceId, cname, uid, token2);
	}

	@Override
	public String reqStopRecord(String cname, String uid) {
		return RequestBuilder.buildCnameUidJson(cname, uid);
	}

	@Override
	public String getRecordFileName(String json) {
		return ResponseParser.parseFileList(json);
	}

	@Override
	public int getServiceId() {
		return 16;
	}

}
