/*
 * Ties the lesson playback View to its Presenter. The Presenter requests hours, praise, rewards
 * and comments, and most results come back to the View as UIData. It also answers user-name
 * lookups and praised-id checks directly through return values.
 */
package com.ralnelio.lessonlib.contract;

import android.util.Pair;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonLeaveEntity;

import java.util.List;

/**
 * <p>功能:课程接口 </p>
 */
public interface PlayLessonContract {


    interface View extends BaseView<Presenter> {

        void handleHourList(UIData response);

        void handleLeaveParise(UIData response);

        void handleAliReward(UIData response);

        void handleCoinReward(UIData response);

        void handleLessonCommentList(Pair<Long, List<LessonLeaveEntity>> result);

        void handleLessonComment(boolean result);

        void handleUserChangeNotify();
    }

    interface Presenter extends BasePresenter {

        void reqCurriculumHour(String id);

        void reqLeavePraise(String id);

        void reqReward(int price, String tid, int type);

        /**
         * Comments are paged by a long lastRowIndex rather than a page number, and the reply
         * arrives as a Pair of a Long and the comment entities.
         */
        void reqLessonCommentList(long lastRowIndex, String lessonId);

        void reqLessonComment(String lessonId, String periodId, String content);

        /**
         * Unlike the request methods, this method and the praise-id methods below return their
         * results directly instead of through the View.
         */
        String getUserName(int userId);

        boolean addPariseId(String entityId);

        boolean containPariseId(String entityId);

        void removePariseId(String entityId);


    }

}
