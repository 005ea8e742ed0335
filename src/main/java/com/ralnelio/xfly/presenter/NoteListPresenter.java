package com.ralnelio.xfly.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.xfly.contract.NoteListContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.NoteEntity;

import java.util.ArrayList;

/**
 * Listens for the publish-note notification (funcId 402653231) and routes list and delete replies
 * from the article service to the view.
 */
public class NoteListPresenter extends BaseAbsPresenter<NoteListContract.View> implements NoteListContract.Presenter {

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
                // Only this funcId is registered below, so other ids are not expected here; the
                // check keeps the view call tied to it.
                if(data.getFuncId() == 402653231){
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

        // Registers the same callback instance that unRegistNotify removes, so initNotify must run
        // before this.
        YueyunClient.getArticalService().registNotifier(402653231,mINotifyCallBack);
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
        YueyunClient.getArticalService().unRegistNotifier(402653231,mINotifyCallBack);
    }

    @Override
    public void reqNoteList(long id) {
        YueyunClient.getArticalService().reqNoteList(id, mNotifyCallBack);
    }


    @Override
    public void reqDeleteNote(ArrayList<NoteEntity> list) {
        YueyunClient.getArticalService().reqDeleteNote(list,mNotifyCallBack);
    }

    /**
     * Field initializer, so it exists before any request method can pass it; 402653232 carries the
     * list reply and 402653233 the delete reply.
     */
    private INotifyCallBack<UIData> mNotifyCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {
            // The reply can arrive after the view is detached, so a null view drops it.
            if(view == null) return;
            if(data.getFuncId() == 402653232){
                    view.handleNoteList(data);
            }else if(data.getFuncId() == 402653233){
                    view.handleDeleteNote(data);
            }
        }
    };
}
