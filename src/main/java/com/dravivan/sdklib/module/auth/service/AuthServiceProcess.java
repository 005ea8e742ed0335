/*
 * Handles authentication responses and server pushes for the SDK. Most handleX methods pass a
 * RspHandle to the inherited commonHandle and save results to preferences held by SdkProtocol and
 * AuthServiceShare. Login is the main path. A successful response stores upgrade info and syncs
 * server time. When login type is 1, it also switches account storage to the returned iid, opens
 * the per-iid database and starts a repeating alarm. onLoginComplete then marks the session logged
 * in and notifies every process module with status 1025. After that it either rebuilds caches
 * directly or runs syncModulesData, which notifies modules with 1027 and, once BusinessMgmt
 * reports the end, with 1028.
 */
package com.dravivan.sdklib.module.auth.service;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dravivan.sdklib.component.cache.MemoryCacheManager;
import com.dravivan.sdklib.component.database.DatabaseManager;
import com.dravivan.sdklib.component.sdk.SdkManager;
import com.dravivan.sdklib.component.sdk.SdkProtocol;
import com.dravivan.sdklib.module.auth.local.AuthTableManager;
import com.dravivan.sdklib.module.auth.remote.AuthParser;
import com.dravivan.sdklib.module.auth.remote.UserIdParser;
import com.dravivan.sdklib.module.auth.remote.ValidateParser;
import com.dravivan.sdklib.module.auth.remote.entities.AuthEntity;
import com.dravivan.sdklib.cache.RequestThrottle;
import com.dravivan.sdklib.module.im.service.ImManager;
import com.dravivan.sdklib.modulebus.business.NotifyFinishCallBack;
import com.dravivan.sdklib.modulebus.net.BusinessMgmt;
import com.dravivan.sdklib.utils.AlarmUtils;
import com.dravivan.sdklib.yueyunsdk.YueyunPush;
import com.dravivan.sdklib.yueyunsdk.auth.constant.AuthDefine;
import com.dravivan.sdklib.yueyunsdk.auth.entities.VersionInfo;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.RspHandle;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

/**
 * Singleton process for the MID_GA service; its only field is the singleton reference, and all
 * other state lives in AuthServiceShare, SdkProtocol and DatabaseManager.
 */
final class AuthServiceProcess extends BaseServiceProcess implements AuthDefine, IAuthServiceProcess{

    /**
     * volatile so that a thread reading a non-null value in getInstance's unlocked check sees a
     * fully constructed object.
     */
    private static volatile AuthServiceProcess instance = null;

    private AuthServiceProcess() {

    }

    /**
     * Double-checked locking: the outer check skips the class lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating an instance.
     */
    static AuthServiceProcess getInstance()
    {
        if(instance == null)
        {
            synchronized (AuthServiceProcess.class)
            {
                if(instance == null)
                {
                    instance = new AuthServiceProcess();
                }
            }
        }
        return instance;
    }

    @Override
    public AuthServiceShare getServiceShare() {
        return AuthServiceShare.getInstance();
    }

    @Override
    public void handleHeartbeat(RspParam rspParam) {

    }

    @Override
    public void handleHeartbeatLoc(RspParam rspParam) {

    }

    @Override
    public void handleRegistNoSMS(RspParam rspParam) {

    }

    @Override
    public void handleGetCodeRsp(final RspParam param) {
        // The parsed get-code result returned by onSuccess goes back to commonHandle together with
        // the FUNC_ID_GETCODE id.
        commonHandle(param, new RspHandle(Integer.valueOf(FUNC_ID_GETCODE)) {
            @Override
            public Object onSuccess() {
                return AuthParser.parseGetCode(param);
            }
        });
    }

    @Override
    public void handleRegistRsp(final RspParam param) {
        commonHandle(param, new RspHandle(Integer.valueOf(FUNC_ID_REGIST))
        {
            @Override
            public Object onSuccess() {
                return UserIdParser.parseUserIds(param);
            }
        });
    }

    @Override
    public void handleCheckNumIsRegistRsp(final RspParam param) {
        commonHandle(param, new RspHandle(Integer.valueOf(FUN_ID_CHECK_NUM_IS_REGISTED))
        {
            @Override
            public Object onSuccess() {
                // Both success and failure return the value kept for this message id, so the
                // caller gets the same request parameter back whatever the outcome.
                return (String) getParam(param.getMsgId());
            }

            @Override
            public Object onFailure() {

                return (String) getParam(param.getMsgId());
            }
        });
    }

