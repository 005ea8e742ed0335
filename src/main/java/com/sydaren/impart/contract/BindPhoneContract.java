/*
 * Contract for the phone-binding screen: each req method on the presenter has a matching handle
 * method on the view that receives its UIData result, but getPhoneBindStatus returns an int
 * instead of calling back.
 */
package com.sydaren.impart.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

public interface BindPhoneContract {

    interface View extends BaseView<Presenter> {
        void handleWxBindPhone(UIData result);
        void handleCodeLogin(UIData result);
        void handlePhoneNumCode(UIData result);
    }

    interface Presenter extends BasePresenter {
        void reqWxBindPhone(String phone);
        void reqCodeLogin(String phoneNum, String vcode);
        void reqPhoneCode(String phoneNum);
        int getPhoneBindStatus(String phone);
    }

}
