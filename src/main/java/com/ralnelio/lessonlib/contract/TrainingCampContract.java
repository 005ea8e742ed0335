package com.ralnelio.lessonlib.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.ralnelio.sdklib.been.LessonBeen;

import java.util.List;

/**
 * <p>功能:就业培训 </p>
 */

public interface TrainingCampContract {

    /**
     * Job training lesson view.
     */
    interface View extends BaseView<Presenter> {

        /**
         * The page is passed back so the view can replace or append.
         */
        void handleTrainLessonList(List<LessonBeen> response, int page);

    }

    interface Presenter extends BasePresenter {

        void getTrainLessonList(int page);

    }
}
