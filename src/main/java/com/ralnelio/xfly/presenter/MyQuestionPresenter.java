/*
 * Presenter for a user's questions: listing them, loading one question's content, replying, asking
 * and deleting, all through the Yueyun article service. Every request shares mCallBack, which ends
 * the view's refresh, dispatches on function id and shows an error toast when a checked response
 * fails. A second callback, mNotify, is built in initNotify and registered only for reply pushes,
 * so replies reach the view both as request results and as pushes.
 */
package com.ralnelio.xfly.presenter;

import android.util.Pair;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.baselib.util.ResourceUtil;
import com.ralnelio.xfly.contract.MyAnswerQuestionContract;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestionContentEntity;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;

public class MyQuestionPresenter extends BaseAbsPresenter<MyAnswerQuestionContract.View> implements MyAnswerQuestionContract.Presenter {

    public MyQuestionPresenter(MyAnswerQuestionContract.View iView) {
        super(iView);
    }

    /**
     * Kept separate from mCallBack, so pushed replies skip the completeRefresh call and the
     * success check that request replies go through.
     */
    private INotifyCallBack mNotify;

    /**
     * Created together with the presenter, so the request methods can use it even before
     * initNotify runs.
     */
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {

            if(view == null) {
                return;
            }
            // Every reply to a live view ends the refresh first, including ids the switch ignores.
            view.completeRefresh();
            // dispatch by SDK function id
            switch (uiData.getFuncId()) {
                case ArticalDefine.FUN_ID_CMD_REPLY_USER_QUESTION:
                    if(uiData.isRspSuccess()){
                        // The raw Pair is passed on as is, so the view has to know what its two
                        // halves hold.
                        Pair pair = (Pair) uiData.getData();
                        view.handleReplayNotify(pair);
                    } else {
                        // A failed response only turns the SDK error code into a message through
                        // ResourceUtil and toasts it. The view is not called.
                        ToastUtils.show(ResourceUtil.getErrorString(uiData.getErrorCode()));
                    }
                    break;
                case ArticalDefine.FUN_ID_CMD_MY_QUESTION:
                    if(uiData.isRspSuccess()){
                        Pair pair = (Pair) uiData.getData();
                       view.handleMyQuestion(pair);
                    } else {
                        ToastUtils.show(ResourceUtil.getErrorString(uiData.getErrorCode()));
                    }
                    break;
                case ArticalDefine.FUN_ID_CMD_QUESTION_CONTENT:
                    if(uiData.isRspSuccess()){
                        UserQuestionContentEntity entity = (UserQuestionContentEntity) uiData.getData();
                        view.handleQiestionContent(entity);
                    } else {
                        ToastUtils.show(ResourceUtil.getErrorString(uiData.getErrorCode()));
                    }
                    break;
                case ArticalDefine.FUN_ID_CMD_USER_QUESTION:
                // Both ids go to handleDeleMyQuestion with the whole UIData and no success check,
                // so the view has to check isRspSuccess itself.
                case ArticalDefine.FUN_ID_CMD_DEL_MY_QUESTION:
                    view.handleDeleMyQuestion(uiData);
                    break;

            }
        }
    };

    @Override
    protected void initNotify() {
        mNotify = new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData uiData) {
                if(view == null)return ;
                switch (uiData.getFuncId()) {
                    case ArticalDefine.FUN_ID_CMD_REPLY_USER_QUESTION:
                        // Unlike mCallBack, pushed replies are forwarded without checking
                        // isRspSuccess or ending the refresh.
                        Pair pair = (Pair) uiData.getData();
                        view.handleReplayNotify(pair);
                        break;
                }
            }
        };
    }

    @Override
    protected void registNotify() {
        super.registNotify();
        YueyunClient.getArticalService().registNotifiers(mNotify, ArticalDefine.FUN_ID_CMD_REPLY_USER_QUESTION);
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
        YueyunClient.getArticalService().unRegistNotifiers(mNotify, ArticalDefine.FUN_ID_CMD_REPLY_USER_QUESTION);
    }

    @Override
    public void rqDeleteMyQuestion(String questionID,int type) {
        // The service takes type first and questionID second, the reverse of this method's
        // parameters.
        YueyunClient.getArticalService().reqDeleteMyQuestion(type,questionID,  mCallBack);
    }

    @Override
    public void rqMyQuestion(long type, int pageStart, int pageSize) {
        YueyunClient.getArticalService().reqMyQuestion(type, pageStart, pageSize, mCallBack);
    }

    @Override
    public void rqQuestionContent(String questionID, int type) {
        YueyunClient.getArticalService().reqQuestionContent(questionID, type, mCallBack);
    }

    @Override
    public void reqReplyUserQuestion(String questionID, String reason, long userID) {
        YueyunClient.getArticalService().reqReplyUserQuestion(questionID, reason, userID, mCallBack);
    }

    @Override
    public void reqAskQuestion(String content, String thumb, int costType, int cost, String title) {
        YueyunClient.getArticalService().reqAskQuestion(content, thumb, costType, cost, title, mCallBack);
    }
}
