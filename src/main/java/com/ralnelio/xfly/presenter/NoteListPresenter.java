/*
 * Connects a note-list screen to the article service. List and delete requests go out with the
 * shared reply callback mNotifyCallBack, which passes each reply to the view by funcId. A separate
 * notifier, built in initNotify, reacts to added notes. It is registered and unregistered under
 * the same funcId through the same field, so both lifecycle hooks must see the same instance.
 */
package com.ralnelio.xfly.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.xfly.contract.NoteListContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.NoteEntity;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;

import java.util.ArrayList;

/**
 * Listens for the publish-note notification (funcId FUN_ID_CMD_LEARNING_NOTE_ADD) and routes list and delete replies
 * from the article service to the view.
 */
public class NoteListPresenter extends BaseAbsPresenter<NoteListContract.View> implements NoteListContract.Presenter {

    /**
     * Assigned in initNotify, not at construction; registNotify and unRegistNotify pass whatever
     * this holds, so it is null until initNotify has run.
     */
    private INotifyCallBack mINotifyCallBack;
    public NoteListPresenter(NoteListContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        super.initNotify();

        mINotifyCallBack = new INotifyCallBack<UIData>() {

            @Override
            public void notifyCallBack(UIData data) {
                // Only the note-add funcId is acted on; any other delivered data is ignored.
                if(data.getFuncId() == ArticalDefine.FUN_ID_CMD_LEARNING_NOTE_ADD){
                    // This path gates on checkView, while the reply callback below tests view for
                    // null directly.
                    if(checkView()){
                        view.handlePublishNote();
                    }
                }
            }
        };
    }

    @Override
    protected void registNotify() {
        super.registNotify();

        YueyunClient.getArticalService().registNotifier(ArticalDefine.FUN_ID_CMD_LEARNING_NOTE_ADD,mINotifyCallBack);
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
        // Uses the same funcId and callback object as registNotify, so the two calls must be
        // changed together.
        YueyunClient.getArticalService().unRegistNotifier(ArticalDefine.FUN_ID_CMD_LEARNING_NOTE_ADD,mINotifyCallBack);
    }

    @Override
    public void reqNoteList(long id) {
        // The id is passed through unchanged, and the reply comes back on mNotifyCallBack under
        // the list funcId.
        YueyunClient.getArticalService().reqNoteList(id, mNotifyCallBack);
    }


    @Override
    public void reqDeleteNote(ArrayList<NoteEntity> list) {
        // The whole list goes out in one request, and the reply comes back on mNotifyCallBack
        // under the delete funcId.
        YueyunClient.getArticalService().reqDeleteNote(list,mNotifyCallBack);
    }

    /**
     * Field initializer, so it exists before any request method can pass it; FUN_ID_CMD_MY_LEARNING_NOTES carries the
     * list reply and FUN_ID_CMD_LEARNING_NOTE_DEL the delete reply.
     */
    private INotifyCallBack<UIData> mNotifyCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {
            // A reply that arrives while view is null is dropped; funcIds other than the two below
            // are ignored.
            if(view == null) return;
            if(data.getFuncId() == ArticalDefine.FUN_ID_CMD_MY_LEARNING_NOTES){
                    view.handleNoteList(data);
            }else if(data.getFuncId() == ArticalDefine.FUN_ID_CMD_LEARNING_NOTE_DEL){
                    view.handleDeleteNote(data);
            }
        }
    };
}
