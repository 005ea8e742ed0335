/*
 * Pairs a presenter that submits nickname, signature, password and feedback changes with a view
 * that has one result callback for each of the four requests.
 */
package com.ralnelio.xfly.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.dravivan.sdklib.yueyunsdk.UIData;

public interface UpdatePersonalInfoContract {
    public interface Presenter extends BasePresenter {
        void udpateModifyNick(String nick);
        void updateModifySignature(String signature);
        void reqModifyPassword(String oldPwd, String newPwd);
        void reqIdeaFeedBck(String content);
    }
    public interface View extends BaseView<Presenter> {
        void handleUdpateModifyNick(boolean success);
        void handleUdpateModifySignature(boolean success);
        /**
         * A password change reports back a full UIData, while nickname, signature and feedback
         * report only a success flag.
         */
        void handleModifyPassword(UIData data);
        void handleIdeaFeedBc(boolean success);
    }
}
