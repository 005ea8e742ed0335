/*
 * Declares the presenter and view pair for a user's own questions. The presenter pages through
 * questions, asks, replies, deletes and loads question content, while the view receives the
 * question list paired with a Long, the content entity, reply notices and delete results.
 */
package com.ralnelio.xfly.contract;

import android.util.Pair;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestion;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestionContentEntity;

import java.util.List;

public interface MyAnswerQuestionContract extends BasePresenter {

    interface Presenter extends BasePresenter {
        void rqMyQuestion(long userId, int orderIndex, int pageCount);
        /**
         * 向所有人提问
         */
        void reqAskQuestion(String msgId, String uuid, int answerType, int price, String desc);
        /**
         * 回复UserQuestion消息
         */
        void reqReplyUserQuestion(String msgId, String uuid, long sessionTime);
        /**
         * 删除UserQuestion消息
         */
        void rqDeleteMyQuestion(String msgId, int localId);

        /**
         * Takes the local id as a String, while rqDeleteMyQuestion takes it as an int, so callers
         * must convert between the two forms.
         */
        void rqQuestionContent(String localId, int width);
    }

    interface View extends BaseView<Presenter> {
        void handleMyQuestion(Pair<Long, List<UserQuestion>> quserUserQuestionPair);
        void handleQiestionContent(UserQuestionContentEntity contentEntity);
        void handleReplayNotify(Pair<String, UserQuestionContentEntity> stringUserQuestionContentEntityPair);
        void handleDeleMyQuestion(UIData data);
    }
}
