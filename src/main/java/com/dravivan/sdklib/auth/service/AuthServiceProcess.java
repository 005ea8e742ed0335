/*
 * Turns account-module replies and pushes into stored preferences, login state, database setup and
 * UI notifications. Most handlers pass an RspHandle to the inherited commonHandle, and
 * commonHandle receives the parsed object that onSuccess returns. Login is the central path. A
 * successful reply in state 1 records the user, switches the state to 2 and opens that user's
 * database. handleLoginComplete then marks the session connected, tells every module and either
 * starts a module sync or skips it. The shared state read across handlers lives in the AuthShare
 * singleton.
 */
package com.dravivan.sdklib.auth.service;

import android.text.TextUtils;

import com.dravivan.sdklib.auth.db.AuthPacketBuilder;
import com.dravivan.sdklib.auth.entity.AuthEntity;
import com.dravivan.sdklib.chat.process.CallbackHub;
import com.dravivan.sdklib.core.client.ClientCleaner;
import com.dravivan.sdklib.cache.RequestThrottle;
import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.json.ResponseParser;
import com.dravivan.sdklib.json.UserIdParser;
import com.dravivan.sdklib.json.VersionParser;
import com.dravivan.sdklib.net.callback.NotifyEndCallback;
import com.dravivan.sdklib.netqueue.NetSender;
import com.dravivan.sdklib.protocol.ProtocolManager;
import com.dravivan.sdklib.protocol.SdkInitializer;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunPush;
import com.dravivan.sdklib.yueyunsdk.auth.constant.AuthDefine;
import com.dravivan.sdklib.yueyunsdk.auth.entities.VersionInfo;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.common.service.RspHandle;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

final class AuthServiceProcess extends BaseServiceProcess implements AuthResponseHandler,AuthDefine {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile AuthServiceProcess instance;

    /**
     * Returns the same AuthShare singleton that getShare gives, so the base class and the handlers
     * here read one shared state.
     */
    @Override
    public BaseServiceShare getServiceShare() {
        return getShare();
    }

    private AuthServiceProcess(){

    }

    static AuthServiceProcess getInstance(){
        if (instance == null) {
            synchronized (AuthServiceProcess.class) {
                if (instance == null) {
                    instance = new AuthServiceProcess();
                }
            }
        }
        return instance;
    }

    public AuthShare getShare() {
        return AuthShare.getInstance();
    }

    @Override
    public void handleGetCode(final RspParam param) {
        commonHandle(param, new RspHandle(FUNC_ID_GETCODE) {

            @Override
            public Object onSuccess() {
                return ResponseParser.parseGetCodeResponse(param);
            }
        });
    }

    @Override
    public void handleRegisterResponse(final RspParam param) {
        commonHandle(param, new RspHandle(FUNC_ID_REGIST){
            @Override
            public Object onSuccess(){
                return UserIdParser.parseUserId(param);
            }
        });
    }

    @Override
    public void handleCheckPhoneNumRegist(final RspParam param) {
        commonHandle(param, new RspHandle(FUN_ID_CHECK_NUM_IS_REGISTED) {

            @Override
            public Object onSuccess() {

                // Success and failure both return the value getParam holds for this reply's
                // message id, cast to String, so the caller gets it back whatever the outcome.
                return  (String)AuthServiceProcess.this.getParam(param.getMsgId());
            }

            @Override
            public Object onFailure() {
                return  (String)AuthServiceProcess.this.getParam(param.getMsgId());
            }

        });
    }

    /**
     * Left empty, so replies and pushes routed to either unused handler are dropped.
     */
    @Override
    public void handleUnusedResponse(RspParam param) {

    }

    @Override
    public void handleUnusedPush(RspParam param) {

    }

    @Override
    public void handleVersionResponse(final RspParam param) {

        commonHandle(param, new RspHandle(FUNC_ID_CHECK_VERSION) {

            @Override
            public Object onSuccess() {
                // The parser may return null. The preferences are written only for a non-null
                // result, but the result is returned either way, and commit finishes writing
                // before onSuccess returns.
                VersionInfo upgradeInfo = VersionParser.parseUpgradeInfo(param);
                if (upgradeInfo != null) {
                    ProtocolManager
                            .getEditor()
                            .putInt("ISUPGRADE",
                                    upgradeInfo.getUpgradeIndicator())
                            .putString("UPGRADEURL",
                                    upgradeInfo.getUpgradeUrl())
                            .putString("UPGRADEURLINFO",
                                    upgradeInfo.getUpgradeDesc())
                            .commit();
                }
                return upgradeInfo;
            }
        });

    }

