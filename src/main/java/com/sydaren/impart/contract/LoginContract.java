/*
 * Contract for the login screen, covering password, code and tourist login. Results come back in
 * different shapes: the phone code as UIData, the version upgrade as a VersionInfo, and password
 * login as a callback with no payload. getWxBindStatus returns an int instead of calling back.
 */
package com.sydaren.impart.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.auth.entities.VersionInfo;
import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

public interface LoginContract {

    interface View extends BaseView<Presenter> {
        void handlePhoneNumCode(UIData result);
        void handleVersionUpgrade(VersionInfo versionInfo);
        void handlePwdLogin();
    }

    interface Presenter extends BasePresenter {
        /**
         * 密码登陆
         * @param userName 用户名
         * @param pwd 密码
         * @param savePassword 是否保存密码
         * @param isAutoLogin 是否自动登陆
         */
        void reqPwdLogin(String userName, String pwd, boolean savePassword, boolean isAutoLogin);
        void reqPhoneCode(String phoneNum);
        void reqCodeLogin(String phone, String code);
        void reqTouristLogin(String imei, String machineGuid);
        int getWxBindStatus(String openId);
    }

}
