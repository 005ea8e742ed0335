/*
 * Ties the teacher-video View to its Presenter: the Presenter asks for a page of a given size, and
 * the View receives MicroLessonBeen items with the page only.
 */
package com.ralnelio.lessonlib.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.ralnelio.sdklib.been.MicroLessonBeen;

import java.util.List;

/**
 * <p>功能:教师录播录播 </p>
 */

public interface TeacherLiveContract {

    interface View extends BaseView<Presenter> {

        void handleTeacherVideos(List<MicroLessonBeen> response, int page);

    }

    interface Presenter extends BasePresenter {

        void teacherVideos(int page, int pageSize);

    }
}
