/*
 * Pairs a message list screen's View with a Presenter that adds nothing to BasePresenter. The View
 * gets list, name, head and revoked-message updates.
 */
package com.rentevan.imlib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

/**
 * 消息列表合约类
 */
public interface MessageListContract {

    interface View extends BaseView<MessageListContract.Presenter> {
        /**
         * 更新Listdata
         */
        void handleUpdateListData();

        /**
         * 处理用户名变更
         */
        void handleUserNameChange(UserEntity uiData);

        /**
         * Takes no data, so the screen must reload head images itself.
         */
        void handleHeadUpdate();

        /**
         * A general refresh with no payload.
         */
        void handleUpdate();

        /**
         * 处理撤回消息
         *@param uiData
         */
        void handleChatRevokeMsg(UIData uiData);
    }

    /**
     * Declares no members of its own, so only BasePresenter's methods are available.
     */
    interface Presenter extends BasePresenter {

    }
}
