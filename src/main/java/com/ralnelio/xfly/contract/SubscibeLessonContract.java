package com.ralnelio.xfly.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.ralnelio.sdklib.been.LessonBeen;

import java.util.List;

/**
 * Contract for the user's subscribed lessons.
 */
public interface SubscibeLessonContract {
    interface Presenter extends BasePresenter {
        void getUserSubscribeLessons(int user_id);
    }
    interface View extends BaseView<Presenter> {
        /**
         * The user id is echoed back with the lesson list.
         */
        void handleUserSubscribeLessons(List<LessonBeen> list,int user_id);
    }
}
