/*
 * Contract for the lesson playback screen: hours, comments, praise and rewards. Most results reach
 * the view as UIData, but posting a comment reports a boolean and the comment list comes as a Pair
 * of a Long and LessonLeaveEntity items. The presenter also lets the view check, add and remove
 * praised comment ids by string.
 */
package com.sydaren.impart.contract;

import android.util.Pair;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonLeaveEntity;
import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

import java.util.List;

public interface PlayLessonContract {

    interface View extends BaseView<Presenter> {
        void handleLessonComment(boolean isSuccess);
        void handleLessonCommentList(Pair<Long, List<LessonLeaveEntity>> result);
        void handleLeaveParise(UIData result);
        void handleHourList(UIData result);
        void handleUserChangeNotify();
        void handleCoinReward(UIData result);
        void handleAliReward(UIData result);
    }

    interface Presenter extends BasePresenter {
        void reqCurriculumHour(final String curriculumId);
        void reqLessonCommentList(long curriculumId, String messageId);
        void reqLessonComment(String imid, String content, String messageId);
        void reqLeavePraise(String commentIds);
        boolean containPariseId(String commentId);
        boolean addPariseId(String id);
        void removePariseId(String id);
        String getUserName(int id);
        /**
         * type picks the reward kind; its outcome arrives at either handleCoinReward or
         * handleAliReward on the view.
         */
        void reqReward(int type, String lessonId, int amount);
    }

}
