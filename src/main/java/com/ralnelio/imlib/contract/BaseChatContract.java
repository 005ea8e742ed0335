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
    /**
     * Contract the chat screen implements; each callback receives data pushed from the IM layer.
     */
    interface View extends BaseView<Presenter> {
        void recallMsg(UIData data);//撤销消息
        void onBeforeSendIM(UIData data);
        void onSendIMRsp(UIData data);
        void doMessagePush(UIData data);
        void doMessagePushBatch(UIData data);
        void doMessageSendStatus(ImMessage message);
        void doUpdateUserNick(UIData data);
        void updateAdapter();
        void doMsgReceiptStatus(Object obj);
    }

    /**
     * Chat actions; touserType is passed through unchanged to distinguish the recipient kind for
     * each send.
     */
    interface Presenter extends BasePresenter {
        //发送消息
        void sendWordMessage(String content, int msgType, int touserType);
        void updateAdapter();
        //发送媒体消息
        void reqSendMediaMessage(FileParam fileParam, String localMsgId, int touserType);
        //发送定位
        void sendLocation(String lat, String log, int type);
        //设置消息为已读
        boolean setMsgRead(int id, int touserType);
    }
}
