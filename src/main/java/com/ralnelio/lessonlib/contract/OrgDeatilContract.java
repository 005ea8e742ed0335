/*
 * Ties an organisation's detail View to its Presenter. Four Presenter requests, each taking an
 * organisation id, are answered by four View handlers for detail, lessons, comments and teachers.
 */
package com.ralnelio.lessonlib.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.ralnelio.sdklib.been.CommentBeen;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.been.OrgBeen;
import com.ralnelio.sdklib.been.TeacherBeen;

import java.util.List;

/**
 * <p>功能:机构课程接口 </p>
 */
public interface OrgDeatilContract {

    interface View extends BaseView<Presenter> {

        void handleOrganDetail(OrgBeen response);

        void handleOrganLessons(List<LessonBeen> response);

        void handleOrganComments(List<CommentBeen> response);

        void handleOrganTeachers(List<TeacherBeen> response);

    }

    interface Presenter extends BasePresenter {

        void getOrganDetail(String id);

        /**
         * Lessons and comments are paged by pageIndex, but their handlers receive only the list,
         * without the index.
         */
        void getOrganLessons(String orgId, int pageIndex);

        void getOrganComments(String orgId, int pageIndex);

        void getOrganTeachers(String orgId);

    }
}
