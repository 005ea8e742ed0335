/*
 * Connects a chat view to the IM service. Send and read requests are forwarded with the chat id as
 * a string. The presenter registers for six notification codes, and notifyCallBack routes each
 * UIData by its function id to a view method. Registration and unregistration list the same codes,
 * so the two lists must change together.
 */
package com.ralnelio.imlib.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.imlib.contract.BaseChatContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;

public class BaseChatPresenter extends BaseAbsPresenter<BaseChatContract.View> implements BaseChatContract.Presenter, INotifyCallBack<UIData> {

    public BaseChatPresenter(BaseChatContract.View v) {
        super(v);
    }

    @Override
    protected void registNotify() {
        // Each code here has a case in notifyCallBack; unRegistNotify removes the same list.
        super.registNotify();
        // 消息推送、批量推送、发送状态、回执状态、消息撤回通知
        YueyunClient.getImService().registNotifiers(this,
                352322304,
                352322560,
                352322816,
                352323072,
                352321558,
                352321559);
    }

    @Override
    protected void initNotify() {
        super.initNotify();
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
        YueyunClient.getImService().unRegistNotifiers(this,
                352322304,
                352322560,
                352322816,
                352323072,
                352321558,
                352321559);
    }

    @Override
    public void sendWordMessage(String content, int chatId, int chatType) {
        // The chat id is sent as a string. Send results return through notifyCallBack.
        YueyunClient.getImService().reqSendWordMessage(content, String.valueOf(chatId), chatType, this);
    }

    @Override
    public void reqSendMediaMessage(FileParam param, String chatId, int chatType) {
        // Same pattern as sendWordMessage, but for a file parameter and a string chat id.
        YueyunClient.getImService().reqSendMediaMessage(param, String.valueOf(chatId), chatType, this);
    }

    @Override
    public void sendLocation(String content, String chatId, int chatType) {
        YueyunClient.getImService().reqSendLocationMessage(content, String.valueOf(chatId), chatType, this);
    }

    @Override
    public void updateAdapter() {
        // Skipped while view is null.
        if (null != view) {
            view.updateAdapter();
        }
    }

    @Override
    public boolean setMsgRead(int chatId, int chatType) {
        // The chat id is sent as a string. This always returns true, whatever the outcome.
        YueyunClient.getImService().setMessageReadByChatId(String.valueOf(chatId), chatType);
        return true;
    }

    @Override
    public void notifyCallBack(UIData data) {
        // With no view there is nothing to update, so any notification is dropped.
        if (null == view) {
            return;
        }
        // Codes 352321558 and 352321559 both go to recallMsg. The update-nick case and codes
        // 352321792 and 352322048 are not among the registered codes, so they are reached only by
        // UIData passed here some other way.
        switch (data.getFuncId()) {
            case FriendDefine.NOTIFY_ID_UPDATE_NICK:
                view.doUpdateUserNick(data);
                break;
            case 352322816:
                // The payload is cast to ImMessage, so any other type throws ClassCastException.
                view.doMessageSendStatus((ImMessage) data.getData());
                break;
            case 352323072:
                view.doMsgReceiptStatus(data.getData());
                break;
            case 352322560:
                view.doMessagePushBatch(data);
                break;
            case 352322304:
                view.doMessagePush(data);
                break;
            case 352321792:
                view.onBeforeSendIM(data);
                break;
            case 352322048:
                view.onSendIMRsp(data);
                break;
            case 352321558:
                view.recallMsg(data);
                break;
            case 352321559:
                view.recallMsg(data);
                break;
            default:
                break;
        }
    }
}