    @Override
    public void handleCheckVersionRsp(final RspParam param) {
        commonHandle(param, new RspHandle(Integer.valueOf(FUNC_ID_CHECK_VERSION))
        {
            @Override
            public Object onSuccess() {
                VersionInfo versionInfo = ValidateParser.parseCheckVersionRsp(param);
                // The update preferences are written only when parsing succeeds, but a null
                // versionInfo is still returned to commonHandle.
                if (versionInfo != null) {
                    getServiceShare().getUpdateEditor()
                            .putString(AuthServiceShare.SHARE_KEY_UPDATE_MAIN_VERSION, versionInfo.getMainVer())
                            .putString(AuthServiceShare.SHARE_KEY_UPDATE_SUB_VERSION, versionInfo.getSubVer())
                            .putString(AuthServiceShare.SHARE_KEY_UPDATE_URL, versionInfo.getUpgradeUrl())
                            .putString(AuthServiceShare.SHARE_KEY_UPDATE_DESC, versionInfo.getUpgradeDesc())
                            .apply();
                }
                return versionInfo;
            }
        });
    }

    @Override
    public void handleLoginResponse(final RspParam rspParam) {
        commonHandle(rspParam, new RspHandle() {

            @Override
            public Object onSuccess() {
                YLog.d("handleLoginResponse onSuccess");
				//登陆成功
                AuthEntity authEntity = AuthParser.parseAuthResponse(rspParam);//登陆返回的数据信息
                YLog.protocolLog(authEntity == null ? "authEntity is null" : authEntity.toString());
                // Upgrade flag, URL and description are written with commit, which is synchronous,
                // before any login-type handling, so they are saved on every successful parse.
                if (authEntity != null) {//记录更新信息到sp
                    SdkProtocol.getProtocolEditor()
                            .putInt("ISUPGRADE", authEntity.getIsUpgrade())
                            .putString("UPGRADEURL", authEntity.getUpgradeUrl())
                            .putString("UPGRADEURLINFO", authEntity.getUpgradeInfo())
                            .commit();

                    SdkProtocol.getInstance().syncServerTime(authEntity.getServierTime());//同步时间

                    // Type 1 takes the full first-login path and is set to 2 below, so later
                    // successful responses take the else branch until handleReauthen sets it back
                    // to 1 after an error.
                    if (getServiceShare().getLoginType() == 1) {
                        //返回的iid 与WX的GKEY映射
                        if (getServiceShare().getLoginMode() == 3
                                || getServiceShare().getLoginMode() == 4) {
                            getServiceShare().setAccount(authEntity.getIid() + "");
                            getServiceShare().setPassword(authEntity.getWxPassword());
                            SdkProtocol.getProtocolEditor().putString("SHARE_KEY_PASSWORD", authEntity.getWxPassword()).commit();
                        }
                        getServiceShare().setLoginType(2);

                        DatabaseManager.getInstance().setLastLoginIid(authEntity.getIid());

						//插入数据到LoginRecord表，RemberMe参数为true
                        AuthTableManager.getLoginRecordTable().insert(getServiceShare().getAccount(), authEntity.getIid(), true);
                        DatabaseManager.getInstance().releaseRecordDatabase();
                        DatabaseManager.getInstance().initDatabase(authEntity.getIid());//初始化db(根据iid创建db，并设置)

						//插入（更新）配置文件（config）表
                        AuthTableManager.getConfigTable().insertOrUpdateOne(authEntity.getIid(), getServiceShare().getAccount(),
                                getServiceShare().getPassword(), getServiceShare().isRememberPwd(), getServiceShare().isAutoLogin());
						
						
                        // A null server device id is treated as empty, so it matches a local id
                        // that was never stored (default "").
                        String lastBindInfo = authEntity.getDeviceId();
                        if (lastBindInfo == null) {
                            lastBindInfo = "";
                        }
						
						//获取本地保存的设备信息
                        String localBindInfo = SdkProtocol.getProtocolSP()
                                .getString("SHARE_KEY_DEVICE_ID", "");
                        YLog.protocolLog("isSameDevice:" + localBindInfo.equals(lastBindInfo) + " lastDeviceId:" + lastBindInfo +
                        " localDeviceId:" + localBindInfo);
						
                        SdkProtocol.getProtocolEditor().putString("SHARE_KEY_DEVICE_ID", localBindInfo).commit();

                        // The self id is set before the alarm starts and before modules are
                        // notified in onLoginComplete.
                        SdkProtocol.setSelfId(authEntity.getIid());

                        // Repeating alarm: first trigger at elapsedRealtime plus 3 * 60 * 1000 =
                        // 180000 ms, then every 180000 ms.
                        AlarmUtils.startAlarm(1, "com.dravivan.action.ACTION_ALARM",
                                SystemClock.elapsedRealtime() + 3 * 60 * 1000,
                                3 * 60 * 1000);

						//同步数据
                        onLoginComplete(localBindInfo.equals(lastBindInfo));
                    } else {

                        AlarmUtils.startAlarm(1, "com.dravivan.action.ACTION_ALARM",
                                SystemClock.elapsedRealtime() + 3 * 60 * 1000,
                                3 * 60 * 1000);

                        // Not a first login, so the device counts as the same and the module sync
                        // depends only on the request throttle.
                        onLoginComplete(true);
                    }

                }

                return authEntity;
            }

            @Override
            public Object onFailure() {
                // Code 7 is only logged and code 261 also clears login status and saves upgrade
                // info; any other code gets no special handling.
                switch (rspParam.getErrcode()) {
                    case 7://用户名或密码错误

                        YLog.e("用户名或密码错误");
                        break;
                    case 261:
                        //强制升级
                        YLog.d("强制升级");

                        SdkProtocol.setLoginStatus(SdkManager.getContext(), false);

                        AuthEntity authEntity = AuthParser.parseAuthResponse(rspParam);
                        if (authEntity != null) {//记录更新信息到sp
                            SdkProtocol.getProtocolEditor()
                                    .putInt("ISUPGRADE", authEntity.getIsUpgrade())
                                    .putString("UPGRADEURL", authEntity.getUpgradeUrl())
                                    .putString("UPGRADEURLINFO", authEntity.getUpgradeInfo())
                                    .commit();
                        }
                        break;
                }

                // Every failure reaches the UI with its error code, whichever case ran above.
                notifyUI(NOTIFY_ID_AUTOLOGIN_ERROR, rspParam.getErrcode());

                return super.onFailure();
            }
        });
    }