    @Override
    public void handleLoginResponse(final RspParam param) {
        commonHandle(param, new RspHandle(FUNC_ID_AUTH) {

            @Override
            public Object onSuccess() {
                YLog.d("handleLoginResponse onSuccess");
                // A null entity skips every step below and is returned as it is.
                AuthEntity entity = ResponseParser.parseAuthResponse(param);
                YLog
                        .protocolLog(entity == null ? "authEntity is null" : entity
                                .toString());
                if (entity != null) {
                    // The login reply's mode, token and password are written under the same three
                    // keys that the version reply uses.
                    ProtocolManager
                            .getEditor()
                            .putInt("ISUPGRADE",
                                    entity.getMode())
                            .putString("UPGRADEURL",
                                    entity.getToken())
                            .putString("UPGRADEURLINFO",
                                    entity.getPassword()).commit();

                    ProtocolManager.getInstance().syncServerTime(entity.getServerTime());

                    // Only state 1 runs the full login setup. Any other state goes straight to
                    // handleLoginComplete with isSameDevice true, so a sync then happens only if
                    // the throttle asks for it.
                    if (getShare().getState() == 1) {
                        // For types 3 and 4, the user id and password in AuthShare are replaced by
                        // the server's iid and account, and that password is also saved to
                        // preferences.
                        if (getShare().getType() == 3
                                || getShare().getType() == 4) {
                            getShare().setUserId(
                                    "" + entity.getIid());
                            getShare().setPassword(
                                    entity.getAccount());
                            ProtocolManager
                                    .getEditor()
                                    .putString("SHARE_KEY_PASSWORD",
                                            entity.getAccount()).commit();
                        }
                        // State 2 is set before the database work, so a later login reply
                        // processed after this one takes the else branch.
                        getShare().setState(2);
                        if (DatabaseManager.getInstance().getLoginId() != entity.getIid()) {
                            // another user's database is still open (a login after a logout)
                            DatabaseManager.getInstance().releaseDatabase();
                        }
                        // setLoginId runs after the comparison above, because that comparison
                        // needs the previous id.
                        DatabaseManager.getInstance().setLoginId(entity.getIid());

                        AuthPacketBuilder.getUserIdTable().saveUserId(
                                getShare().getUserId(),
                                entity.getIid(),
                                true
                        );

                        DatabaseManager.getInstance().releaseRecordDatabase();
                        DatabaseManager.getInstance().openUserDatabase(entity.getIid());
                        AuthPacketBuilder.getLoginTable().saveLoginInfo(
                                entity.getIid(),
                                getShare().getUserId(),
                                getShare().getPassword(),
                                getShare().isRememberMe(),
                                getShare().isAutoLogin()
                        );

                        // A null server device id becomes an empty string. The equals below then
                        // cannot throw, and it matches a local id that was never stored, whose
                        // default is also an empty string.
                        String lastDeviceId = entity.getDeviceId();
                        if (lastDeviceId == null) {
                            lastDeviceId = "";
                        }
                        String localDeviceId = ProtocolManager.getPrefs().getString(
                                "SHARE_KEY_DEVICE_ID", "");
                        boolean isSameDevice = localDeviceId.equals(lastDeviceId);
                        YLog.protocolLog("isSameDevice:" + isSameDevice + " lastDeviceId:"
                                + lastDeviceId + " localDeviceId:" + localDeviceId);
                        // The local device id is written back unchanged. The server's id is used
                        // only for the comparison.
                        ProtocolManager
                                .getEditor()
                                .putString("SHARE_KEY_DEVICE_ID",
                                        localDeviceId).commit();

                        ProtocolManager.setUserId(entity.getIid());
                        // isSameDevice false forces a module sync in handleLoginComplete whatever
                        // the throttle says.
                        handleLoginComplete(isSameDevice);


                    } else {
                        handleLoginComplete(true);
                    }
                }
                return entity;
            }

            @Override
            public Object onFailure() {

                // Only two error codes get extra handling. Every failure, those two included, then
                // sends NOTIFY_ID_AUTOLOGIN_ERROR with the error code as both UIData numbers
                // before the default failure handling.
                switch (param.getErrcode()) {
                    case ERRCODE_USERNAMEPWDERR: {
                        YLog.e("用户名或密码错误");
                        break;
                    }
                    case ERRCODE_CBK_FORCE_UPGRADE: {
                        YLog.d("强制升级");
                        // A forced upgrade clears the login state and still parses the reply, so
                        // the upgrade fields it carries are saved.
                        ProtocolManager.setLoginState(SdkInitializer.getAppContext(), false);
                        AuthEntity entity = ResponseParser.parseAuthResponse(param);
                        if (entity != null) {
                            ProtocolManager
                                    .getEditor()
                                    .putInt("ISUPGRADE",
                                            entity.getMode())
                                    .putString("UPGRADEURL",
                                            entity.getToken())
                                    .putString("UPGRADEURLINFO",
                                            entity.getPassword())
                                    .commit();
                        }
                        break;
                    }
                }

                AuthServiceProcess.this.notifyUI(NOTIFY_ID_AUTOLOGIN_ERROR, new UIData(NOTIFY_ID_AUTOLOGIN_ERROR, param.getErrcode(), param.getErrcode()));
                return super.onFailure();
            }
        });
    }

