/*
 * Contract for registration: the presenter sends a registration code, checks a phone number and
 * submits phone, code, password and nickname, and the view receives each reply as UIData.
 */
package com.sydaren.impart.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

public interface RegistContract {

    interface View extends BaseView<Presenter> {
        void handleRegist(UIData result);
        void handleCheckPhoneNum(UIData result);
        void handlePhoneNumRegistCode(UIData result);
    }

    interface Presenter extends BasePresenter {
        void reqPhoneRegistCode(String phoneNum);
        void reqCheckPhone(String phoneNum);
        void reqRegist(String phoneNum, String code, String psw, String nickname);
    }

}
