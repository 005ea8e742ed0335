/*
 * Handles a user's questions: listing, fetching content, deleting, replying and asking, all sent
 * through the article service and answered by one callback keyed by func id. A separate push
 * callback, built in initNotify and registered only for FUN_ID_CMD_REPLY_USER_QUESTION, sends
 * reply pushes to the same handleReplayNotify method that successful reply responses reach.
 * Failures are handled per id: list and reply errors are shown as a toast from the error code, and
 * content errors are dropped. Both delete-related ids pass the whole UIData to the view whether
 * the call succeeded or not.
 */
package com.dravivan.app.presenter;

import android.util.Pair;

import com.dravivan.app.contract.MyAnswerQuestionContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestionContentEntity;
import com.sydaren.impart.base.ui.BaseAbsPresenter;
import com.sydaren.impart.util.ResourceUtil;
import com.sydaren.impart.util.ToastUtil;

public class MyQuestionPresenter extends BaseAbsPresenter<MyAnswerQuestionContract.View> implements MyAnswerQuestionContract.Presenter {

    /**
     * Raw-typed; it is created in initNotify and has to exist before registNotify passes it to the
     * service.
     */
    private INotifyCallBack mNotify;

    public MyQuestionPresenter(MyAnswerQuestionContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        mNotify = new INotifyCallBack<UIData>() {

            @Override
            public void notifyCallBack(UIData data) {

                // Pushes that arrive after the view is detached are dropped.
                if(view == null){
                    return;
                }

                // Reply pushes reuse FUN_ID_CMD_REPLY_USER_QUESTION, the same id as the reply request
                // response handled in mCallBack.
                if(data.getFuncId() == ArticalDefine.FUN_ID_CMD_REPLY_USER_QUESTION){
                    Pair pair = (Pair) data.getData();
                    view.handleReplayNotify(pair);
                }
            }
        };
    }

    @Override
    protected void registNotify() {
        super.registNotify();
        // Only the reply id is registered, and unRegistNotify removes exactly that pair.
        YueyunClient.getArticalService().registNotifiers(mNotify,ArticalDefine.FUN_ID_CMD_REPLY_USER_QUESTION);
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
        YueyunClient.getArticalService().unRegistNotifiers(mNotify,ArticalDefine.FUN_ID_CMD_REPLY_USER_QUESTION);
    }

    @Override
    public void rqDeleteMyQuestion(String questionId, int type) {
        // The arguments are reordered into the SDK's order, with type first and then questionId.
        YueyunClient.getArticalService().reqDeleteMyQuestion(type,questionId,mCallBack);
    }

    @Override
    public void rqMyQuestion(long id,int type,int pageSize) {
        // The reply is matched by FUN_ID_CMD_MY_QUESTION and carries a Pair.
        YueyunClient.getArticalService().reqMyQuestion(id,type,pageSize,mCallBack);
    }

    @Override
    public void rqQuestionContent(String questionId, int index) {

        YueyunClient.getArticalService().reqQuestionContent(questionId,index,mCallBack);

    }

    @Override
    public void reqReplyUserQuestion(String content, String questionId, long userId) {
        // The result comes back under FUN_ID_CMD_REPLY_USER_QUESTION, the same id the push
        // listener uses.
        YueyunClient.getArticalService().reqReplyUserQuestion(content,questionId,userId,mCallBack);
    }

    @Override
    public void reqAskQuestion(String content, String questionId, int type, int categoryId, String questionTitle) {
        YueyunClient.getArticalService().reqAskQuestion(content,questionId,type,categoryId,questionTitle,mCallBack);
    }
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {

            if(view == null){
                return;
            }

            // Runs for every reply, including ids that no case below matches.
            view.completeRefresh();

            switch (data.getFuncId()){
                case ArticalDefine.FUN_ID_CMD_MY_QUESTION:
                    if(data.isRspSuccess()){
                        Pair pair = (Pair) data.getData();
                        view.handleMyQuestion(pair);
                    }else{
                        // Errors are shown as a toast built from the error code string instead of
                        // going through the view.
                        ToastUtil.showMessage(ResourceUtil.getErrorString(data.getErrorCode()));
                    }
                    break;
                case ArticalDefine.FUN_ID_CMD_REPLY_USER_QUESTION:
                    //回复问题结果
                    if(data.isRspSuccess()){
                        Pair pair = (Pair) data.getData();
                        view.handleReplayNotify(pair);
                    }else{
                        ToastUtil.showMessage(ResourceUtil.getErrorString(data.getErrorCode()));
                    }

                    break;
                case ArticalDefine.FUN_ID_CMD_QUESTION_CONTENT:
                    if(data.isRspSuccess()){
                        UserQuestionContentEntity entity = (UserQuestionContentEntity) data.getData();
                        // A failed content fetch is dropped without any message after the refresh.
                        view.handleQiestionContent(entity);
                    }
                    break;
                // Both ids pass the whole UIData to handleDeleMyQuestion, successful or not, so
                // the view has to check isRspSuccess itself.
                case ArticalDefine.FUN_ID_CMD_USER_QUESTION:
                case ArticalDefine.FUN_ID_CMD_DEL_MY_QUESTION:
                    view.handleDeleMyQuestion(data);
                    break;
            }
        }
    };
}
