/*
 * Pairs a presenter that requests the user's subscribed lessons one page at a time with a view
 * that receives that page's lesson list.
 */
package com.ralnelio.xfly.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.ralnelio.sdklib.been.LessonBeen;

import java.util.List;

public interface SubscibeLessonContract {
    interface Presenter extends BasePresenter {
        void getUserSubscribeLessons(int page);
    }
    interface View extends BaseView<Presenter> {
        /**
         * The page is echoed back with the lesson list.
         */
        void handleUserSubscribeLessons(List<LessonBeen> list,int page);
    }
}
