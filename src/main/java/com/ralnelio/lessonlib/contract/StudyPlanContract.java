/*
 * Ties a user's study plan View to its Presenter through BaseView: a single paged Presenter
 * request feeds the single View handler with LessonBeen items.
 */
package com.ralnelio.lessonlib.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.ralnelio.sdklib.been.LessonBeen;

import java.util.List;

/**
 * <p>功能: 课程学习计划 </p>
 */

public interface StudyPlanContract {

    interface View extends BaseView<Presenter> {

        void handleUserStudyPlan(List<LessonBeen> response, int page);
    }

    interface Presenter extends BasePresenter {

        /**
         * The page comes back through handleUserStudyPlan.
         */
        void geUserStudyPlan(int page);

    }
}
