/*
 * Pairs a view and presenter for account security: the presenter requests a phone binding or the
 * account's binding info, and the view gets each outcome as a UIData in the matching handle
 * method.
 */
package com.sydaren.impart.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

public interface AccountSecurityContract {

    interface View extends BaseView<Presenter> {
        void handleWxBindPhone(UIData result);
        void handleAccountBindInfo(UIData result);
    }

    interface Presenter extends BasePresenter {
        void reqWxBindPhone(String phone);
        void reqAccountBindInfo();
    }

}
