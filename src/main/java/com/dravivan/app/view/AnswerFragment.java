/*
 * Lists questions of type 2 and keeps them in step with reply results. When the article service
 * reports a reply, each listed question with a matching ask id gets the reply id and content, and
 * its row is redrawn. The base fragment calls registNotifiers when its view is first built and
 * unRegistNotifiers on destroy, so the listener is active only between those points.
 */
package com.dravivan.app.view;

import android.util.Pair;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestion;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestionContentEntity;

/**
 * 已回复模块
 */
public class AnswerFragment extends BaseQuestionsAnswerFragment {
    //回复某个问题内容回调
    private INotifyCallBack mNotify = new INotifyCallBack<UIData>() {
        @SuppressWarnings("unchecked")
        @Override
        public void notifyCallBack(UIData uiData) {
            //回复某个问题
            if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_REPLY_USER_QUESTION) {
                Pair<String, UserQuestionContentEntity> pair = (Pair<String, UserQuestionContentEntity>) uiData.getData();
                UserQuestionContentEntity entity = pair.second;
                String questionID = pair.first;
                //发送成功
                if (entity != null) {
                    for (int i = 0; i < userQuestionList.size(); i++) {
                        UserQuestion question = userQuestionList.get(i);
                        if (question.getAskQuestionId().equals(questionID)) {
                            question.setReplyQuestionId(entity.getContentId());
                            question.setReplyQuestionContent(entity);
                            //添加到已回复列表
                            mQuestionAnswerAdapter.replyAddData(i, userQuestionList.get(i));
                            mQuestionAnswerAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void registNotifiers() {
        YueyunClient.getArticalService().registNotifiers(mNotify, ArticalDefine.FUN_ID_CMD_REPLY_USER_QUESTION);
    }

    @Override
    public void unRegistNotifiers() {
        YueyunClient.getArticalService().unRegistNotifiers(mNotify, ArticalDefine.FUN_ID_CMD_REPLY_USER_QUESTION);
    }

    @Override
    public int getType() {
        // The base class passes this value to the adapter and to each question list request.
        return 2;
    }
}
