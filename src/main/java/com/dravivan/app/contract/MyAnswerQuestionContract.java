/*
 * Pairs a view and presenter for user questions. The presenter fetches a user's question list and
 * one question's content, posts replies and new questions, and deletes questions. The view
 * receives lists, content, deletion results and reply notifications. The outer interface itself
 * also extends BasePresenter.
 */
package com.dravivan.app.contract;

import android.util.Pair;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestion;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestionContentEntity;
import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

import java.util.List;

public interface MyAnswerQuestionContract extends BasePresenter {

    interface View extends BaseView<Presenter> {

        void handleMyQuestion(Pair<Long, List<UserQuestion>> entityList);

        void handleQiestionContent(UserQuestionContentEntity entity);

        void handleDeleMyQuestion(UIData data);

        void handleReplayNotify(Pair<String, UserQuestionContentEntity> data);
    }

    interface Presenter extends BasePresenter {

        void rqQuestionContent(String questionID,int count);

        /**
         * orgID is a long here but an int in rqDeleteMyQuestion and reqAskQuestion.
         */
        void rqMyQuestion(long orgID, int flag, int count);

        void reqReplyUserQuestion(String forwardID, String replyContent, long replyId);

        void rqDeleteMyQuestion(String id, int orgID);

        void reqAskQuestion(String questionContent, String senderArray, int orgID, int type, String attachment);

    }
}