    @Override
    public void handleSetPasswordResponse(final RspParam param) {

        commonHandle(param, new RspHandle() {

                    @Override
                    public Object onSuccess() {
                        // Takes the value getParam holds for this message id as the new password.
                        // apply writes it asynchronously, unlike the commit calls elsewhere in
                        // this class.
                        String password=(String)AuthServiceProcess.this.getParam(param.getMsgId());
                        ProtocolManager.getEditor()
                                .putString("SHARE_KEY_PASSWORD",
                                        password).apply();
                        return null;
                    }
                }
        );
    }

    @Override
    public void handleUpdatePush(RspParam param) {
        // A push, not a reply to a request, so it does not go through commonHandle. If the parsed
        // info is null, storing is skipped, but setVersionInfo and the UI notification still
        // receive the null.
        VersionInfo upgradeInfo = VersionParser.parseUpgradeInfo(param);
        if (upgradeInfo != null) {
            getShare().getUpdateEditor()
                    .putString("SHARE_KEY_UPDATE_MAIN_VERSION",
                            upgradeInfo.getMainVer())
                    .putString("SHARE_KEY_UPDATE_SUB_VERSION",
                            upgradeInfo.getSubVer())
                    .putString("SHARE_KEY_UPDATE_URL",
                            upgradeInfo.getUpgradeUrl())
                    .putString("SHARE_KEY_UPDATE_DESC",
                            upgradeInfo.getUpgradeDesc()).apply();
        }
        ProtocolManager.getInstance().setVersionInfo(upgradeInfo);
        ProtocolManager.getInstance().setVersionInfo(upgradeInfo);
        notifyUI(NOTIFY_ID_VERSION, upgradeInfo);
    }

    @Override
    public void handleKickedPush(RspParam param) {
        // Ends the session locally: the login state becomes false, the push token is reset, and
        // the UI gets NOTIFY_ID_KICKED with no data.
        YLog.protocolLog("handleKickedPush");
        ProtocolManager.setLoginState(SdkInitializer.getAppContext(), false);
        YueyunPush.getYueyunPushInstance().resetToken();
        notifyUI(NOTIFY_ID_KICKED);
    }

    @Override
    public void handleLogoutResponse(final RspParam param) {
        commonHandle(param, new RspHandle() {

            @Override
            public Object onSuccess() {
                // A successful logout does the same local teardown as a kick push but sends no UI
                // notification.
                ProtocolManager.setLoginState(SdkInitializer.getAppContext(), false);
                YueyunPush.getYueyunPushInstance().resetToken();
                return null;
            }

        });
    }

    @Override
    public void handleSaveTokenResponse(RspParam param) {
        commonHandle(param, new RspHandle() {

            @Override
            public Object onSuccess() {
                YueyunPush.getYueyunPushInstance().saveToken();
                return null;
            }

        });
    }

    @Override
    public void handleModifyPassword(RspParam param) {

        commonHandle(param, new RspHandle() {

                    @Override
                    public Object onSuccess() {
                        String password=(String) AuthServiceProcess.this.getParam(param.getMsgId());
                        ProtocolManager.getEditor()
                                .putString("SHARE_KEY_PASSWORD",
                                        password).apply();

                        return null;
                    }
                }
        );

    }

