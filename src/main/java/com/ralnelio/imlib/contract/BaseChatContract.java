/*
 * Declares the two halves of a chat screen: the presenter sends text, media and location messages
 * and marks a chat as read, while the view receives the SDK's results, mostly wrapped in UIData,
 * and refreshes its list. chatId is an int for text messages and read marking, but a String for
 * media and location messages.
 */
package com.ralnelio.imlib.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;

/**
 * 会话contract类
 */

public interface BaseChatContract {
    interface View extends BaseView<Presenter> {
        void recallMsg(UIData data);//撤销消息
        void onBeforeSendIM(UIData data);
        void onSendIMRsp(UIData data);
        void doMessagePush(UIData data);
        void doMessagePushBatch(UIData data);
        /**
         * Unlike most view callbacks, this one takes the ImMessage itself rather than a UIData
         * wrapper.
         */
        void doMessageSendStatus(ImMessage message);
        void doUpdateUserNick(UIData data);
        void updateAdapter();
        void doMsgReceiptStatus(Object obj);
    }

    /**
     * Chat actions; chatId and chatType name the chat that each action applies to.
     */
    interface Presenter extends BasePresenter {
        //发送消息
        void sendWordMessage(String content, int chatId, int chatType);
        /**
         * Both the view and the presenter declare updateAdapter.
         */
        void updateAdapter();
        //发送媒体消息
        void reqSendMediaMessage(FileParam fileParam, String chatId, int chatType);
        //发送定位
        void sendLocation(String content, String chatId, int chatType);
        //设置消息为已读
        boolean setMsgRead(int chatId, int chatType);
    }
}