    /**
     * Finishes a login: sets the tourist flag and login status, notifies modules with 1025, then
     * chooses between a light refresh and a full module sync.
     */
    private void onLoginComplete(boolean isSameDevice) {

        // Tourist mode is set only when both account and password are empty; if only one is empty
        // the flag is false.
        if (TextUtils.isEmpty(getServiceShare().getAccount()) &&
                TextUtils.isEmpty(getServiceShare().getPassword())) {
            SdkProtocol.getProtocolEditor().putBoolean("TOURISTLOGIN", true).commit();
        } else {
            SdkProtocol.getProtocolEditor().putBoolean("TOURISTLOGIN", false).commit();
        }

        //设置登录条件
        SdkProtocol.setLoginStatus(SdkManager.getContext(), true);
        // Login status, connected state and the 1025 status are all set before any module is
        // notified.
        SdkProtocol.getInstance().setConnected(true);

        SdkProtocol.getInstance().setCurrentStatus(1025);

        // The loop stops at the first zero mid: for {5, 7, 0, 9} modules 5 and 7 are notified and
        // 9 never is.
        int mids[] = SdkManager.getInstance().getProcessMids();
        for (int mid : mids) {
            YLog.protocolLog("onLoginComplete mid:" + mid);
            if (mid == 0) {
                break;
            }
            BusinessMgmt.getBusiness().notifyBusinessModule(mid, 1025);
        }

        // FUNC_ID_LOGIN_OVER is the same key that syncModulesData records a time against when its
        // notifications finish.
        boolean needRequest  = RequestThrottle.getInstance().needRequest(FUNC_ID_LOGIN_OVER, "");

        // A full sync is skipped only when the device matches and the throttle reports no request
        // needed. Otherwise, e.g. on a device change, syncModulesData runs whatever the throttle
        // says.
        if (isSameDevice && !needRequest) {
            YLog.d("not need sync data");
            ImManager.getService().reqPostIm();
            MemoryCacheManager.asyncBuildAllCache();
        } else {
            syncModulesData();
        }
    }