    @Override
    public void handleIdeaFeedBack(RspParam param) {
        // Success yields null, so nothing parsed is handed on for feedback.
        commonHandle(param, new RspHandle(FUN_ID_CMD_AUTH_BACK) {
            @Override
            public Object onSuccess() {
                return null;
            }
        });
    }

    @Override
    public void handleErrorState(RspParam param) {
        // Any nonzero error code moves AuthShare back to state 1, so the next successful login
        // reply runs the full setup branch again.
        if (param.getErrcode() != 0) {
            AuthShare.getInstance().setState(1);
        }
    }

    /**
     * 处理登录完成
     *
     * @param isSameDevice 是否为同一设备登录
     */
    private void handleLoginComplete(boolean isSameDevice) {

        // The tourist flag is true only when both the user id and the password are empty. A user
        // id with no password, for example, counts as a regular user.
        boolean isUser = TextUtils.isEmpty(AuthShare.getInstance().getUserId()) && TextUtils.isEmpty(AuthShare.getInstance().getPassword());
        if (isUser) {
            ProtocolManager.getEditor().putBoolean("TOURISTLOGIN", true).commit();
        } else {
            ProtocolManager.getEditor().putBoolean("TOURISTLOGIN", false).commit();
        }
        ProtocolManager.setLoginState(SdkInitializer.getAppContext(), true);
        ProtocolManager.getInstance().setConnected(true);
        ProtocolManager.getInstance().setConnectStatus(STATUS_CONNECTED);
        // The module id array ends at the first 0, and entries after it are ignored. Each module
        // before it is told that the connection is up.
        int[] moduleIds = SdkInitializer.getInstance().getMids();
        for (int mid : moduleIds) {
            YLog.protocolLog("onLoginComplete mid:" + mid);
            if (mid == 0) {
                break;
            }
            NetSender.getInstance().notifyModule(mid, STATUS_CONNECTED);
        }

        // Asks the throttle whether the post-login sync is due. The time is recorded only when
        // startModuleSync finishes its notifications.
        boolean needReq = RequestThrottle.getInstance().needRequest(FUNC_ID_LOGIN_OVER, "");

        // Without a sync, the IM request is posted and cleanup runs at once. With a sync, cleanup
        // waits until the sync notifications end.
        if (!isSameDevice || needReq) {
            startModuleSync();
        } else {
            YLog.d("not need sync data");
            CallbackHub.getInstance().reqPostIm();
            ClientCleaner.cleanUp();
        }

    }

    // 通知各业务模块开始同步，全部通知结束后记录同步时间
    protected void startModuleSync() {

        // Walks the sort order array rather than getMids, with the same 0 terminator, so modules
        // are told to start in that order.
        final int[] sortOrder = SdkInitializer.getInstance().getSortOrder();
        for (int mid : sortOrder) {
            if (mid == 0) {
                break;
            }
            YLog.protocolLog("notifyBusinessModule mid:" + mid);
            // The connect status is set to the same value once per module, so it ends at
            // STATUS_SYNC_DATA_START whenever at least one module is listed.
            ProtocolManager.getInstance().setConnectStatus(STATUS_SYNC_DATA_START);
            NetSender.getInstance().notifyModule(mid, STATUS_SYNC_DATA_START);
        }
        // The work below runs only when NetSender calls onNotifyEnd. Until then the sync time is
        // not recorded and no module is told the sync is complete.
        NetSender.getInstance().runAfterNotify(new NotifyEndCallback() {

            @Override
            public void onNotifyEnd() {
                RequestThrottle.getInstance().recordRequest(FUNC_ID_LOGIN_OVER, DateUtil.currentTime(), "");
                YLog.protocolLog("notifyEnd");
                for (int mid : sortOrder) {
                    if (mid == 0) {
                        break;
                    }
                    YLog.protocolLog("notifyBusinessModule mid:" + mid);
                    ProtocolManager.getInstance().setConnectStatus(STATUS_SYNC_DATA_COMPLETE);
                    NetSender.getInstance().notifyModule(mid, STATUS_SYNC_DATA_COMPLETE);
                }
                ClientCleaner.cleanUp();
            }
        });
    }

    @Override
    public int getServiceId() {
        // 16 is 0x10, the account module id.
        return 16;
    }

    /**
     * Left empty: the sync is started from handleLoginComplete through startModuleSync, not
     * through this hook.
     */
    @Override
    protected void syncModuleData() {

    }

    @Override
    public void onStatusChanged() {

    }

}
