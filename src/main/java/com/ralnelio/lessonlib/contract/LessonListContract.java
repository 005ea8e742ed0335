/*
 * Ties a lesson-list View to its Presenter: the Presenter fetches lessons by category, and the
 * View receives them with the page.
 */
package com.ralnelio.lessonlib.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.ralnelio.sdklib.been.LessonBeen;

import java.util.List;

/**
 * <p>功能:课程列表接口 </p>
 */
public interface LessonListContract {

    interface View extends BaseView<Presenter> {

        void handleLessonsByCategory(List<LessonBeen> response, int page);

    }

    interface Presenter extends BasePresenter {

        /**
         * Both overloads answer through handleLessonsByCategory, so the callback alone does not
         * show which overload was used.
         */
        void getLessonsByCategory(int type, int startRecord);

        /**
         * The same query narrowed to a sub type.
         */
        void getLessonsByCategory(int type, int subType, int startRecord);
    }
}
