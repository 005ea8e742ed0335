/*
 * Base for rows whose message carries a file: it subscribes the holder to file-progress events
 * from the IM service, keeps the message's progress and the progress bar in step, and finishes a
 * received file by setting progress 101 and writing status 104. notifyCallBack matches events to
 * this row by message id, passes the value to updateProgress and, for a received message at 101,
 * rebinds the row through refreshView. Registration is made in registNotifier and dropped in
 * onDestroy or when progress reaches 101. downloadErrorList gathers the content of messages whose
 * progress reached -1 and is checked by subclasses before a download.
 */
package com.ralnelio.imlib.chatholder;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.component.file.http.MessageFileProgress;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.HashSet;
import java.util.Set;

/**
 * 多媒体消息的holder
 */

public abstract class MultiMediaHolder extends BaseChatHolder implements INotifyCallBack {
    protected ProgressBar pbar;
    /**
     * Lives per holder instance, so it empties whenever a holder is created again; being a set,
     * repeated failures of the same content are stored once.
     */
    protected Set<String> downloadErrorList = new HashSet<>();

    public MultiMediaHolder(Context context) {
        super(context);
    }

    /**
     * 注册消息进度通知
     */
    public void registNotifier() {
        // Own messages register unless their status is 1 or 2; received messages register unless
        // their status is 104.
        if ((msg.getSenderId() == YueyunClient.getSelfId() && msg.getStatus() != 1
                && msg.getSenderId() == YueyunClient.getSelfId() && msg.getStatus() != 2) ||
                msg.getSenderId() != YueyunClient.getSelfId() && msg.getStatus() != 104) {
            YLog.d("registNotifier:NOTIFY_ID_FILE_PROGRESS " + msg.toString());
            // The same notifier id is used to register and in both unregister calls, so all three
            // must stay equal for the holder to be removed.
            YueyunClient.getImService().registNotifier(352323328, this);
        }
    }

    /**
     * 取消消息进度通知
     */
    public void onDestroy() {
        YLog.d("unRegistNotifier:NOTIFY_ID_FILE_PROGRESS");
        YueyunClient.getImService().unRegistNotifier(352323328, this);
    }

    /**
     * 更新消息进度
     */
    protected void updateProgress(int progress) {
        // Progress is stored on the message first so a later refresh reads the latest value; 101
        // removes the subscription and -1 adds the message content to downloadErrorList. It
        // touches pbar, so it must run on the main thread, which is why checkMsgStatus posts its
        // call.
        msg.setProgress(progress);
        if (progress == 101) {
            YueyunClient.getImService().unRegistNotifier(352323328, this);
        }

        if (shouldHideProgress(progress, msg.getStatus())) {
            pbar.setVisibility(View.GONE);
        } else {
            pbar.setVisibility(View.GONE);
            pbar.setProgress(progress);
        }
        if (progress == -1) {
            downloadErrorList.add(msg.getMsgContent());
        }
    }

    /**
     * sdk回调
     */
    @Override
    public void notifyCallBack(Object obj) {
        // The payload is cast to UIData and, for this id, to MessageFileProgress; any other
        // function id is ignored.
        UIData uiData = (UIData) obj;
        switch (uiData.getFuncId()) {
            case 352323328:
                MessageFileProgress msgFileProgress = (MessageFileProgress) uiData.getData();
                YLog.d("MultiMediaHolder " + msgFileProgress.toString());
                // An event can arrive before setData has bound a message, so it is only logged and
                // dropped.
                if (msg == null) {
                    YLog.d("MultiMediaHolder", "msgFileProgress=" + msgFileProgress.getMessageId());
                    return;
                }
                YLog.d("notify msgId:" + msgFileProgress.getMessageId() + " " + msg.getMessageId());
                if (msgFileProgress.getMessageId().equals(msg.getMessageId())) {
                    updateProgress(msgFileProgress.getProgress());
                    // For a received message a finished download triggers a full refresh, which
                    // runs setAudioComp again and lets it find the file on disk.
                    if (msgFileProgress.getProgress() == 101 && msg.getSenderId() != YueyunClient.getSelfId()) {
                        refreshView();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 异步更新消息状态
     */
    protected void asyncUpdateMsgStatus(final ImMessage msg, final int msgStatus) {
        // Returns early when the status is unchanged, avoiding a storage write; otherwise the
        // in-memory status changes first and the stored one on a single-pool thread.
        if (msg.getStatus() == msgStatus) {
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

    /**
     * 下载完成后检查消息状态
     */
    protected void checkMsgStatus() {
        // Called from a pool thread by AudioHolder.setAudioComp, so the bar update is posted to
        // the main handler while the status write runs directly on that thread; only received
        // messages not yet at 104 are touched.
        if (msg.getSenderId() != YueyunClient.getSelfId() && msg.getStatus() != 104) {
            HandlerUtil.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    updateProgress(101);
                }
            });
            YueyunClient.getImService().updateMsgStatusByMsgId(msg.getMessageId(),
                    104);
        }
    }

    /**
     * Own messages keep their file id in the message content, received ones in the real file id.
     */
    protected String getLocalFileId(ImMessage msg) {
        if (msg.getSenderId() == YueyunClient.getSelfId()) {
            return msg.getMsgContent();
        } else {
            return msg.getRealFileId();
        }
    }

    /**
     * Same split as getLocalFileId except that own messages use the real upload file id instead of
     * the content.
     */
    protected String getLocalFileIds(ImMessage msg) {
        if (msg.getSenderId() == YueyunClient.getSelfId()) {
            return msg.getRealUploadFileId();
        } else {
            return msg.getRealFileId();
        }
    }

    protected boolean shouldHideProgress(int progress, int status) {
        // 进度为101或-1，或处于以下状态时隐藏进度条
        return progress == 101 || progress == -1 || status == 2 ||
                status == -100 ||
                status == 1 ||
                status == 103 ||
                status == 104;
    }

}
