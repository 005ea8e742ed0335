/*
 * Declares a view-only contract for the message list. The presenter adds nothing to BasePresenter,
 * and the view's five callbacks carry either no data, a changed UserEntity, or a revoked chat
 * message as UIData.
 */
package com.ralnelio.xfly.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;

public interface MessageListContract {

    interface Presenter extends BasePresenter {

    }
    interface View extends BaseView<Presenter> {
        void handleHeadUpdate();
        void handleUserNameChange(UserEntity entity);
        void handleChatRevokeMsg(UIData data);
        void handleUpdateListData();
        void handleUpdate();
    }
}
