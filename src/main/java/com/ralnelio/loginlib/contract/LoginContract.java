/*
 * Pairs the login screen with its presenter. The presenter starts password login, SMS-code
 * requests and code login, and the view receives the login outcome and the code-request result.
 */
package com.ralnelio.loginlib.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;

public interface LoginContract {

    interface View extends BaseView<Presenter> {
        void handleLogin(boolean succ);

        void handlePhoneCode(String msg);
    }

    interface Presenter extends BasePresenter {

        void reqLogin(String name, String pwd);

        void getPhoneCode(String phone);

        void reqCodeLogin(String phoneNum, String code);
    }
}
