/*
 * Ties the live-lesson View to its Presenter: the Presenter requests one page of a given size, and
 * the View receives the lessons with the page number but not the size.
 */
package com.ralnelio.lessonlib.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.ralnelio.sdklib.been.LessonBeen;

import java.util.List;

/**
 * <p>功能: 大师在线课程 </p>
 */

public interface MasterOnLineContract {

    interface View extends BaseView<Presenter> {

        void handleLiveLessons(List<LessonBeen> response, int page);

    }

    interface Presenter extends BasePresenter {

        void getLiveLessons(int page, int pageSize);
    }
}
