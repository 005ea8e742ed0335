/*
 * Sends login and SMS-code requests to YueyunClient's auth service and reports the results to the
 * view. Password login and code login share one callback, so both end in handleLogin. The code
 * request has its own callback, which passes the returned string to handlePhoneCode. Every
 * callback touches the view only while checkView passes.
 */
package com.ralnelio.loginlib.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.loginlib.contract.LoginContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;

public class LoginPresenter extends BaseAbsPresenter<LoginContract.View> implements LoginContract.Presenter {

    public LoginPresenter(LoginContract.View view) {
        super(view);
    }

    @Override
    public void reqLogin(String loginName, String password) {
        YueyunClient.getInstance().getAuthService().reqLogin(loginName,
                password, true, true, loginCallback);
    }

    @Override
    public void getPhoneCode(String phone) {
        YueyunClient.getInstance().getAuthService().reqGetCode(YueyunConfigs.PRODUCT_ID,
                YueyunConfigs.APP_MAIN_VERSION, YueyunConfigs.APP_SUB_VERSION,
                2, phone, mGetCodeCallback);
    }

    @Override
    public void reqCodeLogin(String phoneNum, String code) {
        // Uses the same loginCallback as reqLogin, so the view cannot tell which login method
        // succeeded.
        YueyunClient.getInstance().getAuthService().reqCodeLogin(phoneNum,
                code, loginCallback);
    }

    //登录
    private INotifyCallBack.CommonCallback loginCallback = new INotifyCallBack.CommonCallback() {
        @Override
        public void callbackSucc() {
            // Skips every view call when checkView fails, so a reply that arrives after the screen
            // is gone does nothing.
            if (checkView()) {
                view.completeRefresh();
                view.handleLogin(true);
            }
        }

        @Override
        public void callbackErr(int errType) {
            if (checkView()) {
                // On failure the view is first told false, then shown the error code, and only
                // then is refreshing stopped.
                view.handleLogin(false);
                view.showError(errType);
                view.completeRefresh();
            }
        }
    };


    /**
     * Declared with the raw CommonAbsCallback type but built as the String form, so callbackSucc
     * receives the text the code request returns.
     */
    private INotifyCallBack.CommonAbsCallback mGetCodeCallback = new INotifyCallBack.CommonAbsCallback<String>() {
        @Override
        public void callbackSucc(String result) {
            if (checkView()) {
                view.completeRefresh();
                view.handlePhoneCode(result);
            }
        }

        @Override
        public void callbackErr(int errType) {
            if (checkView()) {
                view.showError(errType);
                view.completeRefresh();
            }

        }
    };
}
