/*
 * Contract for password recovery: the presenter requests a phone code, checks a phone number and
 * submits user name, code and password, and the view receives each reply as UIData.
 */
package com.sydaren.impart.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

public interface FindPswContract {

    interface View extends BaseView<Presenter> {
        void handlePhoneNumCode(UIData result);
        void handleCheckPhoneNum(UIData result);
        void handleFindPsw(UIData result);
    }

    interface Presenter extends BasePresenter {
        void reqPhoneCode(String phoneNum);
        void reqCheckPhone(String phoneNum);
        void reqFindPsw(String userName, String vCode, String password);
    }

}