    /**
     * Two-phase notification over the sorted mids, each phase stopping at the first zero. The 1027
     * status is set inside the loop, so if the first mid is 0 neither status nor notifications
     * change.
     */
    protected void syncModulesData() {
        final int sortedProcessMids[] = SdkManager.getInstance().getSortedProcessMids();
        for (int processMid : sortedProcessMids) {
            if (processMid == 0) {
                break;
            }
            YLog.protocolLog("notifyBusinessModule mid:" + processMid);
            SdkProtocol.getInstance().setCurrentStatus(1027);
            BusinessMgmt.getBusiness().notifyBusinessModule(processMid, 1027);
        }

        // The end callback is registered after the 1027 notifications are sent. It captures the
        // same final array, so 1028 reaches the same modules in the same order.
        BusinessMgmt.getBusiness().setNotifyEndCallBack(new NotifyFinishCallBack() {
            @Override
            public void notifyEnd() {
                // Recording the current time here lets the needRequest check in a later
                // onLoginComplete use it.
                RequestThrottle.getInstance().recordRequest(FUNC_ID_LOGIN_OVER, DateUtil.currentTime(), "");

                YLog.protocolLog("notifyEnd");
                for (int processMid : sortedProcessMids) {
                    if (processMid == 0) {
                        break;
                    }

                    YLog.protocolLog("notifyBusinessModule mid:" + processMid);
                    SdkProtocol.getInstance().setCurrentStatus(1028);
                    BusinessMgmt.getBusiness().notifyBusinessModule(processMid, 1028);
                }

                // Caches are rebuilt only after every module has received 1028.
                MemoryCacheManager.asyncBuildAllCache();
            }
        });
    }

    @Override
    public void onStatusChanged() {
    }

    @Override
    protected void syncModuleData() {
    }

    @Override
    public void handleFindPasswordRsp(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The new password is taken from the value kept for this message id rather than
                // parsed from the response. apply writes it to disk asynchronously.
                String newPassword = (String) getParam(param.getMsgId());
                SdkProtocol.getProtocolEditor().putString("SHARE_KEY_PASSWORD", newPassword).apply();
                return null;
            }
        });
    }

    @Override
    public void handleVersionPush(RspParam param) {
        // versionInfo may be null; it is still passed to SdkProtocol and to the UI, and only the
        // preferences are skipped.
        VersionInfo versionInfo = ValidateParser.parseCheckVersionRsp(param);
        if (versionInfo != null) {
            getServiceShare().getUpdateEditor()
                    .putString(AuthServiceShare.SHARE_KEY_UPDATE_MAIN_VERSION, versionInfo.getMainVer())
                    .putString(AuthServiceShare.SHARE_KEY_UPDATE_SUB_VERSION, versionInfo.getSubVer())
                    .putString(AuthServiceShare.SHARE_KEY_UPDATE_URL, versionInfo.getUpgradeUrl())
                    .putString(AuthServiceShare.SHARE_KEY_UPDATE_DESC, versionInfo.getUpgradeDesc())
                    .apply();
        }
        SdkProtocol.getInstance().setNewVersionInfo(versionInfo);
        SdkProtocol.getInstance().setNewVersionInfo(versionInfo);
        notifyUI(NOTIFY_ID_VERSION, versionInfo);
    }

    @Override
    public void handleKickedPush(RspParam param) {
        YLog.protocolLog("handleKickedPush");
        // The push token is reset before the UI hears of the kick.
        YueyunPush.getYueyunPushInstance().resetToken();
        notifyUI(NOTIFY_ID_KICKED);
    }

    @Override
    public void handleLogout(RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Login status is cleared and the token reset only when the logout response
                // succeeds.
                SdkProtocol.setLoginStatus(SdkManager.getContext(), false);
                YueyunPush.getYueyunPushInstance().resetToken();
                return null;
            }
        });
    }

    @Override
    public void handleAuthReport(RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The push token is saved only after a successful auth report.
                YueyunPush.getYueyunPushInstance().saveToken();
                return null;
            }
        });
    }

    @Override
    public void handleModifyPwd(RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Like password recovery, the stored password comes from the value kept for this
                // message id.
                String newPassword = (String) getParam(param.getMsgId());
                SdkProtocol.getProtocolEditor().putString("SHARE_KEY_PASSWORD", newPassword).apply();
                return null;
            }
        });
    }

    @Override
    public void handleIdeaBack(RspParam param) {
        commonHandle(param, new RspHandle(Integer.valueOf(FUN_ID_CMD_AUTH_BACK)) {
            @Override
            public Object onSuccess() {
                return null;
            }
        });
    }

    @Override
    public void handleReauthen(RspParam param) {
        // Any non-zero error sends the next successful login down the full type-1 path; a zero
        // code leaves the login type unchanged.
        if (param.getErrcode() != 0) {
            getServiceShare().setLoginType(1);
        }
    }

    @Override
    public int getServiceId() {
        return MID_GA;
    }
}
