/*
 * Ties the elite-schools View to its Presenter: four no-argument Presenter requests, each answered
 * by one View handler with a list of articles, schools or lessons.
 */
package com.ralnelio.lessonlib.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.ralnelio.sdklib.been.EliteSchoolBeen;
import com.ralnelio.sdklib.been.HeadLineBeen;
import com.ralnelio.sdklib.been.LessonBeen;

import java.util.List;

/**
 * <p>功能:名校博文 </p>
 */

public interface SchoolsElegantContract {

    interface View extends BaseView<Presenter> {

        void handleRecommendSchoolArticles(List<HeadLineBeen> response);

        void handleRecommendSchools(List<EliteSchoolBeen> response);

        /**
         * Two lesson lists share LessonBeen, so separate handlers keep them apart.
         */
        void handleRecTeacherLessons(List<LessonBeen> response);

        void handleRecPeiGengSchoolLessons(List<LessonBeen> response);

    }

    interface Presenter extends BasePresenter {

        void getRecommendSchoolArticles();

        void getRecommendSchools();

        void getRecTeacherLessons();

        void getRecPeiGengSchoolLessons();

    }
}
