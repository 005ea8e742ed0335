/*
 * Ties the master-resources View to its Presenter: three teacher requests, each answered by one
 * handler with a TeacherBeen list.
 */
package com.ralnelio.lessonlib.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.ralnelio.sdklib.been.TeacherBeen;

import java.util.List;

/**
 * 大师资源
 * <p/>
 */

public interface MasterContract {

    interface View extends BaseView<Presenter> {

        void handleHotRollTeacherList(List<TeacherBeen> response);

        void handleRecAnswerTeachers(List<TeacherBeen> response);

        /**
         * Only the selected-teacher list is paged; the page sent to getSelectTeachers comes back
         * here with its result.
         */
        void handleSelectTeachers(List<TeacherBeen> response, int page);
    }

    interface Presenter extends BasePresenter {

        void getHotRollTeacherList();

        void getRecAnswerTeachers();

        void getSelectTeachers(int page);

    }
}
