/*
 * Base class for chat rows whose message carries a file and shows a progress bar. After a subclass
 * binds msg, registNotifier subscribes this holder to the IM service's file-progress
 * notifications. notifyCallBack passes each update for the bound message id to updateProgress,
 * which stores the value on the message, sets pbar and records failures. The subscription holds
 * this holder, so it is dropped at progress 101 or in onDestroy. Helpers choose the file id for
 * own and received messages and persist status changes.
 */
package com.rentevan.imlib.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.rentevan.imlib.presenter.BaseChatPresenter;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.component.file.http.MessageFileProgress;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import hugo.weaving.DebugLog;

import java.util.HashSet;
import java.util.Set;

public abstract class MultiMediaHolder extends BaseChatHolder implements INotifyCallBack {
    /**
     * Function id used both to register with the IM service and to filter incoming UIData in
     * notifyCallBack.
     */
    private static final int NOTIFY_ID_FILE_PROGRESS = 352323328;

    protected ProgressBar pbar;
    /**
     * Contents of messages whose progress arrived as -1. This class only adds to it.
     */
    protected Set<String> downloadErrorList = new HashSet<>();

    public MultiMediaHolder(Activity activity, BaseChatPresenter presenter) {
        super(activity, presenter);
    }

    /**
     * Requires msg to be bound. Own messages register unless their status is 1 or 2, and received
     * ones unless their status is 104. For example, an own message with status 2 skips
     * registration, while a received message with status 0 registers.
     */
    public void registNotifier() {
        if((msg.getSenderId() == YueyunClient.getSelfId() && msg.getStatus() != 1
                && msg.getSenderId() == YueyunClient.getSelfId() && msg.getStatus() != 2)
                || (msg.getSenderId() != YueyunClient.getSelfId() && msg.getStatus() != 104)) {
            YLog.d("registNotifier:NOTIFY_ID_FILE_PROGRESS "+msg.toString());
            YueyunClient.getImService().registNotifier(NOTIFY_ID_FILE_PROGRESS, this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YLog.d("unRegistNotifier:NOTIFY_ID_FILE_PROGRESS");
        // Runs whether or not registNotifier actually registered this holder.
        YueyunClient.getImService().unRegistNotifier(NOTIFY_ID_FILE_PROGRESS, this);
    }

    @DebugLog
    protected void updateProgress(int progress) {
        msg.setProgress(progress);

        // 101 is the completion value, so no more progress is expected and the listener is
        // removed.
        if(progress == 101){
            YueyunClient.getImService().unRegistNotifier(NOTIFY_ID_FILE_PROGRESS, this);
        }

        // When shouldHideProgress is false, the bar also takes the new value.
        if(shouldHideProgress(progress,msg.getStatus())) {
            pbar.setVisibility(View.GONE);
        } else {
            pbar.setVisibility(View.GONE);
            pbar.setProgress(progress);
        }

        if(progress == -1){
            downloadErrorList.add(msg.getMsgContent());
        }
    }

    @Override
    public void notifyCallBack(Object idata) {
        UIData uiData = (UIData) idata;
        if (uiData.getFuncId() == NOTIFY_ID_FILE_PROGRESS) {
            {
                final MessageFileProgress msgFileProgress = (MessageFileProgress) uiData.getData();
                YLog.d("MultiMediaHolder "+msgFileProgress.toString());
                if(msg == null) {
                    YLog.d("MultiMediaHolder", "msgFileProgress="+msgFileProgress.getMessageId());
                } else {
                    {
                      YLog.d("notify msgId:"+msgFileProgress.getMessageId()+" "+msg.getMessageId());
                        // One function id serves every holder, so only updates whose message id
                        // equals the bound message's id are applied.
                        if(msgFileProgress.getMessageId().equals(msg.getMessageId())) {
                            updateProgress(msgFileProgress.getProgress());
                            //接收方显示进度完成后，更新图片数据
                            if(msgFileProgress.getProgress()==101 && msg.getSenderId() != YueyunClient.getSelfId()) {
                                refreshView();
                            }
                        }

                    }
                }

            }
        }
    }

    protected void asyncUpdateMsgStatus(final ImMessage msg, final int msgStatus) {
        // If the status already equals the target, nothing is written. The in-memory status
        // changes at once, before the background database write in the single pool finishes.
        if(msg.getStatus()== msgStatus){
            return;
        }
        msg.setStatus(msgStatus);

        ThreadPoolManager.getIns().executeInSiglePool(new Runnable() {
            @Override
            public void run() {
                YueyunClient.getImService().updateMsgStatusByMsgId(msg.getMessageId(), msgStatus);
            }
        });
    }

    protected void checkMsgStatus() {

        // Only received messages not yet at status 104 take this branch. The progress UI is
        // completed on the main thread, and status 104 is stored from the calling thread. msg's
        // own status field is left unchanged here.
        if (msg.getSenderId() != YueyunClient.getSelfId() && msg.getStatus() != 104) {
            HandlerUtil.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    updateProgress(101);
                }
            });
            YueyunClient.getImService().updateMsgStatusByMsgId(msg.getMessageId(), 104);
        }
    }

    protected String getLocalFileId(ImMessage message) {
        if (message.getSenderId() == YueyunClient.getSelfId()) {
            return message.getMsgContent();
        } else {
            return message.getRealFileId();
        }
    }
    /**
     * Unlike getLocalFileId, own messages use the uploaded file id here, so the two helpers agree
     * only for received messages.
     */
    protected String getLocalFileIds(ImMessage message) {
        if (message.getSenderId() == YueyunClient.getSelfId()) {
            return message.getRealUploadFileId();
        } else {
            return message.getRealFileId();
        }
    }

    @DebugLog
    protected boolean shouldHideProgress(int progress, int status) {
        return (progress == 101 || progress == -1)
                || status == 2
                || status == -100
                || status == 1
                || status == 103
                || status == 104;
    }
}
