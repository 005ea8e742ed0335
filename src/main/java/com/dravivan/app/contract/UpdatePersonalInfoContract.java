/*
 * Pairs a view and presenter for editing personal info. Nickname, signature, feedback and password
 * changes each have one request, and the first three report a boolean while the password change
 * reports UIData.
 */
package com.dravivan.app.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

public interface UpdatePersonalInfoContract {

    interface View extends BaseView<Presenter> {

        void handleUdpateModifyNick(boolean result);

        void handleUdpateModifySignature(boolean result);

        void handleIdeaFeedBc(boolean result);

        void handleModifyPassword(UIData uiData);
    }

    interface Presenter extends BasePresenter {

        void udpateModifyNick(String nickName);

        void updateModifySignature(String signature);

        void reqIdeaFeedBck(String leaveMessage);

        void reqModifyPassword(String oldPwd,String newPwd);
    }
}
