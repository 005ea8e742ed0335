/*
 * Ties the home screen's View to its Presenter. There are six no-argument Presenter requests, each
 * answered by one View handler that receives a list of beans. For example, getHomeRollContent
 * pairs with handleHomeRollContent, and getRecommendTeacherVideos pairs with
 * handleRecommendTeacherVideos.
 */
package com.ralnelio.lessonlib.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.ralnelio.sdklib.been.HeadLineBeen;
import com.ralnelio.sdklib.been.HomeBannerBeen;
import com.ralnelio.sdklib.been.HomeModalBeen;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.been.MicroLessonBeen;

import java.util.List;

/**
 * 首页课程
 */

public interface HomeLessonContract {

    interface View extends BaseView<Presenter> {

        void handleHomeRollContent(List<HomeBannerBeen> response);

        void handleHomeModalType(List<HomeModalBeen> response);

        void handleHeadNewsList(List<HeadLineBeen> response);

        /**
         * Week-new and theme lessons share the LessonBeen type, so each list needs its own handler
         * for the view to tell them apart.
         */
        void handleWeekNewLessons(List<LessonBeen> response);

        void handleThemeLessons(List<LessonBeen> response);

        void handleRecommendTeacherVideos(List<MicroLessonBeen> response);
    }

    interface Presenter extends BasePresenter {

        void getHomeRollContent();

        void getHomeModalType();

        void getHeadNewsList();

        void getWeekNewLessons();

        void getThemeLessons();

        void getRecommendTeacherVideos();
    }
}
