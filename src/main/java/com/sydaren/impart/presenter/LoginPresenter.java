/*
 * Drives login: password, phone-code, tourist and code-request calls go to the auth service with
 * one shared callback, mCallBack, which routes replies to the view by function id. Separately,
 * mNotifier listens for auto-login error pushes and, on the force-upgrade code, passes upgrade
 * info to the view. initNotify must run before registNotify, because it is what creates mNotifier,
 * and unRegistNotify removes that same instance under the same id.
 */
package com.sydaren.impart.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.auth.constant.AuthDefine;
import com.dravivan.sdklib.yueyunsdk.auth.entities.VersionInfo;
import com.dravivan.sdklib.yueyunsdk.common.constant.RMLibConst;
import com.sydaren.impart.base.ui.BaseAbsPresenter;
import com.sydaren.impart.contract.LoginContract;

public class LoginPresenter extends BaseAbsPresenter<LoginContract.View> implements LoginContract.Presenter {
    public LoginPresenter(LoginContract.View view) {
        super(view);
    }

    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {
            if(null == view) {
                return;
            }

            view.completeRefresh();

            if(data.getFuncId() == AuthDefine.FUNC_ID_AUTH) {
                // Only this reply is split by success: on failure the view gets the error code,
                // and on success handlePwdLogin is called with no data.
                if(data.isRspSuccess()) {
                    view.handlePwdLogin();
                } else {
                    view.showError(data.getErrorCode());
                }
            } else if(data.getFuncId() == AuthDefine.FUNC_ID_GETCODE) {
                // The code reply is passed to the view whole, whether it succeeded or not.
                view.handlePhoneNumCode(data);
            }
        }
    };

    /**
     * Raw-typed listener assigned in initNotify; it stays null until then, so registering before
     * initNotify would hand null to registNotifiers.
     */
    private INotifyCallBack mNotifier;

    @Override
    protected void initNotify() {
        super.initNotify();

        mNotifier = new INotifyCallBack() {
            @Override
            public void notifyCallBack(Object o) {
                // The raw type makes the payload an Object, so it is cast to UIData; a payload of
                // any other type throws ClassCastException.
                UIData uiData = (UIData) o;
                if (uiData.getFuncId() == AuthDefine.NOTIFY_ID_AUTOLOGIN_ERROR) {
                    int code = (int) uiData.getData();
                    // Only ERRCODE_CBK_FORCE_UPGRADE fetches upgrade info. Other codes are ignored
                    // here.
                    if ( code == RMLibConst.ERRCODE_CBK_FORCE_UPGRADE) {
                        // Upgrade details are read from the auth service at the moment the push
                        // arrives, not from the push payload, which carries only the code.
                        VersionInfo info = YueyunClient.getAuthService().getIsUpgrade();

                        view.handleVersionUpgrade(info);
                    }
                }
            }
        };
    }

    @Override
    protected void registNotify() {
        super.registNotify();

        YueyunClient.getAuthService().registNotifiers(mNotifier, AuthDefine.NOTIFY_ID_AUTOLOGIN_ERROR);
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();

        YueyunClient.getAuthService().unRegistNotifiers(mNotifier, AuthDefine.NOTIFY_ID_AUTOLOGIN_ERROR);
    }

    @Override
    public void reqPwdLogin(String userName, String pwd, boolean savePassword, boolean isAutoLogin) {
        // savePassword and isAutoLogin are passed through unchanged, and the reply comes back on
        // mCallBack.
        YueyunClient.getAuthService().reqLogin(userName, pwd, savePassword, isAutoLogin, mCallBack);
    }

    @Override
    public void reqPhoneCode(String phone) {
        // Same request as RegistPresenter.reqPhoneRegistCode, including the literal 2. Its reply
        // is routed by id AuthDefine.FUNC_ID_GETCODE.
        YueyunClient.getAuthService().reqGetCode(YueyunConfigs.PRODUCT_ID, YueyunConfigs.APP_MAIN_VERSION, YueyunConfigs.APP_SUB_VERSION
                , 2, phone, mCallBack);
    }

    @Override
    public void reqCodeLogin(String phone, String code) {
        YueyunClient.getAuthService().reqCodeLogin(phone, code, mCallBack);
    }

    @Override
    public void reqTouristLogin(String deviceId, String deviceName) {
        YueyunClient.getAuthService().reqTouristLogin(deviceId, deviceName, mCallBack);
    }

    @Override
    public int getWxBindStatus(String Id) {
        // Unlike the other methods this is a direct query: the status int is returned to the
        // caller, not delivered through mCallBack.
        return YueyunClient.getAuthService().getWxBindStatus(Id);
    }
}
